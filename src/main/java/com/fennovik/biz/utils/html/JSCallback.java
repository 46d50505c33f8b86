/*
 * Native callbacks for web content: an account, login token details, a goods product with an
 * update flag, and a cart addition.
 */
package com.fennovik.biz.utils.html;

public interface JSCallback {
    void callback(String account);

    void isLogin(String token,String userType,String chineseNames);

    void goodsProduct(String goodsId,String goodsName,boolean update);
    void goodsProduct(String goodsId,boolean update);
    void addToCart(String goodsId,int quantity);
}
