package com.fennovik.biz.utils.converter;

import provider.OrderItemFlattener;

/** The name OnlineOrderDetailActivity uses for {@link OrderItemFlattener}. */
public class OrderItemConverter extends OrderItemFlattener {
}
