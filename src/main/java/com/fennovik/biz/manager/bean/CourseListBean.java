/*
 * Response listing CourseListItem entries with title, picture, source, url, content, counters and
 * insert/update audit fields.
 */
package com.fennovik.biz.manager.bean;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListBean extends BaseResponse {

    public List<CourseListItem> models;

    public static class CourseListItem {

        /**
         * All numeric fields are primitives, so a value absent from the payload reads as 0; for
         * visibleType that means shown to everyone.
         */
        public long id;
        public String title;
        public String subTitle;
        public String pic;
        public String source;
        public String url;
        public String content;
        public int visibleType;  // 0全部展示，1会员，2走秀，3快速问答，4秀场问答
        public int status;
        public String insertBy;
        public long insertTime;
        public String updateBy;
        public long updateTime;
        public int sort;
        public int studyCount;
        public long displayTime;
    }
}
