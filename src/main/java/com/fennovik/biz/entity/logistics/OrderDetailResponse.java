/*
 * Response for one order's details. model holds the order header in fmsClientOrderVO, ordered,
 * confirmed and gift product lists, and promotions that each group their own product and gift
 * lists. Every product row is a ProductsBean, whose getItemType() returns its itemType field.
 */
package com.fennovik.biz.entity.logistics;

import com.fennovik.biz.entity.BaseResponse;

import java.util.List;

import items.ItemType;

public class OrderDetailResponse extends BaseResponse {


    public ModelBean model;


    public static class ModelBean {


        /**
         * promotions, confirmProducts, products and clientGifts all use ProductsBean or
         * PromotionsBean rows, and any of these lists is null until assigned.
         */
        public List<PromotionsBean> promotions;


        public List<ProductsBean> confirmProducts;


        public List<ProductsBean> products;


        public FmsClientOrderVOBean fmsClientOrderVO;


        public List<ProductsBean> clientGifts;


        public static class PromotionsBean {


            public String title;


            public int type;


            public int loop;


            public List<ProductsBean> productList;


            public List<ProductsBean> giftList;
        }

        public static class FmsClientOrderVOBean {


            public int id;


            public String parentClientId;


            public String clientId;


            public String clientName;


            public String shipTo;


            public String shipToName;


            public String orderNo;


            public int orderStatus;


            public int payStatus;


            public String orderType;


            /**
             * The money fields are double, so sums carry binary rounding; for example, 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            public double aDiscountDiffMoney;


            public double bDiscountDiffMoney;

            /**
             * eDiscountDiffMoney is a boxed Double while its a, b and d siblings are primitive
             * double, so only it can be null, and unboxing it unchecked throws
             * NullPointerException.
             */
            public Double eDiscountDiffMoney;


            public double dDiscountDiffMoney;


            public double couponTotalAmount;


            public double discountRate;


            public double accountPayable;


            /**
             * autoReturnTime is a String while createtime is a long, so they need different
             * handling before they can be compared.
             */
            public String autoReturnTime;


            public long createtime;


            public double discountDiffMoney;


            public double mustPay;


            public double discountProductPay;


            public double allCouponMoney;


            public double couponMoney;


            public double afterCouponDiscountPrice;


            public double productPay;


            public double productPrice;


            public double discountProductPrice;


            public double beforeBenifitPrice;


            public double actuallyPayment;


            public double afterCouponPrice;


            /**
             * totalQty, deliverQty and cancelDeliverQty are ints that default to 0 when not
             * supplied.
             */
            public int totalQty;


            public int deliverQty;


            public int cancelDeliverQty;

            public String shipAddress;


            public String shipMobile;

            /**
             * auditInfo is a nested object that stays null when absent; its own time is a long.
             */
            public AuditInfoBean auditInfo;


            public double realDiscountRate;


            public double techDiscountproductRate;


            public double techDiscountnonproductRate;

            public String orderRemark;

            public int orderStatusForClient;

            public static class AuditInfoBean {


                public String status;


                public String remark;


                public String result;


                public long time;
            }
        }

        public static class ProductsBean  implements ItemType {
            public int itemType;


            /**
             * kitProductList is a plain String kept alongside kitProductVoList, which holds
             * structured kit rows.
             */
            public String kitProductList;


            public List<KitProductVoListBean> kitProductVoList;


            /**
             * isParts, isKitProduct, isReturn and isDiscount are ints rather than booleans, so
             * callers compare them against numeric values.
             */
            public int isParts;

            public String pName;


            public int orderDetailId;


            public String pCode;


            public int buyNum;


            public int orderRatio;


            public double orderRatioPrice;


            public double orderPrice;


            public String orderSmallUnit;

            public String remark;


            public String pCitglcategory;

            public List<String> pPicLocations;


            public int shopCartNum;


            /**
             * isConvention is a primitive boolean, false unless it is set.
             */
            public boolean isConvention;


            public int isKitProduct;

            public String promotionTitle;


            public String promotionType;


            public int promotionPrdType;


            public int citQuantity;


            public String orderUnit;


            public int isReturn;

            public int isDiscount;

            public String remark1;

            /**
             * Returns the raw itemType field with no fallback, so a row whose itemType was never
             * assigned reports 0.
             */
            @Override
            public int getItemType() {
                return itemType;
            }
            /**
             * Kit rows keep quantity as a String but deliverQty as an int, so quantity must be
             * parsed before the two are compared.
             */
            public static class KitProductVoListBean {
                public int deliverQty;
                public String kitpName;
                public String quantity;
                public String kitpCode;
                public String kitNumber;
            }
        }
    }
}
