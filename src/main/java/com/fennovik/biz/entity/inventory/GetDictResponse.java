/*
 * Response listing dictionary entries, each with a code, a display name, a value and an int sort
 * field; all reference fields stay null when not assigned.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

public class GetDictResponse extends BaseResponse {


    public List<ModelsBean> models;


    public static class ModelsBean {


        public String dictCode;


        public String dictName;


        public String dictValue;


        public int sort;

    }
}
