package com.fennovik.biz.entity;

/** One account cell of the Me tab: its name and the amount shown. */
public class AccountItem {
    public String name;
    public String number;

    public AccountItem(String name) {
        this.name = name;
    }
}
