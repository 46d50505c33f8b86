/*
 * Fetches banner data with one GET request and reports the outcome through BannerListener. The
 * listener is held weakly, so a listener that has been garbage collected gets no callback. Three
 * cases give a null response with a message: a network failure, a body that does not parse, or a
 * non-200 status. An ignorable error code forces a logout instead of calling back.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.BannerResponse;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

import app.config.AuthHelper;

import net.HttpErrors;
import net.NetWorkHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.util.JsonUtils;

/**
 * banner相关数据的解析和获取。
 * 
 */
public class BannerModel {

    /**
     * banner获取的监听接口。
     * 
     */
    public interface BannerListener {
    	public void OnBannerResult(BannerResponse response,String errorMessage);// response为null说明请求失败
    }

    /**
     * 获取banner。
     * 
     * @param listener banner获取的监听接口。
     */
    public static void doGetMyBanner(final BannerListener listener) {
    	
        // The weak reference stops the pending request from keeping the listener reachable. Each
        // callback resolves it again before use.
        final WeakReference<BannerListener> listenerRef = new WeakReference<BannerListener>(listener);
        
    	NetWorkHelper.getSharedInstance().get("front/common/getMyBanner", new Callback() {
    		
    		@Override
    		public void onFailure(Call call, IOException e) {
    			BannerListener bannerListener = listenerRef.get();
    			if (null != bannerListener) {
    				bannerListener.OnBannerResult(null,"服务器返回异常");
    			}
    		}
    		
    		@Override
    		public void onResponse(Call call, Response response) throws IOException {
    			int status = response.code();
    			BannerListener bannerListener = listenerRef.get();
    			if (status == HttpURLConnection.HTTP_OK) { // 正常返回
    				// A null result from fromJson2 is reported with the same message as a network
    				// failure.
    				BannerResponse rsp = JsonUtils.fromJson2(response.body().string(), BannerResponse.class);
    				if (null == rsp) {
    					if (null != bannerListener) {
    						bannerListener.OnBannerResult(null,"服务器返回异常");
    					}
    					return;
    				}
    				// When success is false and HttpErrors treats the error code as ignorable, the
    				// user is logged out and the listener is never called.
    				if (rsp.success==false) {
    					if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
    						AuthHelper.forceLogout();
    						return;
    					}
    				}
    				if (null != bannerListener) {
        				// A failed result that did not trigger a logout still passes the server
        				// message, with a null response.
        				bannerListener.OnBannerResult(rsp.success? rsp : null,rsp.msg);
        			}
    			}else{
    				// The body is not read on this path, so the response is closed before the HTTP
    				// status message is reported.
    				response.close();
    				if (null != bannerListener) {
        				bannerListener.OnBannerResult(null, HttpErrors.httpErrorMessage(status));
        			}
    			}
    		}
    		
    	});
    	
    }

}
