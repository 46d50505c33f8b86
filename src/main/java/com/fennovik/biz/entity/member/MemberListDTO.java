/*
 * Serializable query for the member list, made of paging, filters, a search key and a nested sort
 * condition. The constructor calls reset, which clears the filters it lists, restores a descending
 * initial sort and sets page 1 with size 10. clearSearchCondition clears only the keyword pair,
 * and reset also calls it. storeId, email and focus are not touched by reset, so they keep their
 * values across it.
 */
package com.fennovik.biz.entity.member;

import java.io.Serializable;

public class MemberListDTO implements Serializable {
    public int page;
    public int size;
    public String productType;//产品类型, 1会员卡. 2实物
    public SortConditionDTO sortConditionDTO;
    public Integer officerFlag;//0:全部 1:是官微
    public String integralAmountStart;//积分最小值, 范围查询
    public String integralAmountEnd;//积分最大值
    public String orderStatus;//订单状态, 订单状态：0待处理，1待升级，2待支付,3已完成,4询价成功 5已关闭 6 待验证。多个状态之间逗号分隔
    public Integer recentConsumption;//最近一个月消费会员, 1是最近一个月
    public String searchKey;//搜索关键词,姓名, 手机号, 邮箱
    public String registerTimeStart;//注册时间开始,格式: yyyy-MM-dd
    public String registerTimeEnd;
    public Integer storeId;//门店id,开户门店
    public String email;//邮箱
    public Integer focus;//关注：1  订阅: 2
    public Integer searchType;//1姓名, 2手机号, 3邮箱
    public String tagIds;//"1,2,3"
    /*---------筛选数据定义-----*/
    public static final int RECENT_ONE = 0x01;//上月
    public static final int RECENT_THREE = 0x02;//三月
    public static final int RECENT_SIX = 0x03;//半年
    /**
     * sortKey values; reset writes TYPE_SORT_INITIATION, which is 0.
     */
    public static final int TYPE_SORT_INITIATION = 0;//初始排序
    public static final int TYPE_SORT_INTEGRAL = 1;//积分
    public static final int TYPE_SORT_GIFT = 2;//赠品
    public static final int SORT_ORDER_ALL = 3;//所有顺序
    public static final int SORT_ORDER_RECENT = 4;//最近下单
    public static final int GIFT_REQUEST = 1;
    public static final int GIFT_SEND = 2;
    public static final int GIFT_RECEIVED = 3;
    /**
     * ascOrDesc values; reset picks SORT_ORDER_DESC.
     */
    public static final String SORT_ORDER_DESC = "desc";
    public static final String SORT_ORDER_ASCE = "asc";

    public class SortConditionDTO implements Serializable{
        public String ascOrDesc;
        public int sortKey;
    }

    public MemberListDTO() {
        // reset runs here, so a new instance starts at page 1 with size 10 and a non-null sort
        // condition.
        reset();
    }

    public void clearSearchCondition() {
        this.searchKey = "";
        this.searchType = null;
    }

    /**
     * 初始化搜索参数
     */
    public void reset() {
        officerFlag = null;
        integralAmountStart = null;
        integralAmountEnd = null;
        orderStatus = "";
        productType = "";
        recentConsumption = null;
        registerTimeStart = null;
        registerTimeEnd = null;
        clearSearchCondition();
        // An existing sort condition is reused, so repeated resets keep the same object; on the
        // constructor's call it is still null and gets created here.
        if (sortConditionDTO == null) {
            sortConditionDTO = new SortConditionDTO();
        }
        sortConditionDTO.ascOrDesc = SORT_ORDER_DESC;
        sortConditionDTO.sortKey = TYPE_SORT_INITIATION;
        // Paging restarts at page 1 with 10 rows after every reset.
        page = 1;
        size = 10;
        tagIds = "";
    }
}
