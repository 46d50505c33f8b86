/*
 * Permission menu node that nests its children in menuChild, forming a tree of any depth; the
 * sample shows an empty list for a leaf.
 */
package com.fennovik.biz.entity.home;

import java.util.List;

/**
 * @description 获取ALL权限菜单的请求数据类
 */

public class FunControlInfo {


    /**
     * name : 1
     * code : 123
     * subPermission : 0
     * menuChild : [{"name":"1-2","code":"456","subPermission":0,"menuChild":[]}]
     */

    public String name;
    public String code;
    public int subPermission;
    public List<FunControlInfo> menuChild;
}
