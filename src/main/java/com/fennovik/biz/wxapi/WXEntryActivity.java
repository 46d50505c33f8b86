package com.fennovik.biz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import wxshare.WxConfig;
import wxshare.WxConstants;

/**
 * The screen WeChat returns to after a share (its name and package are fixed by the WeChat SDK). It hands the
 * response code on to WxShareHelper's receiver as the "wxsharereceiver" broadcast and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WxConfig.appId);
        // An intent that does not come from WeChat carries no response: nothing to report.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent result = new Intent(WxConstants.ACTION_WX_SHARE);
        result.setPackage(getPackageName());
        result.putExtra(WxConstants.KEY_RESPONSE_CODE, resp.errCode);
        sendBroadcast(result);
        finish();
    }
}
