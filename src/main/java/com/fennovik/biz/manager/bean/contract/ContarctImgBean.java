/*
 * Serializable holder of a list of image strings, which starts empty, plus an int that defaults to
 * zero.
 */
package com.fennovik.biz.manager.bean.contract;

import java.io.Serializable;
import java.util.ArrayList;

public class ContarctImgBean implements Serializable {
    public ArrayList<String> imgList = new ArrayList<>();
    public int imgMax;
}
