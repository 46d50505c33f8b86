/*
 * BaseResponse subclass whose models field is a plain list of Integer values.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class CargoInfoRes extends BaseResponse {

    public List<Integer> models;
}
