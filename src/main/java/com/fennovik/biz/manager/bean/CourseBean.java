/*
 * Response with a list of CourseItem entries; each pairs two name strings with two picture strings
 * and holds int platform, level, status and sort values.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * 课表
 */
public class CourseBean extends BaseResponse {

    public List<CourseItem> models;

    public static class CourseItem {

        public long id;
        public String nameOne;
        public String picOne;
        public String nameTwo;
        public String picTwo;
        public int platform;
        public int level;
        public int status;
        public int sort;
    }
}
