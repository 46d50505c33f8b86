/*
 * Runs the checkEnter GET request and hands the parsed StorepassEnterResponse to
 * CheckStorePassEnterListener. The listener is weakly referenced and looked up again inside each
 * callback, so it receives nothing once collected. A network failure, a body that does not parse
 * or a non-200 status gives a null response with a message. Success false with an ignorable code
 * logs the user out without a callback. Otherwise the listener gets the response when success is
 * true and null when it is false, with rsp.msg as the message.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.StorepassEnterResponse;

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
 * 校验是否有进入新发放页面的权限
 * 
 */
public class CheckStorePassEnterModel {

    /**
     * 校验是否有进入新发放页面的权限的监听接口。
     * 
     */
    public interface CheckStorePassEnterListener {
    	public void OnDataResult(StorepassEnterResponse response, String errorMessage);// response为null说明请求失败
    }

    /**
     * 检验。
     * 
     * @param listener 校验结果的监听接口。
     */
    public static void doCheckEnter(final CheckStorePassEnterListener listener) {
    	
        final WeakReference<CheckStorePassEnterListener> listenerRef = new WeakReference<CheckStorePassEnterListener>(listener);
        
    	NetWorkHelper.getSharedInstance().get("front/newStorePassApply/checkEnter", new Callback() {
    		
    		@Override
    		public void onFailure(Call call, IOException e) {
    			CheckStorePassEnterListener checkStorePassEnterListener = listenerRef.get();
    			if (null != checkStorePassEnterListener) {
    				checkStorePassEnterListener.OnDataResult(null,"服务器返回异常");
    			}
    		}
    		
    		@Override
    		public void onResponse(Call call, Response response) throws IOException {
    			int status = response.code();
    			CheckStorePassEnterListener checkStorePassEnterListener = listenerRef.get();
    			if (status == HttpURLConnection.HTTP_OK) { // 正常返回
    				StorepassEnterResponse rsp = JsonUtils.fromJson2(response.body().string(), StorepassEnterResponse.class);
    				// A null parse result means the body could not be mapped, and it is reported
    				// with the same message as a network failure.
    				if (null == rsp) {
    					if (null != checkStorePassEnterListener) {
    						checkStorePassEnterListener.OnDataResult(null,"服务器返回异常");
    					}
    					return;
    				}
    				if (rsp.success==false) {
    					if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
    						AuthHelper.forceLogout();
    						return;
    					}
    				}
    				if (null != checkStorePassEnterListener) {
    					// At this point success is either true, or false with a code that is null
    					// or not ignorable.
    					checkStorePassEnterListener.OnDataResult(rsp.success? rsp : null,rsp.msg);
        			}
    			}else{
    				// No body is read on a non-200 reply, so the response is closed here; the
    				// message comes from HttpErrors for the numeric status.
    				response.close();
    				if (null != checkStorePassEnterListener) {
    					checkStorePassEnterListener.OnDataResult(null, HttpErrors.httpErrorMessage(status));
        			}
    			}
    		}
    		
    	});
    	
    }

}
