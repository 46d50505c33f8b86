/*
 * Builds request bodies and paths for the POS cart and after-sale endpoints and sends them through
 * the get and post helpers inherited from BaseApi. The caller's lifecycle transformer and callback
 * are passed straight through. List endpoints wrap the caller's filter map under condition and the
 * page under pagingQuery. The cart-flow calls add operateId to the query string only when it is
 * not empty.
 */
package app.api

import android.text.TextUtils
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.IntRsp
import com.fennovik.biz.manager.bean.pos.AfterSaleListRes
import com.fennovik.biz.manager.bean.pos.CarListRes
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import java.util.TreeMap
import net.BaseApi
import callback.ResultCallback
import com.trello.rxlifecycle2.LifecycleTransformer

object CartService : BaseApi() {
    /**
     * 获取购物车列表
     */
    fun getCartList(
        conditionParam: TreeMap<String, Any?>?,
        curPage: Int?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<CarListRes>?
    ) {
        // The condition map may be null and is put as given.
        val params = newParams()
        params.put("condition", conditionParam)
        // pagingParam builds the paging object from curPage, which may itself be null.
        params.put("pagingQuery", pagingParam(curPage))
        post("pos-client-order/pcorder/cartList", CarListRes::class.java, params, callback, rt)
    }
    /**
     * 获取购物车商品数量
     */
    fun getCartNum(rt: LifecycleTransformer<*>?, callback: ResultCallback<IntRsp>?) {
        get("pos-client-order/pcorder/cartListNum", IntRsp::class.java, callback, rt)
    }

    /**
     * 获取售后列表
     */
    fun getAfterSaleList(
        reqParam: TreeMap<String, Any?>,
        curPage: Int?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<AfterSaleListRes>?
    ) {
        val params = newParams()
        params.put("condition", reqParam)
        params.put("pagingQuery", pagingParam(curPage))
        post(
            "pos-client-order/pcorder/afterSale/list",
            AfterSaleListRes::class.java,
            params,
            callback,
            rt
        )
    }
    /**
     * 查看售后详情
     *
     * @param afterSaleId 售后单 id
     */
    fun getAfterSaleInfo(
        afterSaleId: String?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<AfterSaleListRes>?
    ) {
        get(
            "pos-client-order/pcorder/afterSale/info?id=" + afterSaleId,
            AfterSaleListRes::class.java,
            callback,
            rt
        )
    }
    /**
     * 待支付金额接口
     */
    fun getWaitPayAmount(
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<EmptyRsp>?
    ) {
        get(
            "pos-client-order/pcorder/clientOrder/waitPayMny",
            EmptyRsp::class.java,
            callback,
            rt
        )
    }

    /**
     * 会员挂购物车
     *
     * @param deleteFlag 删除标志参数 1 或者 不传
     */
    fun changeMemberToCart(
        memberId: String?,
        operateId: String?,
        deleteFlag: Boolean,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<EmptyRsp>?
    ) {
        val params = newParams()
        // memberId and operateId are sent only when not empty, so a null or empty value leaves
        // that key out of the body.
        if (!TextUtils.isEmpty(memberId))
            params.put("memberId", memberId)
        if (!TextUtils.isEmpty(operateId))
            params.put("operateId", operateId)
        // When deleteFlag is true the value 1 is sent. When it is false the key is left out
        // entirely, matching the doc note.
        if (deleteFlag)
            params.put("deleteFlag", 1)
        post(
            "pos-client-order/pcorder/changeMember2Cart",
            EmptyRsp::class.java,
            params,
            callback,
            rt
        )
    }

    /**
     * 离开购物车购物流程
     */
    fun leaveCart(
        operateId: String?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<EmptyRsp>?
    ) {
        var path = "pos-client-order/pcorder/leaveCart"
        // With operateId "7" the path becomes pos-client-order/pcorder/leaveCart?operateId=7, with
        // the value inserted as is.
        if (!TextUtils.isEmpty(operateId)) {
            path = "$path?operateId=$operateId"
        }
        get(path, EmptyRsp::class.java, callback, rt)
    }

    /**
     * 进入购物车
     */
    fun enterCart(
        operateId: String?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<CartInfoRes>?
    ) {
        var path = "pos-client-order/pcorder/enterCart"
        if (!TextUtils.isEmpty(operateId)) {
            path = "$path?operateId=$operateId"
        }
        get(
            path,
            CartInfoRes::class.java,
            callback,
            rt
        )
    }

    /**
     * 结束购物车
     */
    fun endCart(
        operateId: String?,
        rt: LifecycleTransformer<*>?,
        callback: ResultCallback<EmptyRsp>?
    ) {
        // Posts an empty body from newParams, while operateId travels in the query string as in
        // leaveCart and enterCart.
        val params = newParams()
        var path = "pos-client-order/pcorder/endCart"
        if (!TextUtils.isEmpty(operateId)) {
            path = "$path?operateId=$operateId"
        }
        post(
            path,
            EmptyRsp::class.java,
            params,
            callback,
            rt
        )
    }
}
