/*
 * Request carrying organSearch and quarter, both sent as strings.
 */
package com.fennovik.biz.entity.home;

public class PurchaseSaleRequest {
    public String organSearch;
    public String quarter;
}
