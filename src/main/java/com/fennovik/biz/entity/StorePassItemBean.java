package com.fennovik.biz.entity;

/** One mission of the new-store pass list. */
public class StorePassItemBean {
    public String title;
    public String desc;
    /** 0 to pass, 1 running, 2 to handle, 3 in review, 4 failed, 5 passed. */
    public String status;
    /** When the running mission ends, epoch milliseconds. */
    public long expiredtime;

    public StorePassItemBean(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }
}
