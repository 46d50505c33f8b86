/*
 * Fetches benefit data with GET requests: the findIntegralAndCoupon summary for a store, pages of
 * coupons, and pages of storeIntegral records. Every method holds its listener weakly. Every
 * method handles the reply the same way: a network failure, an unparsable body or a non-200 status
 * gives a null response with a message. Success false with an ignorable code gives a logout with
 * no callback. The first-page and next-page methods share a listener interface but call different
 * methods on it, so a listener can tell a fresh load from an appended page. Every list URL asks
 * for pages of 10 items.
 */
package com.fennovik.biz.model;

import com.fennovik.biz.entity.MeBenfitCoin;
import com.fennovik.biz.entity.benefit.BenefitCoinResponse;
import com.fennovik.biz.entity.benefit.CouponResponse;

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
 * 优惠相关数据的解析和获取--优惠券，积分，收支明细等
 * 
 */
public class CoinGiftModel {

	/**
	 * 积分相关信息的监听接口。
	 * 
	 */
	public interface CouponBenifitListener {
		public void onCouponBenifitResult(MeBenfitCoin response, String errorMessage);// response为null说明请求失败
	}


	/**
	 * 优惠券列表的监听接口。
	 * 
	 */
	public interface CouponListListener {
		public void onCouponListResult(CouponResponse response, String errorMessage);// response为null说明请求失败

		public void onMoreCouponListResult(CouponResponse response, String errorMessage);// response为null说明请求失败
	}

	/**
	 * 收支明细列表的监听接口。
	 * 
	 */
	public interface BenefitCoinListener {
		public void onBenefitCoinResult(BenefitCoinResponse response, String errorMessage);// response为null说明请求失败

		public void onMoreBenefitCoinResult(BenefitCoinResponse response, String errorMessage);// response为null说明请求失败
	}


	/**
	 * 获取积分等相关数据。
	 * 
	 * @param listener 积分相关信息的监听接口。
	 */
	public static void getBenifitCoinNum(final CouponBenifitListener listener, long storeID) {

		// The weak reference is resolved again in each callback, so a collected listener silently
		// drops the result.
		final WeakReference<CouponBenifitListener> listenerRef = new WeakReference<CouponBenifitListener>(listener);

		// storeID is appended as a decimal number, e.g. 42 gives findIntegralAndCoupon?storeId=42.
		NetWorkHelper.getSharedInstance().get("front/integralAccount/findIntegralAndCoupon?storeId="+storeID,new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				CouponBenifitListener couponDataListener = listenerRef.get();
				if (null != couponDataListener) {
					couponDataListener.onCouponBenifitResult(null,"服务器返回异常");
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int status = response.code();
				CouponBenifitListener couponDataListener = listenerRef.get();
				if (status == HttpURLConnection.HTTP_OK) { // 正常返回
					MeBenfitCoin rsp = JsonUtils.fromJson2(response.body().string(), MeBenfitCoin.class);
					if (null == rsp) {
						if (null != couponDataListener) {
							couponDataListener.onCouponBenifitResult(null,"服务器返回异常");
						}
						return;
					}
					if (rsp.success==false) {
						// An ignorable code ends handling with a logout; couponDataListener is not
						// called, so the caller gets no result for this request.
						if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
							AuthHelper.forceLogout();
							return;
						}
					}
					if (null != couponDataListener) {
						couponDataListener.onCouponBenifitResult(rsp.success? rsp : null,rsp.msg);
					}
				}else{
					// The body is never read on a non-200 reply, so the response is closed before
					// the HttpErrors message for that status is passed on.
					response.close();
					if (null != couponDataListener) {
						couponDataListener.onCouponBenifitResult(null, HttpErrors.httpErrorMessage(status));
					}
				}
			}

		});

	}

	/**
	 * 获取优惠券列表。
	 */
	public static void doGetCouponList(final CouponListListener listener,int couponStatus) {

		final WeakReference<CouponListListener> listenerRef = new WeakReference<CouponListListener>(listener);

		// Requests page 1 with 10 items; couponStatus goes into the statue parameter.
		NetWorkHelper.getSharedInstance().get("front/benefit/getList?page=1&size=10&statue="+couponStatus,new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				CouponListListener couponListListener = listenerRef.get();
				if (null != couponListListener) {
					couponListListener.onCouponListResult(null,"服务器返回异常");
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int status = response.code();
				CouponListListener couponListListener = listenerRef.get();
				if (status == HttpURLConnection.HTTP_OK) { // 正常返回
					CouponResponse rsp = JsonUtils.fromJson2(response.body().string(), CouponResponse.class);
					if (null == rsp) {
						if (null != couponListListener) {
							couponListListener.onCouponListResult(null,"服务器返回异常");
						}
						return;
					}
					if (rsp.success==false) {
						if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
							AuthHelper.forceLogout();
							return;
						}
					}
					if (null != couponListListener) {
						// The parsed response is passed whether or not success is true, so the
						// listener must check rsp.success itself. The next-page call passes null
						// instead.
						couponListListener.onCouponListResult(rsp,rsp.msg);
					}
				}else{
					response.close();
					if (null != couponListListener) {
						couponListListener.onCouponListResult(null, HttpErrors.httpErrorMessage(status));
					}
				}
			}

		});

	}

	/**
	 * 获取下一页优惠券列表，在滚动过程中的加载。
	 */
	public static void doGetMoreCouponList(final CouponListListener listener,int pagenum,int couponStatus) {

		final WeakReference<CouponListListener> listenerRef = new WeakReference<CouponListListener>(listener);

		// pagenum is used as given, so the caller tracks which page comes next, e.g. 2 after the
		// first page of 10.
		NetWorkHelper.getSharedInstance().get("front/benefit/getList?page="+pagenum+"&size=10&statue="+couponStatus, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				CouponListListener couponListListener = listenerRef.get();
				if (null != couponListListener) {
					couponListListener.onMoreCouponListResult(null,"服务器返回异常");
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int status = response.code();
				CouponListListener couponListListener = listenerRef.get();
				if (status == HttpURLConnection.HTTP_OK) { // 正常返回
					CouponResponse rsp = JsonUtils.fromJson2(response.body().string(), CouponResponse.class);
					if (null == rsp) {
						if (null != couponListListener) {
							couponListListener.onMoreCouponListResult(null,"服务器返回异常");
						}
						return;
					}
					if (rsp.success==false) {
						if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
							AuthHelper.forceLogout();
							return;
						}
					}
					if (null != couponListListener) {
						// Unlike the first-page call, a false success gives a null response here.
						couponListListener.onMoreCouponListResult(rsp.success? rsp : null,rsp.msg);
					}
				}else{
					response.close();
					if (null != couponListListener) {
						couponListListener.onMoreCouponListResult(null, HttpErrors.httpErrorMessage(status));
					}
				}
			}

		});

	}

	/**
	 * 获取收支明细列表。
	 */
	public static void doGetBenefitCoinExpenditureData(final BenefitCoinListener listener,int status) {

		final WeakReference<BenefitCoinListener> listenerRef = new WeakReference<BenefitCoinListener>(listener);

		// Seconds since the epoch, e.g. 1234567 ms becomes 1234, sent as requestDate.
		long currentTime = System.currentTimeMillis()/1000;
		NetWorkHelper.getSharedInstance().get("front/integralAccount/storeIntegral?pageNo=1&pageSize=10&requestDate="+currentTime+"&status="+status,new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				BenefitCoinListener couponListListener = listenerRef.get();
				if (null != couponListListener) {
					couponListListener.onBenefitCoinResult(null,"服务器返回异常");
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// This local status shadows the method's status parameter, so from here on it
				// holds the HTTP code.
				int status = response.code();
				BenefitCoinListener couponListListener = listenerRef.get();
				if (status == HttpURLConnection.HTTP_OK) { // 正常返回
					// Parsed into BenefitCoinResponse, the same type the next-page request uses.
					BenefitCoinResponse rsp = JsonUtils.fromJson2(response.body().string(), BenefitCoinResponse.class);
					if (null == rsp) {
						if (null != couponListListener) {
							couponListListener.onBenefitCoinResult(null,"服务器返回异常");
						}
						return;
					}
					if (rsp.success==false) {
						if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
							AuthHelper.forceLogout();
							return;
						}
					}
					if (null != couponListListener) {
						// As in doGetCouponList, the response is passed even when success is
						// false.
						couponListListener.onBenefitCoinResult(rsp,rsp.msg);
					}
				}else{
					response.close();
					if (null != couponListListener) {
						couponListListener.onBenefitCoinResult(null, HttpErrors.httpErrorMessage(status));
					}
				}
			}

		});

	}

	/**
	 * 获取下一页收支明细列表，在滚动过程中的加载。
	 */
	public static void doGetMoreBenefitCoinExpenditureData(final BenefitCoinListener listener, int pageNo, int couponStatus) {

		final WeakReference<BenefitCoinListener> listenerRef = new WeakReference<BenefitCoinListener>(listener);

		// requestDate is recomputed for each page request, so a later page may carry a later
		// timestamp than the first page.
		long currentTime = System.currentTimeMillis()/1000;
		// couponStatus fills the status parameter here, matching the status argument of the
		// first-page call.
		NetWorkHelper.getSharedInstance().get("front/integralAccount/storeIntegral?pageNo="+pageNo+"&pageSize=10&requestDate="+currentTime+"&status="+couponStatus, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				BenefitCoinListener couponListListener = listenerRef.get();
				if (null != couponListListener) {
					couponListListener.onMoreBenefitCoinResult(null,"服务器返回异常");
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				int status = response.code();
				BenefitCoinListener couponListListener = listenerRef.get();
				if (status == HttpURLConnection.HTTP_OK) { // 正常返回
					BenefitCoinResponse rsp = JsonUtils.fromJson2(response.body().string(), BenefitCoinResponse.class);
					if (null == rsp) {
						if (null != couponListListener) {
							couponListListener.onMoreBenefitCoinResult(null,"服务器返回异常");
						}
						return;
					}
					if (rsp.success==false) {
						if (null != rsp.code && HttpErrors.isIgnorableError(rsp.code)) {
							AuthHelper.forceLogout();
							return;
						}
					}
					if (null != couponListListener) {
						// A false success reaches the listener as a null response, together with
						// rsp.msg.
						couponListListener.onMoreBenefitCoinResult(rsp.success? rsp : null,rsp.msg);
					}
				}else{
					response.close();
					if (null != couponListListener) {
						couponListListener.onMoreBenefitCoinResult(null, HttpErrors.httpErrorMessage(status));
					}
				}
			}

		});

	}

}
