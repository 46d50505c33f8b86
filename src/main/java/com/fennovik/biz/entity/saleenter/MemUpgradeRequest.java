package com.fennovik.biz.entity.saleenter;

/** The body of using a coupon or checking a product code for a member. */
public class MemUpgradeRequest {
    public String qrCode;
    public Integer memberId;
    /** Whether the member is upgraded with this use. */
    public int isUpgrade;
    public int storeId;
    public String operatorCode;
    public String operatorName;
    /** "1" when the scanned code is a product container code. */
    public String codetype;
    public String uniqueCode;
    public String benefitCouponSn;
    public String productUniqueCode;
}
