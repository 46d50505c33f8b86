/*
 * Plain holder for a single name string; unlike the response types, it has no BaseResponse fields.
 */
package com.fennovik.biz.manager.bean;

public class TabBean {

    public String name;
}
