/*
 * Turns nested order data into flat lists of rows, each tagged with an integer itemType, so a list
 * can show one row per entry. flattenOrder walks every order model and emits a row typed 64769,
 * then one block per goods entry opening with 64773 and closing with 64774, then a row typed
 * 64770. flattenOrderItem builds the same goods blocks for a single order model without the order
 * rows. Inside a block, a goods entry with a non-empty subList yields a 64771 row followed by a
 * 64775/64776 pair per sub item; otherwise it yields a single 64772 row.
 */
package provider;

import com.fennovik.biz.entity.order.OrderBean;
import com.fennovik.biz.entity.order.OrderItemBean;
import com.fennovik.biz.entity.order.OrderNewItem;
import com.fennovik.biz.entity.saleenter.NewGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens orders and their goods into a single list of typed rows
 * (order header, goods head, goods, bundle sub items, goods tail, order bottom).
 */
public class OrderItemFlattener {

    /**
     * Needs a bean whose models list is non-null. Worked example: one model with two goods, the
     * first holding two sub items and the second none, gives 12 rows: 64769, 64773, 64771, 64775,
     * 64776, 64775, 64776, 64774, 64773, 64772, 64774, 64770.
     */
    public static OrderBean flattenOrder(OrderBean dataItemBean) {
        // This first pass writes into the input models themselves, setting payCountdownFinishTime
        // to payCountdownTime plus the current clock in milliseconds. For example, a countdown of
        // 900000 read at clock 1000000 gives 1900000. It runs before any row is built so the rows
        // below copy the computed value, and calling again recomputes it from the new clock.
        for (int i = 0; i < dataItemBean.models.size(); i++) {
            dataItemBean.models.get(i).payCountdownFinishTime =dataItemBean.models.get(i).payCountdownTime + System.currentTimeMillis();
        }
        // The result is a fresh bean: fields of the input bean other than models are not carried
        // over, and only itemInfo is set.
        OrderBean orderBean = new OrderBean();
        List<OrderNewItem> orderNewItems = new ArrayList<>();

        for (int i = 0; i < dataItemBean.models.size(); i++) {
            OrderNewItem newItem = new OrderNewItem();
            // The first row of each order carries the order-level fields, including both countdown
            // values.
            newItem.itemType = 64769;
            newItem.id = dataItemBean.models.get(i).id;
            newItem.orderNo = dataItemBean.models.get(i).orderNo;
            newItem.money = dataItemBean.models.get(i).money;
            newItem.postage = dataItemBean.models.get(i).postage;
            newItem.goodsNum = dataItemBean.models.get(i).goodsNum;
            newItem.logisticsCompany = dataItemBean.models.get(i).logisticsCompany;
            newItem.logisticsCode = dataItemBean.models.get(i).logisticsCode;
            newItem.status = dataItemBean.models.get(i).status;
            newItem.statusValue = dataItemBean.models.get(i).statusValue;
            newItem.aftersaleStatus = dataItemBean.models.get(i).aftersaleStatus;
            newItem.type = dataItemBean.models.get(i).type;
            newItem.buyTypeValue = dataItemBean.models.get(i).buyTypeValue;
            newItem.deliveryType = dataItemBean.models.get(i).deliveryType;
            newItem.groupInfo = dataItemBean.models.get(i).groupInfo;
            newItem.groupStatus = dataItemBean.models.get(i).groupStatus;
            newItem.payCountdownTime=dataItemBean.models.get(i).payCountdownTime;
            newItem.payCountdownFinishTime=dataItemBean.models.get(i).payCountdownFinishTime;
            orderNewItems.add(newItem);

            // A null goodsInfo skips the goods blocks, leaving an order as just its 64769 and
            // 64770 rows; an empty list has the same effect.
            if (dataItemBean.models.get(i).goodsInfo != null) {
                for (int j = 0; j < dataItemBean.models.get(i).goodsInfo.size(); j++) {

                    // Every goods entry opens its block with a row carrying only id and type,
                    // whatever the entry holds.
                    OrderNewItem head = new OrderNewItem();
                    head.itemType = 64773;
                    head.id = dataItemBean.models.get(i).id;
                    head.type = dataItemBean.models.get(i).type;
                    orderNewItems.add(head);

                    // The branch depends only on whether subList has items; a null or empty
                    // subList takes the single-row path below.
                    if (dataItemBean.models.get(i).goodsInfo.get(j).subList != null && dataItemBean.models.get(i).goodsInfo.get(j).subList.size() > 0) {
                        OrderNewItem goods = new OrderNewItem();
                        goods.itemType = 64771;
                        goods.id = dataItemBean.models.get(i).id;
                        goods.orderNo = dataItemBean.models.get(i).orderNo;
                        goods.type = dataItemBean.models.get(i).type;

                        goods.deliveryType = dataItemBean.models.get(i).deliveryType;
                        goods.logisticsCompany = dataItemBean.models.get(i).logisticsCompany;
                        goods.logisticsCode = dataItemBean.models.get(i).logisticsCode;

                        goods.goodsType = dataItemBean.models.get(i).goodsInfo.get(j).goodsType;
                        goods.img = dataItemBean.models.get(i).goodsInfo.get(j).img;
                        goods.name = dataItemBean.models.get(i).goodsInfo.get(j).name;
                        goods.num = dataItemBean.models.get(i).goodsInfo.get(j).num;
                        goods.price = dataItemBean.models.get(i).goodsInfo.get(j).price;
                        goods.discountPrice = dataItemBean.models.get(i).goodsInfo.get(j).discountPrice;
                        goods.goodsFlag = dataItemBean.models.get(i).goodsInfo.get(j).goodsFlag;
                        // Goods rows reference the order's whole goodsInfo list, not the single
                        // entry, so a row can reach every goods entry of its order.
                        goods.goodsInfo = dataItemBean.models.get(i).goodsInfo;
                        orderNewItems.add(goods);

                        // Each sub item adds two rows, so a goods entry with n sub items takes 2n
                        // + 1 rows between its 64773 and 64774 rows.
                        for (int k = 0; k < dataItemBean.models.get(i).goodsInfo.get(j).subList.size(); k++) {

                            // The first row of each pair carries only id and type.
                            OrderNewItem sub = new OrderNewItem();
                            sub.itemType = 64775;
                            sub.id = dataItemBean.models.get(i).id;
                            sub.type = dataItemBean.models.get(i).type;
                            orderNewItems.add(sub);


                            // The second row takes its goods fields from the sub item and its
                            // order fields from the enclosing order model.
                            OrderNewItem subbumdle = new OrderNewItem();
                            subbumdle.itemType = 64776;
                            subbumdle.id = dataItemBean.models.get(i).id;
                            subbumdle.orderNo = dataItemBean.models.get(i).orderNo;//订单编号
                            subbumdle.type = dataItemBean.models.get(i).type;

                            subbumdle.deliveryType = dataItemBean.models.get(i).deliveryType;
                            subbumdle.logisticsCompany = dataItemBean.models.get(i).logisticsCompany;
                            subbumdle.logisticsCode = dataItemBean.models.get(i).logisticsCode;

                            subbumdle.goodsType = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).goodsType;
                            subbumdle.img = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).img;
                            subbumdle.name = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).name;
                            subbumdle.num = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).num;
                            subbumdle.price = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).price;
                            subbumdle.discountPrice = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).discountPrice;
                            subbumdle.goodsFlag = dataItemBean.models.get(i).goodsInfo.get(j).subList.get(k).goodsFlag;
                            subbumdle.goodsInfo = dataItemBean.models.get(i).goodsInfo;
                            orderNewItems.add(subbumdle);

                        }
                    } else {
                        // Without sub items the goods entry becomes one row with the same fields a
                        // 64771 row would get.
                        OrderNewItem main = new OrderNewItem();
                        main.itemType = 64772;
                        main.id = dataItemBean.models.get(i).id;
                        main.orderNo = dataItemBean.models.get(i).orderNo;
                        main.type = dataItemBean.models.get(i).type;

                        main.deliveryType = dataItemBean.models.get(i).deliveryType;
                        main.logisticsCompany = dataItemBean.models.get(i).logisticsCompany;
                        main.logisticsCode = dataItemBean.models.get(i).logisticsCode;

                        main.goodsType = dataItemBean.models.get(i).goodsInfo.get(j).goodsType;
                        main.img = dataItemBean.models.get(i).goodsInfo.get(j).img;
                        main.name = dataItemBean.models.get(i).goodsInfo.get(j).name;
                        main.num = dataItemBean.models.get(i).goodsInfo.get(j).num;
                        main.price = dataItemBean.models.get(i).goodsInfo.get(j).price;
                        main.discountPrice = dataItemBean.models.get(i).goodsInfo.get(j).discountPrice;
                        main.goodsFlag = dataItemBean.models.get(i).goodsInfo.get(j).goodsFlag;
                        main.goodsInfo = dataItemBean.models.get(i).goodsInfo;
                        orderNewItems.add(main);

                    }

                    // Each goods block is closed here after either branch, so every goods entry
                    // adds exactly one 64773 and one 64774 row.
                    OrderNewItem tail = new OrderNewItem();
                    tail.itemType = 64774;
                    tail.id = dataItemBean.models.get(i).id;
                    tail.type = dataItemBean.models.get(i).type;
                    orderNewItems.add(tail);

                }
            }

            // The closing row of an order repeats the fields of the 64769 row and also holds the
            // goodsInfo list.
            OrderNewItem newItem2 = new OrderNewItem();
            newItem2.itemType = 64770;
            newItem2.id = dataItemBean.models.get(i).id;
            newItem2.orderNo = dataItemBean.models.get(i).orderNo;
            newItem2.money = dataItemBean.models.get(i).money;
            newItem2.postage = dataItemBean.models.get(i).postage;
            newItem2.goodsNum = dataItemBean.models.get(i).goodsNum;
            newItem2.logisticsCompany = dataItemBean.models.get(i).logisticsCompany;
            newItem2.logisticsCode = dataItemBean.models.get(i).logisticsCode;
            newItem2.status = dataItemBean.models.get(i).status;
            newItem2.statusValue = dataItemBean.models.get(i).statusValue;
            newItem2.aftersaleStatus = dataItemBean.models.get(i).aftersaleStatus;
            newItem2.type = dataItemBean.models.get(i).type;
            newItem2.buyTypeValue = dataItemBean.models.get(i).buyTypeValue;
            newItem2.deliveryType = dataItemBean.models.get(i).deliveryType;
            newItem2.goodsInfo = dataItemBean.models.get(i).goodsInfo;
            newItem2.groupInfo = dataItemBean.models.get(i).groupInfo;
            newItem2.groupStatus = dataItemBean.models.get(i).groupStatus;
            newItem2.payCountdownTime=dataItemBean.models.get(i).payCountdownTime;
            newItem2.payCountdownFinishTime=dataItemBean.models.get(i).payCountdownFinishTime;
            orderNewItems.add(newItem2);
        }
        // Rows of all orders land in one list in input order, with each order's rows contiguous.
        orderBean.itemInfo = orderNewItems;
        return orderBean;
    }

    /**
     * Returns a new model whose only set field is newgoodsInfo, and the input is not written to.
     * Unlike flattenOrder, these rows carry no order fields such as id or orderNo, but they add
     * costPoints and costPointsTotal.
     */
    public static OrderItemBean.OrderItemModel flattenOrderItem(OrderItemBean.OrderItemModel dataItemBean) {
      OrderItemBean.OrderItemModel itemModel = new OrderItemBean.OrderItemModel();

        List<NewGoodsInfo> orderNewItems = new ArrayList<>();

        // A null goodsInfo yields an empty, non-null list.
        if (dataItemBean.goodsInfo != null) {
            for (int j = 0; j < dataItemBean.goodsInfo.size(); j++) {

                // A single goods entry with one sub item gives the rows 64773, 64771, 64775,
                // 64776, 64774.
                NewGoodsInfo head = new  NewGoodsInfo();
                head.itemType = 64773;
                orderNewItems.add(head);

                if (dataItemBean.goodsInfo.get(j).subList != null && dataItemBean.goodsInfo.get(j).subList.size() > 0) {
                    NewGoodsInfo goods = new  NewGoodsInfo();
                    goods.itemType = 64771;
                    goods.goodsType = dataItemBean.goodsInfo.get(j).goodsType;
                    goods.img = dataItemBean.goodsInfo.get(j).img;
                    goods.name = dataItemBean.goodsInfo.get(j).name;
                    goods.num = dataItemBean.goodsInfo.get(j).num;
                    goods.price = dataItemBean.goodsInfo.get(j).price;
                    goods.discountPrice = dataItemBean.goodsInfo.get(j).discountPrice;
                    goods. goodsFlag = dataItemBean.goodsInfo.get(j).goodsFlag;
                    goods.costPointsTotal=dataItemBean.goodsInfo.get(j).costPointsTotal;
                    goods.costPoints=dataItemBean.goodsInfo.get(j).costPoints;
                    orderNewItems.add(goods);

                    // Here the 64775 row of each pair has no field set besides itemType.
                    for (int k = 0; k < dataItemBean.goodsInfo.get(j).subList.size(); k++) {

                        NewGoodsInfo sub = new  NewGoodsInfo();
                        sub.itemType = 64775;
                        orderNewItems.add(sub);


                        NewGoodsInfo subbumdle = new  NewGoodsInfo();
                        subbumdle.itemType = 64776;
                        subbumdle.goodsType = dataItemBean.goodsInfo.get(j).subList.get(k).goodsType;
                        subbumdle.img = dataItemBean.goodsInfo.get(j).subList.get(k).img;
                        subbumdle.name = dataItemBean.goodsInfo.get(j).subList.get(k).name;
                        subbumdle.num = dataItemBean.goodsInfo.get(j).subList.get(k).num;
                        subbumdle.price = dataItemBean.goodsInfo.get(j).subList.get(k).price;
                        subbumdle.discountPrice = dataItemBean.goodsInfo.get(j).subList.get(k).discountPrice;
                        subbumdle.goodsFlag = dataItemBean.goodsInfo.get(j).subList.get(k).goodsFlag;
                        subbumdle.costPointsTotal=dataItemBean.goodsInfo.get(j).costPointsTotal;
                        subbumdle.costPoints=dataItemBean.goodsInfo.get(j).costPoints;
                        orderNewItems.add(subbumdle);

                    }
                } else {
                    // A goods entry without sub items becomes one 64772 row holding its fields,
                    // points included.
                    NewGoodsInfo main = new  NewGoodsInfo();
                    main.itemType = 64772;
                    main.goodsType = dataItemBean.goodsInfo.get(j).goodsType;
                    main.img = dataItemBean.goodsInfo.get(j).img;
                    main.name = dataItemBean.goodsInfo.get(j).name;
                    main.num = dataItemBean.goodsInfo.get(j).num;
                    main.price = dataItemBean.goodsInfo.get(j).price;
                    main.discountPrice = dataItemBean.goodsInfo.get(j).discountPrice;
                    main.goodsFlag = dataItemBean.goodsInfo.get(j).goodsFlag;
                    main.costPointsTotal=dataItemBean.goodsInfo.get(j).costPointsTotal;
                    main.costPoints=dataItemBean.goodsInfo.get(j).costPoints;
                    orderNewItems.add(main);

                }


                // The tail row is added for every goods entry, with or without sub items.
                NewGoodsInfo tail = new  NewGoodsInfo();
                tail.itemType = 64774;
                orderNewItems.add(tail);

            }
        }

        itemModel.newgoodsInfo = orderNewItems;
        return itemModel;
    }


    /** The name the order list screens use for flattenOrder. */
    public static OrderBean convert(OrderBean dataItemBean) {
        // Same result as flattenOrder, including its write of payCountdownFinishTime into the
        // input models.
        return flattenOrder(dataItemBean);
    }

    /** The name the order detail screen uses for flattenOrderItem. */
    public static OrderItemBean.OrderItemModel convert(OrderItemBean.OrderItemModel dataItemBean) {
        return flattenOrderItem(dataItemBean);
    }
}
