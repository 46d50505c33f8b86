/*
 * Request body pairing a store code with the delivery options to save for it.
 */
package com.fennovik.biz.entity.etup;

import java.util.List;

public class DeliveryTypeRequest {
  public String storeCode;
  public List<DeliveryTypeRsp.DeliveryType> datas;

}
