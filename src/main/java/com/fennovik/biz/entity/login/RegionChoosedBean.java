/*
 * Holds the chosen province, city and area names as plain Strings.
 */
package com.fennovik.biz.entity.login;

public class RegionChoosedBean {

    //省
    public String proviceName;
    //市
    public String cityName;
    //区
    public String areaname;
}
