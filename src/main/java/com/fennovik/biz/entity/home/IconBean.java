/*
 * Pairs a permission code with an image resource id; the constructor takes code first, then
 * imageId.
 */
package com.fennovik.biz.entity.home;

public class IconBean {
    public int imageId;//图标
    public String code;//权限code

    public IconBean(String code,int imageId) {
        this.imageId = imageId;
        this.code = code;
    }

}
