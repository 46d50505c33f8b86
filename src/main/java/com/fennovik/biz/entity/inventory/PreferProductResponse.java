/*
 * Response listing products by code and name, each with an isSelected boolean that is false unless
 * it is set.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class PreferProductResponse extends BaseResponse {

 public List<ModelsBean> models;

 public static class ModelsBean {
      public String pCode;
      public String pName;
      public boolean isSelected;
 }

}
