package com.fennovik.biz.entity.order

/**
 * 物流信息的request body
 */
class LogisticsRequest {
    /**
     * Every field stays at 0 or null until the caller sets it.
     */
    var orderId: Int = 0//	单据Id
    var type: Int = 0// 物流方式
    var logisticsCompany: String? = null//	物流公司名称
    var logisticsNum: String? = null// 物流单号
    var logisticsCmyId: String? = null
}
