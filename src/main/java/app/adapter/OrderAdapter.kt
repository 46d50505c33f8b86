/*
 * Shows e-commerce orders as a multi-type list in which each order spans several rows (header,
 * status, goods, price and so on). Each row is an OrderNewItem whose item type selects the layout
 * registered in init. convert dispatches on the view type to a bind method, and those binders
 * register child views as click targets. One item-child click listener, set in init, turns those
 * taps into detail, logistics or delivery screens. Payment countdowns live in countDownTimers,
 * indexed by data position, which must hold a slot for every position before status rows bind;
 * reserveTimers and expandTimers supply those slots and cancelAllTimers stops them.
 */
package app.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import resource.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.order.OrderNewItem
import com.fennovik.biz.ui.activities.ETupOrderDetailActivity
import com.fennovik.biz.ui.activities.InputLogisticsActivity
import com.fennovik.biz.ui.activities.LogisticsActivity
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 电商订单显示Adapter
 */
open class OrderAdapter(mContext: Context) : BaseMultiItemQuickAdapter<OrderNewItem, BaseViewHolder>(null) {
    /**
     * Same context that setOnItemChildClickListener below uses to start every detail, logistics and delivery screen.
     */
    private val context: Context = mContext

    //按列表位置保存的支付倒计时
    private val countDownTimers: MutableList<CountDownTimer?> = ArrayList()

    /**
     * Each view type number here must match a case in convert() below, or that row falls to the empty
     * else branch and stays unbound.
     */
    init {
        // BaseMultiItemQuickAdapter inflates the layout paired here with the item's type value,
        // and convert switches on the same values to choose the binder.
        addItemType(64769, R.layout.layout_order_header)

        addItemType(64770, R.layout.layout_order_status)

        addItemType(64771, R.layout.layout_order_exchange)

        addItemType(64772, R.layout.layout_order_goods)

        addItemType(64773, R.layout.layout_order_virtual_goods)

        addItemType(64774, R.layout.layout_order_price)

        addItemType(64775, R.layout.layout_order_detail)

        addItemType(64776, R.layout.layout_order_refund)

        // One listener serves every row. getItem returns null when the reported position is
        // outside the data.
        setOnItemChildClickListener { baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val orderNewItem = baseAdapter.getItem(position) as OrderNewItem?
            if (orderNewItem == null) {
                // With no item there is no order id to send, so the user gets a toast and no
                // screen opens.
                ToastUtils.showShortToast("不可操作，请刷新列表")
                return@setOnItemChildClickListener
            }
            // Every row of an order carries that order's id and type, so tapping any of its rows
            // opens the same order.
            when (view.id) {
                R.id.orderHeaderArrowTextView -> {
                    //跳转到详情页面
                    val intent = Intent(context, ETupOrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderNewItem.id)
                    intent.putExtra("order_type", orderNewItem.type)
                    context.startActivity(intent)
                }

                // These ids come from the goods, virtual goods, price, detail, exchange and status
                // rows. All of them start the detail screen with the same two extras as the header
                // arrow.
                R.id.orderGoodsContentConstraintLayout,
                R.id.orderGoodsViewDetailTextView,
                R.id.orderPriceImageView,
                R.id.orderShowDetailTextView,
                R.id.orderExchangeMoreImageView,
                R.id.orderStatusArrowTextView -> {
                    //跳转到详情页面
                    val intent = Intent(context, ETupOrderDetailActivity::class.java)
                    intent.putExtra("order_id", orderNewItem.id)
                    intent.putExtra("order_type", orderNewItem.type)
                    context.startActivity(intent)
                }

                R.id.orderLogisticsTextView -> {
                    //进入查看
                    val intent = Intent(context, LogisticsActivity::class.java)
                    // The tracking url is built from logisticsCode alone. The first goods entry
                    // supplies the image and count for the logistics screen, and with no goods
                    // those two extras are left out.
                    intent.putExtra("url", StringUtils.getExpressTrackUrl(orderNewItem.logisticsCode))
                    val goodsInfo = orderNewItem.goodsInfo
                    if (goodsInfo != null && goodsInfo.size > 0) {
                        val orderGoodInfo = goodsInfo[0]
                        // The !! throws if the first goods entry is null, even though the list
                        // itself was checked.
                        intent.putExtra("goods_img", orderGoodInfo!!.img)
                        intent.putExtra("goods_num", orderGoodInfo.num)
                    }
                    intent.putExtra("order_company", orderNewItem.logisticsCompany)
                    intent.putExtra("logistics_number", orderNewItem.logisticsCode)
                    context.startActivity(intent)
                }

                // Both delivery entry points share one guard and send the same extras to
                // InputLogisticsActivity, including deliveryType.
                R.id.orderDeliveryButton,
                R.id.orderStatusMarkDeliveredTextView -> {
                    //判断是否是团购
                    if (orderNewItem.type == 1 && orderNewItem.groupStatus != 1)  //未成团
                    {
                        // Only type 1 orders are checked here: any groupStatus other than 1 stops
                        // with a toast before the delivery screen opens. Other order types always
                        // pass.
                        ToastUtils.showShortToast("该订单未成团，不可操作发货")
                        return@setOnItemChildClickListener
                    }

                    //进入发货页面
                    val intent = Intent(context, InputLogisticsActivity::class.java)
                    intent.putExtra("order_id", orderNewItem.id)
                    intent.putExtra("order_type", orderNewItem.type)
                    intent.putExtra("delivery_type", orderNewItem.deliveryType)
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * 绑定商品信息
     */
    private fun bindGoodsItem(holder: BaseViewHolder, orderNewItem: OrderNewItem) {
        // getView returns null when the layout lacks this view, and the ?. then skips loading the
        // image.
        holder.getView<SimpleDraweeView>(R.id.orderGoodsContentImageView)?.setImageURI(orderNewItem.img)

        holder.setText(R.id.orderGoodsNameTextView, orderNewItem.name)

        holder.setText(R.id.orderGoodsContentCategoryTextView, orderNewItem.goodsType)

        holder.setText(R.id.orderGoodsContentSkuTextView, "x" + orderNewItem.num)

        // Price text depends on the order type. Type 1 shows price struck through beside
        // discountPrice. Type 3 hides the original price and prefixes the first goods' costPoints,
        // so 200 points and price 9.90 give "200币+¥9.90". Other types show price alone.
        if (orderNewItem.type == 1) {
            val orderGoodsContentOriginalPriceTextView = holder.getView<TextView>(R.id.orderGoodsContentOriginalPriceTextView)
            holder.setGone(
                    R.id.orderGoodsContentOriginalPriceTextView,
                    true
            )
            holder.setText(R.id.orderGoodsContentOriginalPriceTextView, "¥" + orderNewItem.price)

            // Assigning the flags leaves strike-through as the only paint flag on this view. Order
            // types other than 1 hide the view instead of clearing the flag.
            orderGoodsContentOriginalPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            holder.setText(R.id.orderGoodsContentCurrentPriceTextView, "¥" + orderNewItem.discountPrice)
        } else if (orderNewItem.type == 3) {
            var ponts = ""
            val goodsInfo = orderNewItem.goodsInfo
            if (goodsInfo != null) {
                if (goodsInfo.size > 0) {
                    ponts = goodsInfo.get(0).costPoints.toString() + "币" + "+"
                }
            }

            holder.setGone(
                    R.id.orderGoodsContentOriginalPriceTextView,
                    false
            )

            holder.setText(
                    R.id.orderGoodsContentCurrentPriceTextView,
                    ponts + "¥" + orderNewItem.price
            )
        } else {
            holder.setGone(
                    R.id.orderGoodsContentOriginalPriceTextView,
                    false
            )

            holder.setText(R.id.orderGoodsContentCurrentPriceTextView, "¥" + orderNewItem.price)
        }

        // Registering the content area routes its tap to the detail branch of the shared listener.
        holder.addOnClickListener(R.id.orderGoodsContentConstraintLayout)
    }

    /**
     * 兑换商品
     */
    private fun bindExchangeItem(holder: BaseViewHolder, item: OrderNewItem) {
        // The points prefix appears only for type 3 orders that have at least one goods entry;
        // otherwise only the ¥ price is shown.
        var ponts = ""
        if (item.type == 3) {
            val goodsInfo = item.goodsInfo
            if (goodsInfo != null) {
                if (goodsInfo.size > 0) {
                    ponts = goodsInfo.get(0).costPoints.toString() + "币" + "+"
                }
            }
        }

        holder.setText(R.id.orderExchangeTitleTextView, item.name)
        holder.setText(
                R.id.orderExchangePriceTextView,
                ponts + "¥" + item.price
        )
        // The more arrow is registered so that its tap reaches the listener and opens the order
        // detail.
        holder.addOnClickListener(R.id.orderExchangeMoreImageView)
    }

    /**
     * 订单状态事件处理
     * @param viewHolder
     * @param item
     */
    private fun bindOrderStatus(viewHolder: BaseViewHolder, item: OrderNewItem, position: Int) {
        val type = item.type
        // The merchant notice layout is shown only for type 1 orders whose groupInfo.info is
        // non-empty. Every other path hides it explicitly, so a recycled row never shows a stale
        // notice.
        if (2 == type) {
            //预售订单不需要显示未成团布局
            viewHolder.setGone(R.id.orderStatusInformMarchantLayout, false)
        } else if (1 == type) {
            val orderGroupInfo = item.groupInfo
            if (orderGroupInfo != null) {
                if (!TextUtils.isEmpty(orderGroupInfo.info)) {
                    viewHolder.setText(R.id.orderStatusInformMarchantTextView, orderGroupInfo.info)
                    viewHolder.setGone(
                            R.id.orderStatusInformMarchantLayout,
                            true
                    )
                } else {
                    viewHolder.setGone(
                            R.id.orderStatusInformMarchantLayout,
                            false
                    )
                }
            } else {
                viewHolder.setGone(R.id.orderStatusInformMarchantLayout, false)
            }
        } else {
            viewHolder.setGone(R.id.orderStatusInformMarchantLayout, false)
        }
        //邮费为空时显示0.00
        var postage = item.postage
        if (StringUtils.isBlank(postage)) {
            postage = "0.00"
        }

        var ponts = ""
        if (item.type == 3) {
            val goodsInfo = item.goodsInfo
            if (goodsInfo != null) {
                if (goodsInfo.size > 0) {
                    // The status total uses costPointsTotal, while the goods, exchange and price
                    // rows use costPoints. For example, costPointsTotal 400, money 19.80 and a
                    // blank postage give "合计400币+¥19.80（含邮费：¥0.00）".
                    ponts = goodsInfo.get(0).costPointsTotal.toString() + "币" + "+"
                }
            }
        }

        // Each branch sets the visibility of every action view it touches, so a recycled row does
        // not keep buttons from another status. A status outside the listed values leaves
        // visibility and the total text as the previous bind left them.
        when (item.status) {
            0, 11 -> {
                //剩余时间（支付倒计时）
                val remainSecond: Long = item.payCountdownFinishTime - System.currentTimeMillis()

                //先取消
                if (countDownTimers.size > position) {
                    // This cancels whatever timer the position held, so two timers never tick for
                    // one position after a rebind. The size check guards only this read.
                    val oldCountDownTimer: CountDownTimer? = countDownTimers[position]
                    oldCountDownTimer?.cancel()
                }

                // remainSecond is in milliseconds, the unit of currentTimeMillis and of
                // CountDownTimer. A value of exactly zero still shows the layout and starts a
                // timer that finishes at once with the end label. A negative value hides the
                // layout.
                if (remainSecond >= 0) {
                    viewHolder.setGone(
                            R.id.orderStatusPayLayout,
                            true
                    )

                    // This read needs countDownTimers to already hold a slot for position; a
                    // position at or past its size, or an indexOf result of -1, throws
                    // IndexOutOfBoundsException.
                    if (countDownTimers[position] == null)  //是无效的
                    {
                        // An empty slot gets a PayCountdownTimer and an occupied slot gets a
                        // PayCountdownTimerAlt. Both write the countdown into the holder passed
                        // here.
                        val timer: CountDownTimer = PayCountdownTimer(remainSecond, viewHolder)
                        countDownTimers[position] = timer
                        timer.start()
                    } else  //修改Holder
                    {
                        //先取消
                        val preTimer: CountDownTimer? = countDownTimers[position]
                        // preTimer is the timer already cancelled above, and CountDownTimer.cancel
                        // has no further effect when called again.
                        preTimer?.cancel()

                        val timer: CountDownTimer = PayCountdownTimerAlt(remainSecond, viewHolder)
                        countDownTimers[position] = timer
                        timer.start()
                    }
                } else {
                    //隐藏布局
                    viewHolder.setGone(
                            R.id.orderStatusPayLayout,
                            false
                    )
                }

                //其它按钮隐藏
                viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                // Unpaid states show only the payment layout, so every action view is hidden here.
                viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE

                // Among unpaid orders, only type 2 shows the tag, filled with buyTypeValue.
                if (item.type == 2) {
                    viewHolder.setText(R.id.orderStatusTagTextView, item.buyTypeValue)
                    viewHolder.setGone(R.id.orderStatusTagTextView, true)
                } else {
                    viewHolder.setGone(R.id.orderStatusTagTextView, false)
                }

                // Unpaid totals show the item count. With goodsNum 2, money 30 and postage 5 this
                // reads "共2件商品，合计¥30（含邮费：¥5）".
                viewHolder.setText(R.id.tv_order_total_price, "共" + item.goodsNum + "件商品，合计" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }

            1 -> {
                //其他先隐藏起来：可以确认收货、可以查看物流、可以标记发货
                viewHolder.getView<View>(R.id.orderStatusPayLayout).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE

                // deliveryType picks the single visible action: -1 shows only the check-shipping
                // footer, 0 shows only the mark-delivered text, and any other value shows only the
                // delivery button.
                val deliveryType = item.deliveryType
                when (deliveryType) {
                    -1 -> {
                        viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                        viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                        viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.VISIBLE
                    }

                    0 -> {
                        //不显示“我要发货”
                        viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                        //仅显示“标记已发货”
                        viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.VISIBLE

                        viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE
                    }

                    else -> {
                        //显示“我要发货”
                        viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.VISIBLE

                        //隐藏“标记已发货”
                        viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                        viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE
                    }
                }

                viewHolder.setGone(
                        R.id.orderStatusTagTextView,
                        false
                )

                // Status 1 labels the same money and postage as the paid amount rather than as an
                // item-count total.
                viewHolder.setText(R.id.tv_order_total_price, "已付金额：" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }

            2 -> {
                //其他先隐藏起来
                viewHolder.getView<View>(R.id.orderStatusPayLayout).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE

                //查看物流
                if (item.deliveryType == 1 || item.deliveryType == 2 || item.deliveryType == -1) {
                    // Only deliveryType 1, 2 or -1 reveals the logistics link; 0 and every other
                    // value hide it.
                    viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.VISIBLE
                } else {
                    viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE
                }

                viewHolder.setGone(
                        R.id.orderStatusTagTextView,
                        false
                )

                viewHolder.setText(R.id.tv_order_total_price, "已付金额：" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }

            // Status 4, statuses 3 and 7, and status 5 set the same views to the same values:
            // every action hidden, the tag hidden, and the item-count total.
            4 -> {
                //其他先隐藏起来
                viewHolder.getView<View>(R.id.orderStatusPayLayout).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE

                viewHolder.setGone(
                        R.id.orderStatusTagTextView,
                        false
                )

                viewHolder.setText(R.id.tv_order_total_price, "共" + item.goodsNum + "件商品，合计" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }

            3, 7 -> {
                //其他先隐藏起来
                viewHolder.getView<View>(R.id.orderStatusPayLayout).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE

                viewHolder.setGone(
                        R.id.orderStatusTagTextView,
                        false
                )

                viewHolder.setText(R.id.tv_order_total_price, "共" + item.goodsNum + "件商品，合计" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }

            5 -> {
                //其他先隐藏起来
                viewHolder.getView<View>(R.id.orderStatusPayLayout).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderLogisticsTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                viewHolder.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE

                viewHolder.setGone(
                        R.id.orderStatusTagTextView,
                        false
                )

                viewHolder.setText(R.id.tv_order_total_price, "共" + item.goodsNum + "件商品，合计" + ponts + "¥" + item.money + "（含邮费：¥" + postage + "）")
            }
        }

        // These views are registered on every bind, whatever their visibility, so the setOnItemChildClickListener handler
        // receives their taps.
        viewHolder.addOnClickListener(R.id.orderStatusArrowTextView) //查看详情
        viewHolder.addOnClickListener(R.id.orderDeliveryButton) //我要发货

        viewHolder.addOnClickListener(R.id.orderLogisticsTextView) //查看物流

        viewHolder.addOnClickListener(R.id.orderStatusMarkDeliveredTextView) //标记已发货
    }

    private fun bindOrderHeader(viewHolder: BaseViewHolder, item: OrderNewItem) {
        // The order type picks both the header colour and the label, and types 1 and 3 share a
        // colour. Unknown types fall to the last branch.
        when (item.type) {
            1 -> {
                viewHolder.getView<View>(R.id.orderHeaderLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.color_0CBDED))
                // trim removes the appended space again, so the text matches the other branches. A
                // null orderNo is printed as "null".
                viewHolder.setText(
                        R.id.orderHeaderTitleTextView,
                        "团购订单：\n${item.orderNo + " "}".trim())
            }

            2 -> {
                viewHolder.getView<View>(R.id.orderHeaderLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.color_703BFF))
                viewHolder.setText(
                        R.id.orderHeaderTitleTextView,
                        "预售订单：\n${item.orderNo}".trim())
            }

            3 -> {
                viewHolder.getView<View>(R.id.orderHeaderLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.color_0CBDED))
                viewHolder.setText(
                        R.id.orderHeaderTitleTextView,
                        "兑换订单：\n${item.orderNo + " "}".trim())
            }

            else -> {
                viewHolder.getView<View>(R.id.orderHeaderLayout)
                        .setBackgroundColor(ResourceUtils.getColor(R.color.color_C09F51))
                viewHolder.setText(
                        R.id.orderHeaderTitleTextView,
                        "普通订单：\n${item.orderNo}".trim())
            }
        }

        // aftersaleStatus "1", "2" or "3" appends an after-sales suffix, so statusValue X with "1"
        // becomes "X/售后中". Any other value leaves statusValue as it is.
        val stringBuilder = StringBuilder(item.statusValue)
        if ("1".equals(item.aftersaleStatus, ignoreCase = true)) {
            stringBuilder.append("/售后中")
        } else if ("2".equals(item.aftersaleStatus, ignoreCase = true)) {
            stringBuilder.append("/售后完成")
        } else if ("3".equals(item.aftersaleStatus, ignoreCase = true)) {
            stringBuilder.append("/售后关闭")
        }
        viewHolder.setText(R.id.orderHeaderStatusTextView, stringBuilder.toString())

        viewHolder.addOnClickListener(R.id.orderHeaderArrowTextView)
    }

    private fun bindPriceItem(holder: BaseViewHolder, item: OrderNewItem) {
        //加上兑换
        var ponts = ""
        // Only type 3 orders that have at least one goods entry get the per-item costPoints
        // prefix.
        if (item.type == 3) {
            val goodsInfo = item.goodsInfo
            if (goodsInfo != null) {
                if (goodsInfo.size > 0) {
                    ponts = goodsInfo.get(0).costPoints.toString() + "币" + "+"
                }
            }
        }

        holder.getView<SimpleDraweeView>(R.id.orderGoodsContentImageView)?.setImageURI(item.img)

        holder.setText(R.id.orderGoodsNameTextView, item.name)

        holder.setText(R.id.orderGoodsContentCategoryTextView, item.goodsType)

        holder.setText(R.id.orderGoodsContentSkuTextView, "x" + item.num)

        // Only the strike-through bit is cleared and every other paint flag is kept, so the
        // current price is never struck through, whatever the recycled view carried.
        holder.getView<TextView>(R.id.orderGoodsContentCurrentPriceTextView)?.paint?.let { it.flags = it.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv() }

        holder.setText(R.id.orderGoodsContentCurrentPriceTextView, ponts + "¥" + item.price)

        holder.addOnClickListener(R.id.orderGoodsContentConstraintLayout)
    }

    override fun convert(helper: BaseViewHolder?, item: OrderNewItem?) {
        if (null == helper || null == item) {
            return
        }

        // The holder's item view type is the value the row was created with in init, so each case
        // below matches one registered layout.
        when (helper.getItemViewType()) {
            64769 -> bindOrderHeader(helper, item)

            // indexOf compares with equals and returns the first match, so two equal status items
            // would share one timer slot.
            64770 -> {
                // The row's index in the data (headers excluded) is the index into countDownTimers.
                val position = getData().indexOf(item)
                //设置状态相关的
                bindOrderStatus(helper, item, position)

                //隐藏按钮，只显示详情
                if ("1".equals(item.aftersaleStatus, ignoreCase = true)
                        || "2".equals(item.aftersaleStatus, ignoreCase = true)
                ) {
                    // For aftersaleStatus "1" or "2" these views are hidden after bindOrderStatus
                    // has run. The logistics link and payment layout keep whatever that method
                    // set.
                    helper.getView<View>(R.id.orderStatusMarkDeliveredTextView).visibility = View.GONE

                    helper.getView<View>(R.id.orderDeliveryButton).visibility = View.GONE

                    helper.getView<View>(R.id.layoutOrderGoodsFooterCheckShipping).visibility = View.GONE
                }
            }

            64771 -> bindExchangeItem(helper, item)

            64772 -> bindGoodsItem(helper, item)

            // The virtual goods, price and detail rows bind no data; each only registers its one
            // tap target for the detail branch.
            64773 -> helper.addOnClickListener(R.id.orderGoodsViewDetailTextView)

            64774 -> helper.addOnClickListener(R.id.orderPriceImageView)

            64775 -> helper.addOnClickListener(R.id.orderShowDetailTextView)  //查看详情

            // The row inflated from layout_order_refund is bound by bindPriceItem, so that layout
            // must contain the goods name, category, sku and price view ids it writes.
            64776 -> bindPriceItem(helper, item)
            else -> {}
        }
    }

    /**
     * 取消所有的计时
     */
    fun cancelAllTimers() {
        // The cancelled timers stay in their slots, so later binds of those positions find a
        // non-null slot and take the PayCountdownTimerAlt path.
        if (countDownTimers.size > 0) {
            for (i in 0 until countDownTimers.size) {
                val timer: CountDownTimer? = countDownTimers[i]
                timer?.cancel()
            }
        }
    }

    /**
     * 预先填充计时集合
     */
    fun reserveTimers(count: Int) {
        // Each add inserts at index, shifting any existing entries right. On an empty list, count
        // 3 yields three null slots at 0, 1 and 2.
        for (index in 0 until count) {
            countDownTimers.add(index, null)
        }
    }

    /**
     * 扩充countDownTimers
     */
    fun expandTimers(expandCount: Int) {
        // The new null slots start at index getData().size. countDownTimers must already hold at least
        // that many entries, or ArrayList.add throws IndexOutOfBoundsException.
        for (i in getData().size until getData().size + expandCount) {
            // The start index is the current data size, so the new slots line up with row
            // positions only when this runs before the new page joins the data. With 10 rows and
            // expandCount 5, slots 10 to 14 are inserted.
            countDownTimers.add(i, null)
        }
    }

}
