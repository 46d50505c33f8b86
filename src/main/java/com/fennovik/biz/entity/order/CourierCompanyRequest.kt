package com.fennovik.biz.entity.order

/**
 * 查物流的Request
 */
class CourierCompanyRequest {
}
