/*
 * Serializable holder of the current selections on an inventory screen: selected indices, product
 * type tab, top-10 type and three category levels, alongside the top-10 list, the per-category
 * top-10 map and the category list they are picked from. Callers change the selection fields and
 * call reset() to clear them, which leaves the collections untouched.
 */
package com.fennovik.biz.entity.inventory;

import com.fennovik.biz.manager.bean.ProductCategoryListRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class InventoryDTO implements Serializable {

    public static final String KeyProduct_1 = "进销存推荐";

    public int curKeyProduct;

    public int curNumBtn;

    public int curProductType; // 品类顶部tab; 1商品大方向  2商品品类   3商品系列

    public String curTop10Type = ""; //进销存使用：如果是当前TOp10的type标题  如果点的是其它的都存成“品类”

    public String cate1, cate2, cate3; //申请退换货使用：1级 2级 3级品类

    public ArrayList<String> top10List = new ArrayList<>();

    // key 是各个品类名称
    public HashMap<String, ArrayList<String>> top10Map = new HashMap<>();

    public ArrayList<ProductCategoryListRes.CategoryItem> cateList = new ArrayList<>();

    // 重置所有选项
    public void reset() {
        // reset() sets the Strings to empty rather than null and does not clear top10List,
        // top10Map or cateList.
        curKeyProduct = 0;
        curNumBtn = 0;
        curProductType = 0;
        cate1 = "";
        cate2 = "";
        cate3 = "";
        curTop10Type = "";
    }
}
