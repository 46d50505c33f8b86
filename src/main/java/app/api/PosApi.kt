/*
 * Wraps the POS backend's HTTP endpoints in one singleton. Each method turns its arguments into a
 * request path, plus a parameter map for POSTs, and passes them to requestGet or requestPost from
 * BaseApi with a response class, the caller's lifecycle transformer and its callback. Inputs come
 * from the caller or from BaseInfo.instance, read at call time. They go into the URL query string
 * or into a fresh map from newParams(), which list calls often nest into condition and pagingQuery
 * sub-maps. Methods return Unit, so results reach the caller only through resultCallback. Some
 * endpoints pair up: uploadImages and uploadSignRecord post to one upload path under different
 * moduleName values, which uploadRecordInfo and uploadContractSignInfo then query.
 */
package app.api

import android.net.Uri
import android.text.TextUtils
import app.config.BaseInfo
import net.BaseApi
import callback.ResultCallback
import com.trello.rxlifecycle2.LifecycleTransformer
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.BooleanRes
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.IntRsp
import com.fennovik.biz.entity.StringResponse
import com.fennovik.biz.entity.UndoResultRsp
import com.fennovik.biz.entity.etup.EtupStoreRsp
import com.fennovik.biz.entity.etup.WeekMonthRes
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.inventory.ItemInventoryResponse
import com.fennovik.biz.entity.login.ForgetPwInfoRsp
import com.fennovik.biz.entity.login.LoginInfoRsp
import com.fennovik.biz.entity.member.MemberLabelRsp
import com.fennovik.biz.manager.bean.CargoInfoRes
import com.fennovik.biz.manager.bean.ConsumptionRes
import com.fennovik.biz.manager.bean.CourseBean
import com.fennovik.biz.manager.bean.CourseListBean
import com.fennovik.biz.manager.bean.DiscountConfirmRes
import com.fennovik.biz.manager.bean.FinanceTimeBean
import com.fennovik.biz.manager.bean.GoodsDataRes
import com.fennovik.biz.manager.bean.MemberCoupon
import com.fennovik.biz.manager.bean.MemberPrize
import com.fennovik.biz.manager.bean.MemberPrizeGroup
import com.fennovik.biz.manager.bean.MemberScanRes
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSOrderListNewRes
import com.fennovik.biz.manager.bean.ProductCategoryListRes
import com.fennovik.biz.manager.bean.StoreETupRes
import com.fennovik.biz.manager.bean.SuitProductListRes
import com.fennovik.biz.manager.bean.SuitWaterListRes
import com.fennovik.biz.manager.bean.TeamListRes
import com.fennovik.biz.manager.bean.VerificationRecordRes
import com.fennovik.biz.manager.bean.VersionBean
import com.fennovik.biz.manager.bean.contract.ContractItemRes
import com.fennovik.biz.manager.bean.contract.ContractRes
import com.fennovik.biz.manager.bean.contract.ContractSignRes
import com.fennovik.biz.manager.bean.contract.ContractUserTypeRes
import com.fennovik.biz.manager.bean.pos.OrderStatusRes
import java.util.TreeMap

/**
 * As a Kotlin object there is exactly one PosApi, and all calls share the request machinery it
 * inherits from BaseApi. Its only own member besides the methods is the instance getter.
 */
object PosApi : BaseApi() {

    /** The callers that reach the API as PosApi.instance. */
    val instance: PosApi
        get() = this

    //领用
    fun transferProduct(
        pCode: String?,
        toClientNo: String?,
        quantity: String?,
        remark: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        // Each call gets a fresh map. Null arguments are still stored under their keys, so how a
        // null is sent is decided by requestPost's serialization, not here.
        val map = newParams()
        map["pCode"] = pCode
        map["toClientNo"] = toClientNo
        map["quantity"] = quantity
        map["remark"] = remark

        // Every POST in this object uses this call shape: path, response class, body map, callback
        // and keyApi. keyApi is an RxLifecycle transformer passed through unchanged, so the
        // request can be tied to the caller's lifecycle.
        requestPost(
            apiName = "manage-psi/productTransfer/add",
            tClass = EmptyRsp::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //发货
    fun delayShipment(
        id: String,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        // The id goes into the query string as is, while the body is an empty map from
        // newParams(). The id is a non-null String, so the URL cannot hold the text null here.
        requestPost(
            apiName = "manage-psi/purchase/front/permission-all/shipped/delay?id=${id}",
            tClass = EmptyRsp::class.java,
            param = newParams(),
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //发货
    fun confirmShipped(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        // The caller builds the whole body as a TreeMap and nothing is added here, so every key
        // the endpoint needs must already be in param.
        requestPost(
            apiName = "manage-psi/purchase/front/permission-all/shipped/confirm",
            tClass = EmptyRsp::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //保存优惠确认
    fun saveDiscountConfirm(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberLabelRsp>?
    ) {

        // GETs take no param argument. With only a callback and transformer as arguments, this
        // request carries nothing but its path, and the reply is parsed as MemberLabelRsp.
        requestGet(
            apiName = "manage-pub/manage-pub/discountConfirm/saveConfirm",
            tClass = MemberLabelRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //优惠确认历史查询
    fun getDiscountConfirm(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<DiscountConfirmRes>?
    ) {

        // A parameterless GET like saveDiscountConfirm, under the same path prefix, but decoded as
        // DiscountConfirmRes.
        requestGet(
            apiName = "manage-pub/manage-pub/discountConfirm/getMyconfirm",
            tClass = DiscountConfirmRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //撤销流水记录
    fun revokeSalesEntry(
        id: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<UndoResultRsp>?
    ) {

        // The revocation is sent as a GET with the id in the query. A null id becomes the text
        // null in the URL, because Kotlin string templates render null that way.
        requestGet(
            apiName = "manage-psi/fmsSalesEntry/updateRevoke?id=${id}",
            tClass = UndoResultRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //产品信息
    fun getCargoInventory(
        pCode: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CargoInfoRes>?
    ) {

        // pCode goes into the query through a template. It is the same key name that
        // transferProduct puts in its POST body.
        requestGet(
            apiName = "manage-psi/productTransfer/inventory?pCode=${pCode}",
            tClass = CargoInfoRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //忘记密码信息接口
    fun getEmployeeMobile(
        storeEmployeeCode: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ForgetPwInfoRsp>?
    ) {

        // storeEmployeeCode is spliced in with $ rather than ${}; both template forms produce the
        // same text here.
        requestGet(
            apiName = "mss-store-service/storeEmployee/getEmployeeMobile?storeEmployeeCode=$storeEmployeeCode",
            tClass = ForgetPwInfoRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //忘记密码验证码发送
    fun sendVerificationSms(
        mobile: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        // mobile is sent twice: once in the body map and once in the query string of the path
        // below.
        val param = newParams()
        param["mobile"] = mobile
        requestPost(
            apiName = "front/message/sendVerificationSms?mobile=$mobile",
            tClass = EmptyRsp::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    /**
     * Takes no identifier from the caller. The client id comes from BaseInfo.instance.uid when the
     * method runs, so it reflects the value held then, not when the calling screen was created.
     */
    fun getDbTeamList(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<TeamListRes>?
    ) {
        requestGet(
            apiName = "front/user/getDbTeamClientList?clientId=${BaseInfo.instance.uid}",
            tClass = TeamListRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //员工登录  clientId: 店铺code   pwd:密码
    fun loginStoreEmployee(
        clientId: String?,
        pwd: String?,
        storeEmployeeGroup: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<LoginInfoRsp>?
    ) {
        // Caller values go in first, then the fixed fields. The keys are all distinct, so this
        // order does not change the map's content.
        val param = newParams()
        param["pwd"] = pwd
        param["clientId"] = clientId
        param["storeEmployeeGroup"] = storeEmployeeGroup
        // platform, application and version are literals, so every login sends the same three
        // values. checkAppVersion repeats the same version literal.
        param["platform"] = "ANDROID"
        param["application"] = "会生意"
        param["version"] = "5.10.0"
        requestPost(
            apiName = "mss-store-service/storeEmployee/storeEmployeeLogin",
            tClass = LoginInfoRsp::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //    判断用户是否同意过隐私政策
    fun hasPrivacyPolicyLog(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<BooleanRes>?
    ) {
        // Both privacy-policy calls take a caller-built TreeMap and decode to BooleanRes. This one
        // and addPrivacyPolicyLog differ only in the last segment of the path.
        requestPost(
            apiName = "front/login/privacyPolicyLog/hasPpl",
            tClass = BooleanRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //    添加用户的隐私政策同意记录
    fun addPrivacyPolicyLog(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<BooleanRes>?
    ) {
        requestPost(
            apiName = "front/login/privacyPolicyLog/addPpl",
            tClass = BooleanRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //获取商品主题和一级分类
    fun getProductCategories(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ProductCategoryListRes>?
    ) {
        requestPost(
            apiName = "front/product/mktProductCategoryList",
            tClass = ProductCategoryListRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //查询商品库存列表
    fun getProductStockList(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ItemInventoryResponse>?
    ) {
        // As with the other methods that take a TreeMap, any filters and paging must already be in
        // the caller's map.
        requestPost(
            apiName = "manage-psi/fmsItemInventory/productStockList",
            tClass = ItemInventoryResponse::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //查询核销记录列表
    fun getVerificationRecords(
        beginTime: Long?,
        endTime: Long?,
        searchKey: String?,
        pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<VerificationRecordRes>?
    ) {
        // Builds one flat map: either a keyword or a time range, followed by the paging fields.
        val param = newParams()

        // A non-empty searchKey wins, and the time range is then left out entirely.
        // TextUtils.isEmpty treats null and "" alike, so both fall through to the time branch.
        if (!TextUtils.isEmpty(searchKey)) {
            param["keyword"] = searchKey
        } else {
            // Each bound is added only when non-null and is integer-divided by 1000, which drops
            // the last three digits. For example, 1700000000999 becomes 1700000000.
            beginTime?.let {
                param["beginTime"] = it / 1000
            }
            endTime?.let {
                param["endTime"] = it / 1000
            }
        }
        // pageIndex is stored even when null. The page size is fixed at 20 and cannot be changed
        // by the caller.
        param["pageIndex"] = pageIndex
        param["pageSize"] = 20
        requestPost(
            apiName = "benefit-service/store/sale/record/productUniqueVerificationList",
            tClass = VerificationRecordRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //查询流水记录历史
    @JvmStatic
    fun getSalesEntryList(
        queryDate: String?,
        pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<SuitWaterListRes>?
    ) {
        // The store comes from BaseInfo.instance.storeCode at call time rather than from an
        // argument.
        val param = newParams()
        param["queryDate"] = queryDate
        param["clientId"] = BaseInfo.instance.storeCode
        requestPost(
            apiName = "manage-psi/fmsSalesEntry/matched/list",
            tClass = SuitWaterListRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //查询专卖店申请状态
    fun getGraduatingEtupStatus(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<StoreETupRes>?
    ) {
        // The path is passed positionally as the first argument. The clientId here is BaseInfo's
        // storeCode, not the uid that getDbTeamList sends under the same query key.
        requestGet(
            "tup-flow/graduation/apply/permission-all/graduatingEtupStatus?clientId=${BaseInfo.instance.storeCode}",
            tClass = StoreETupRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //记录POS上传记录
    fun uploadRecordInfo(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ContractSignRes>?
    ) {
        // The moduleName literal matches the one uploadImages posts, so this GET queries the
        // module those uploads are filed under.
        requestGet(
            apiName = "tup-store/bizCollection/uploadInfo?moduleName=专卖店上传记录", tClass = ContractSignRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //上传图片记录
    fun uploadImages(
        imgList: ArrayList<String>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<BaseResponse>?
    ) {
        // Copies the list into an Array<String?> of the same length, one element per index. An
        // empty list yields an empty array, and the request is still posted.
        val list = arrayOfNulls<String>(imgList.size)
        for (i in imgList.indices) {
            list[i] = imgList[i]
        }
        val param = newParams()
        // fileUrlList is sent as an array, not as the ArrayList itself. moduleName picks the
        // module, which is the same literal uploadRecordInfo queries.
        param["fileUrlList"] = list
        param["moduleName"] = "专卖店上传记录"

        // Same path as uploadSignRecord; the two calls differ only in moduleName and file list.
        requestPost(
            "tup-store/bizCollection/upload",
            tClass = BaseResponse::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //上传签署记录
    fun uploadSignRecord(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<BaseResponse>?
    ) {
        // Builds a one-element file list holding the literal "1"; the caller supplies no files for
        // this call.
        val param = newParams()
        val list = arrayOfNulls<String>(1)

        list[0] = "1"
        param["fileUrlList"] = list
        // This moduleName matches the one uploadContractSignInfo queries, forming a pair like
        // uploadImages and uploadRecordInfo.
        param["moduleName"] = "专卖店签署记录"

        requestPost(
            "tup-store/bizCollection/upload",
            tClass = BaseResponse::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取合同详情
    fun getContractDetail(
        id: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ContractItemRes>?
    ) {

        // A detail GET keyed by id in the query. A null id renders as the text null.
        requestGet(
            "tup-flow/contract/permission-all/detailForSsq?id=${id}",
            tClass = ContractItemRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //查询签署记录
    fun uploadContractSignInfo(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ContractSignRes>?
    ) {
        // Issues a GET, not a POST, to the same uploadInfo path as uploadRecordInfo, with the
        // moduleName that uploadSignRecord posts.
        requestGet(
            apiName = "tup-store/bizCollection/uploadInfo?moduleName=专卖店签署记录", tClass = ContractSignRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //待签署合同数量
    fun getContractCountToBeSign(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<IntRsp>?
    ) {
        // No parameters; the count is decoded as IntRsp.
        requestGet(
            apiName = "tup-flow/contract/front/countByToBeSign",
            tClass = IntRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取合同列表
    fun getContractList(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ContractRes>?
    ) {
        requestGet(
            apiName = "tup-flow/contract/front/list",
            tClass = ContractRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }


    //获取用户信息
    fun getContractUserInfo(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ContractUserTypeRes>?
    ) {
        requestGet(
            "front/user/infoForContract",
            tClass = ContractUserTypeRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取用户优惠券判断是否还有券
    fun getMemberCouponCount(
        memberId: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberCoupon>?
    ) {
        // Only memberId is sent. The reply class MemberCoupon is the same one getAvailableCoupons
        // uses, so one callback type serves both.
        val map = newParams()
        map["memberId"] = memberId

        requestPost(
            apiName = "front/member/couponCount",
            tClass = MemberCoupon::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取获取我的可用优惠券
    fun getAvailableCoupons(
        memberId: String?,
        pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberCoupon>?
    ) {
        // Builds a nested body: {condition: {memberId}, pagingQuery: {pageIndex, pageSize: 20}}.
        // The outer map is created first but filled last, which is fine because each sub-map is
        // complete before it is stored.
        val map = newParams()
        val m2 = newParams()
        m2["memberId"] = memberId

        map["condition"] = m2

        val m1 = newParams()
        m1["pageIndex"] = pageIndex

        m1["pageSize"] = 20
        map["pagingQuery"] = m1

        requestPost(
            apiName = "front/member/availableCouponList",
            tClass = MemberCoupon::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //会员订阅
    fun setMemberFocus(
        memberId: String?, isFocus: Boolean,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        // The same body goes to one of two paths chosen by isFocus: true posts to focus, false to
        // cancelFocus.
        val map = newParams()
        map["memberId"] = memberId
        requestPost(
            apiName = if (isFocus) "front/member/focus" else "front/member/cancelFocus",
            tClass = EmptyRsp::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //购买活动奖品
    fun getBenefitCouponPrizes(
        memberId: String?, id: String?, pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberPrizeGroup>?
    ) {
        // Same nested shape as getAvailableCoupons, but condition also carries id. pageSize is
        // 10000 rather than 20, so a single page asks for up to 10000 entries.
        val map = newParams()
        val m2 = newParams()
        m2["id"] = id
        m2["memberId"] = memberId

        map["condition"] = m2

        val m3 = newParams()
        m3["pageIndex"] = pageIndex
        m3["pageSize"] = 10000
        map["pagingQuery"] = m3
        requestPost(
            apiName = "front/member/benefitCouponPrizeList",
            tClass = MemberPrizeGroup::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //优惠券活动奖品
    fun getMemberActivityPrizes(
        memberId: String?, pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberPrize>?
    ) {
        // Same shape again, with only memberId in condition and a page size of 20.
        val map = newParams()
        val m2 = newParams()
        m2["memberId"] = memberId

        map["condition"] = m2

        val m3 = newParams()
        m3["pageIndex"] = pageIndex
        m3["pageSize"] = 20
        map["pagingQuery"] = m3
        requestPost(
            apiName = "front/member/memberActivityPrizeList",
            tClass = MemberPrize::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //领用列表
    @JvmStatic
    fun searchSuitProducts(
        search: String?, pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<SuitProductListRes>?
    ) {
        // condition is added only when search is non-empty. For null or "" the body holds just
        // pagingQuery.
        val map = newParams()
        if (!TextUtils.isEmpty(search)) {
            val map1 = newParams()
            map1["search"] = search
            map["condition"] = map1
        }
        // The page size here is 10, smaller than the 20 used by several other list calls in this
        // object.
        val map2 = newParams()
        map2["pageIndex"] = pageIndex
        map2["pageSize"] = 10
        map["pagingQuery"] = map2

        requestPost(
            apiName = "manage-psi/fmsItemInventory/matched/list",
            tClass = SuitProductListRes::class.java,
            param = map,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //领用库存扫描
    @JvmStatic
    fun scanItemInventory(
        code: String?,
        type: String?,
        codetype: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ItemInventoryByCodeResponse>?
    ) {
        // The query is built by hand, and only code goes through Uri.encode, which percent-encodes
        // characters such as space and &. type and codetype go in raw. For example, code "A B&1"
        // with type "2" gives ?code=A%20B%261&type=2.
        val apiName = StringBuilder("manage-psi/fmsItemInventory/matched/scan")
        apiName.append("?code=${Uri.encode(code)}&type=$type")
        // codetype is appended only when non-empty; code and type are always appended, with code
        // percent-encoded.
        if (!TextUtils.isEmpty(codetype)) {
            apiName.append("&codetype=$codetype")
        }

        // requestGet receives the finished string, so any extra query field has to be appended to
        // the builder before this line.
        requestGet(
            apiName = apiName.toString(),
            tClass = ItemInventoryByCodeResponse::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取门店信息
    fun getEtupStore(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EtupStoreRsp>?
    ) {
        // The store code comes from BaseInfo at call time. The response class is passed
        // positionally as the second argument.
        requestGet(
            "etup-product-service/shopstore/getByStoreCode?storeCode=${BaseInfo.instance.storeCode}",
            EtupStoreRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取小程序二维码
    fun createWxaCode(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<StringResponse>?
    ) {
        requestPost(
            apiName = "etup-product-service/app/ad/createWxaCode",
            tClass = StringResponse::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //解析会员码
    fun parseMemberCode(
        memberCode: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<MemberScanRes>?
    ) {
        // memberCode is appended with + instead of a template. Concatenating a null String? this
        // way also yields the text null.
        requestGet(
            "front/member/parseMemberCode?memberCode=" + memberCode,
            MemberScanRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //添加产品扫码事件日志
    fun addScanEventLog(
        param: TreeMap<String, Any?>,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<BooleanRes>?
    ) {
        requestPost(
            apiName = "manage-psi/tdProductCodeinfo/addScanEventLog",
            tClass = BooleanRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }

    //获取通用产品库存信息
    fun getGoodsData(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<GoodsDataRes>?
    ) {
        // A GET with no parameters. getStoreProductStatistics decodes to the same GoodsDataRes, so
        // one callback type fits either source.
        requestGet(
            "etup-trade/goods/data",
            GoodsDataRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取通用产品库存信息
    fun getStoreProductStatistics(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<GoodsDataRes>?
    ) {
        // A POST with an empty newParams() body, unlike getGoodsData, which is a GET.
        requestPost(
            "manage-psi/fmsItemInventory/storeProductStatistics",
            GoodsDataRes::class.java,
            param = newParams(),
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取pos订单的状态
    fun getOrderStatus(
        orderId: String,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<OrderStatusRes>?
    ) {
        // orderId is a non-null String, so the query cannot carry the text null. An empty id still
        // gives orderId= with no value.
        requestGet(
            "pos-client-order/pcorder/clientOrder/queryOrderStatus?orderId=" + orderId,
            OrderStatusRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取pos第一级的课程栏目列表
    @JvmStatic
    fun getTopCourseColumns(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CourseBean>?
    ) {
        // level 1 requests the top columns. getChildCourseColumns posts to the same path with
        // level 2 plus a parentId.
        val param = newParams()
        param["level"] = 1
        requestPost(
            "manage-app/course/front/permission-all/column/list",
            CourseBean::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取pos第二级的课程栏目列表
    @JvmStatic
    fun getChildCourseColumns(
        parentId: Long?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CourseBean>?
    ) {
        // parentId is stored even when null, so a level-2 request without a parent is still sent.
        val param = newParams()
        param["level"] = 2
        param["parentId"] = parentId
        requestPost(
            "manage-app/course/front/permission-all/column/list",
            CourseBean::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取最近使用的课程
    @JvmStatic
    fun getRecentCourseWares(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CourseListBean>?
    ) {
        requestGet(
            "manage-app/course/front/permission-all/ware/list/recent",
            CourseListBean::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取请课程
    @JvmStatic
    fun getCourseWareById(
        id: Long?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CourseListBean>?
    ) {
        requestGet(
            "manage-app/course/front/permission-all/ware/get?id=${id}",
            CourseListBean::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取请课程
    @JvmStatic
    fun getCourseWares(
        columnId: Long?,
        pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<CourseListBean>?
    ) {
        // columnId sits at the top level beside pagingQuery, not inside a condition map as in the
        // coupon and prize calls.
        val param = newParams()
        param["columnId"] = columnId
        val map2 = newParams()
        map2["pageIndex"] = pageIndex
        map2["pageSize"] = 20
        param["pagingQuery"] = map2
        requestPost(
            "manage-app/course/front/permission-all/ware/list",
            CourseListBean::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }


    //版本更新
    @JvmStatic
    fun checkAppVersion(
        userId: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<VersionBean>?
    ) {
        // The version check sends device ANDROID and platform POS, whereas loginStoreEmployee
        // sends platform ANDROID. The two endpoints give the platform key different values.
        val param = newParams()
        param["device"] = "ANDROID"
        param["platform"] = "POS"
        param["version"] = "5.10.0"
        param["userId"] = userId
        requestPost(
            "front/common/version/check",
            VersionBean::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //查询保证金是否可用
    fun getDepositAvailable(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<EmptyRsp>?
    ) {
        requestGet(
            "front/user/getDepositAvaliable/?storeCode=${BaseInfo.instance.storeCode}",
            EmptyRsp::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //我的服务时间
    @JvmStatic
    fun getMonthForFinancing(
        year: String?,
        type: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<WeekMonthRes>?
    ) {
        requestGet(
            "system-parameters/monthForFinancing/selectBy?year=${year}&type=${type}",
            WeekMonthRes::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //我的服务时间
    @JvmStatic
    fun getFinanceTime(
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<FinanceTimeBean>?
    ) {
        requestGet(
            "system-parameters/monthForFinancing/getByDate",
            FinanceTimeBean::class.java,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取订单详情列表
    @JvmStatic
    fun getPosOrderDetail(
        orderCode: String?,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<POSOrderDetailRes>?
    ) {
        // Order detail is fetched by orderCode in the POST body, while getOrderStatus sends
        // orderId in the query string.
        val param = newParams()
        param["orderCode"] = orderCode

        requestPost(
            "pos-client-order/pcorder/clientOrder/queryOrderInfo",
            POSOrderDetailRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取订单列表  searchType: 0 手机号 1 会员名 2 会员ID 3 商品 4 制单人
    @JvmStatic
    fun getPosOrderList(
        orderStatus: Int?, pageIndex: Int?, maker: String?, searchType: Int?, searchKey: String?,
        keyApi: LifecycleTransformer<*>?, resultCallback: ResultCallback<POSOrderDetailRes>?
    ) {
        // The outer map holds condition and pagingQuery. condition always carries orderStatus,
        // even when it is null.
        val param = newParams()

        val condition = newParams()
        condition["orderStatus"] = orderStatus
        // The maker filter is written first, so a searchType 4 search below overwrites it with
        // searchKey under the same key.
        if (!TextUtils.isEmpty(maker)) {
            condition["maker"] = maker
        }
        // searchType only matters when searchKey is non-empty, and each type writes searchKey
        // under one key. For example, searchType 1 with "abc" gives condition {orderStatus,
        // memberName: "abc"}. A searchType outside 0 to 4, or null, adds nothing, so the search
        // text is not sent.
        if (!TextUtils.isEmpty(searchKey)) {
            when (searchType) {
                0 -> {
                    condition["mobile"] = searchKey
                }
                1 -> {
                    condition["memberName"] = searchKey
                }
                2 -> {
                    condition["memberId"] = searchKey
                }
                3 -> {
                    condition["goodsKey"] = searchKey
                }
                4 -> {
                    condition["maker"] = searchKey
                }
            }
        }
        param["condition"] = condition

        // Paging is built by pagingParams(pageIndex) rather than by the inline maps used in the
        // coupon and course calls.
        param["pagingQuery"] = pagingParams(pageIndex)
        requestPost(
            "pos-client-order/pcorder/clientOrder/orderList",
            POSOrderDetailRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //获取会员订单列表
    @JvmStatic
    fun getMemberPosOrders(
        memberId: Int, search: String?, pageIndex: Int?,
        keyApi: LifecycleTransformer<*>?, resultCallback: ResultCallback<POSOrderListNewRes>?
    ) {
        // memberId is a non-null Int here, unlike the String? ids elsewhere. keyword is stored
        // even when null, and paging comes from pagingParams as in getPosOrderList.
        val param = newParams()
        param["memberId"] = memberId
        param["keyword"] = search
        param["pagingQuery"] = pagingParams(pageIndex)

        requestPost(
            "pos-client-order/pcorder/list",
            POSOrderListNewRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi
        )
    }

    //消费统计
    fun getConsumptionStat(
        memberId: String?,
        timeFlag: Int? = null,
        keyApi: LifecycleTransformer<*>?,
        resultCallback: ResultCallback<ConsumptionRes>?
    ) {
        // timeFlag defaults to null and is stored in the map either way. Because it comes before
        // parameters without defaults, a caller can skip it only by naming keyApi and
        // resultCallback.
        val param = newParams()
        param["memberId"] = memberId
        param["timeFlag"] = timeFlag
        requestPost(
            apiName = "pos-client-order/pcorder/stat", tClass = ConsumptionRes::class.java,
            param = param,
            resultCallback = resultCallback,
            keyApi = keyApi,
        )
    }
}
