/*
 * Binds rows for many unrelated list screens through one BaseQuickAdapter. convert tests the
 * runtime type of each item in a fixed order and fills that type's view ids, and it uses layoutId
 * only to choose among menu layouts and for the image preview fallback. Cart SKU rows go through
 * bindSkuItem, which writes edits straight into the bean, installs GoodsNumWatcher and
 * KitPackWatcher on the number fields, and reports changes through the operation listener or
 * PosCartManager.changeProduct. Each watcher is stored in its field's tag, so a recycled view
 * drops the previous row's watcher before new text is set. selectedPosition is read only by
 * AccountItem rows and is changed by selectItem.
 */
package app.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fennovik.biz.R
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.entity.AccountItem
import com.fennovik.biz.entity.StorePassItemBean
import com.fennovik.biz.entity.inventory.InventoryDetailResponse
import com.fennovik.biz.entity.inventory.ItemInventoryByCodeResponse
import com.fennovik.biz.entity.inventory.ItemInventoryResponse
import com.fennovik.biz.entity.inventory.PreferProductResponse
import com.fennovik.biz.entity.saleenter.SaleEnterHistoryResponse
import com.fennovik.biz.manager.bean.MenuBean
import com.fennovik.biz.manager.bean.POSOrderDetailRes
import com.fennovik.biz.manager.bean.POSOrderListNewRes
import com.fennovik.biz.manager.bean.SuitWaterListRes
import com.fennovik.biz.manager.bean.VerificationRecordRes
import com.fennovik.biz.manager.bean.pos.AfterSaleListRes
import com.fennovik.biz.manager.bean.pos.CarListRes
import com.fennovik.biz.manager.bean.pos.CartInfoRes
import com.fennovik.biz.manager.bean.workOrder.WorkOrderInfoRes
import com.fennovik.biz.model.POSModel
import app.cart.dialog.PriceInputDialog
import app.util.ClickUtils
import app.util.DateUtil
import cart.PosCartManager
import common.DateFormatUtil
import resource.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import image.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The adapter inflates every row from the single layoutId it is given. A screen therefore supplies
 * items whose type matches that layout's view ids.
 */
class MultiTypeAdapter<T>(private val layoutId: Int) : BaseQuickAdapter<T, BaseViewHolder>(layoutId) {
    /**
     * This listener receives a cart SKU after a change. Checkbox, price, plus and minus clicks
     * pass true; typed quantities pass false through GoodsNumWatcher.
     */
    private var operationListener: POSModel.POSCartOperationListener? = null
    /**
     * A value of -1 means no row is selected. Only AccountItem rows compare their layout position
     * against this value.
     */
    private var selectedPosition = -1

    /** Marks one row as selected: its views show their selected state. */
    fun selectItem(position: Int) {
        selectedPosition = position
        // Every row is rebound, so the previously selected row also clears its selected state.
        notifyDataSetChanged()
    }


    /**
     * The three flags are set together so that a locked field cannot be focused by touch or by
     * keyboard either. A null view is ignored.
     */
    private fun setEditable(editText: EditText?, editable: Boolean) {
        editText?.setFocusable(editable)
        editText?.isEnabled = editable
        editText?.setFocusableInTouchMode(editable)
    }

    /**
     * Order rows hide all three image views before binding, so this call also shows the view
     * again. A null or empty URL shows the default picture.
     */
    private fun loadImage(draweeView: SimpleDraweeView?, url: String?) {
        draweeView?.visibility = View.VISIBLE
        if (TextUtils.isEmpty(url)) {
            draweeView?.setImageResource(R.drawable.default_pic_no)
        } else {
            draweeView?.setImageURI(url)
        }
    }

    /**
     * Binds one cart SKU row. Every edit is written straight into skusBean, so the value survives
     * view recycling and rebinds as long as the list keeps the same bean.
     */
    @SuppressLint("SetTextI18n")
    private fun bindSkuItem(holder: BaseViewHolder, skusBean: CartInfoRes.SkusBean) {
        // 1. 选框
        val checkBox = holder.getView(R.id.check_img) as ImageView?
        if (checkBox != null) {
            // Any non-zero checkbox value is drawn as checked.
            checkBox.setImageResource(if (skusBean.checkbox != 0) R.drawable.checkbox_true else R.drawable.check_false)
            checkBox.setOnClickListener {
                // Only 0 becomes 1. Every other value becomes 0, so a value such as 2 reads as
                // checked but unchecks on the first click.
                skusBean.checkbox = if (skusBean.checkbox == 0) 1 else 0
                checkBox.setImageResource(if (skusBean.checkbox != 0) R.drawable.checkbox_true else R.drawable.check_false)
                // The listener runs after both the bean and the icon have been updated.
                operationListener?.onOperation(skusBean, true)
            }
        }
        // 2. 图片
        val productImage = holder.getView(R.id.product_image) as SimpleDraweeView?
        if (productImage != null) {
            // TextUtils.isEmpty treats null and "" alike, so both show the default picture.
            if (TextUtils.isEmpty(skusBean.goodsPicUrl)) {
                productImage.setImageResource(R.drawable.default_pic_no)
            } else {
                productImage.setImageURI(skusBean.goodsPicUrl)
            }
        }
        // 3. 商品名
        holder.setText(R.id.product_title, (skusBean.pCode + "-" + skusBean.goodsName))
        // 唯一码或条形码：有 barCode 显示条形码，否则显示 qrCodes 的 qrCode
        val uniqueCode = if (!TextUtils.isEmpty(skusBean.barCode)) {
            "条形码：" + skusBean.barCode
        } else {
            // Each code is joined with a full-width comma. For example, codes A1 and B2 give
            // "唯一码：A1，B2". A null or empty list gives empty text.
            val qrCodes = skusBean.qrCodes
            if (qrCodes.isNullOrEmpty()) {
                ""
            } else {
                "唯一码：" + qrCodes.joinToString("，") { it!!.qrCode }
            }
        }
        // The total is computed as price times goodsNum and passed through ClickUtils.formatPrice.
        // For example, 12.5 × 2 is formatted from 25.0.
        holder.setText(R.id.unique_code, uniqueCode)
        // 6. 合计
        val tvUnitTotal = holder.getView(R.id.product_unit_count) as TextView?
        tvUnitTotal?.text = "¥ " + ClickUtils.formatPrice(skusBean.price * skusBean.goodsNum!!)
        // 5. 单价（可点击编辑）
        val tvPrice = holder.getView(R.id.product_price) as TextView?
        if (tvPrice != null) {
            // The raw Float is shown here, for example "12.5", while the total uses formatPrice.
            tvPrice.text = skusBean.price.toString()
            // The dialog opens with the current price filled in. Nothing changes until a price is
            // confirmed.
            tvPrice.setOnClickListener {
                PriceInputDialog(tvPrice.context, skusBean.price.toString())
                    .setListener(object : PriceInputDialog.PriceListener {
                        // The new price is written to the text, the bean and the line total before
                        // the listener runs, so the listener sees the updated bean.
                        override fun onPriceConfirmed(price: Float) {
                            tvPrice.text = price.toString()
                            skusBean.price = price
                            tvUnitTotal?.text = "¥ " + ClickUtils.formatPrice(skusBean.price * skusBean.goodsNum!!)
                            operationListener?.onOperation(skusBean, true)
                        }
                    })
                    .show()
            }
        }
        // 7. 数量（编辑）
        val numEdit = holder.getView(R.id.input_number) as REditText?
        if (numEdit != null) {
            // The tag holds the watcher installed by an earlier bind of this recycled view, and
            // that watcher points at another bean. It has to be removed before setText, or the new
            // row's number would be written into that other bean.
            if (numEdit.tag != null) {
                numEdit.removeTextChangedListener(numEdit.tag as TextWatcher)
            }
            // The text is set before the new watcher is attached, so binding alone does not change
            // the bean or call the listener.
            numEdit.setText(skusBean.goodsNum.toString())
            // When a row has unique codes, its quantity field is locked and no watcher is
            // attached, so the number can only come from the bean.
            val hasQrCodes1 = (skusBean.qrCodes ?: emptyList()).isNotEmpty()
            if (hasQrCodes1) {
                setEditable(numEdit, false)
            } else {
                setEditable(numEdit, true)
                // numEdit is passed as both the watched field and the field to reset, and
                // tvUnitTotal is passed so that typing refreshes the line total.
                val watcher: TextWatcher = GoodsNumWatcher(numEdit, holder, skusBean, tvUnitTotal, numEdit, this)
                numEdit.tag = watcher
                numEdit.addTextChangedListener(watcher)
                // An empty field is allowed while the user types, and the watcher stores 0 for it.
                // Leaving the field writes "1", which runs the watcher again and stores 1.
                numEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus && TextUtils.isEmpty(numEdit.text.toString())) {
                        numEdit.setText("1")
                    }
                }
            }
        }
        // 有 qrCodes 时购买数量按钮不可用
        val hasQrCodes = (skusBean.qrCodes ?: emptyList()).isNotEmpty()
        // Rows without codes get working plus and minus buttons. Rows with codes have both cleared
        // and disabled, because a recycled view may still carry listeners from an earlier row.
        if (!hasQrCodes) {
            // minus button
            val btnMinus = holder.getView<View>(R.id.texing_less)
            btnMinus?.isEnabled = true
            btnMinus?.setOnClickListener {
                // The count never drops below 1. For example, 3 becomes 2, and 1 stays at 1
                // because coerceAtLeast(1) lifts 0 back to 1.
                skusBean.goodsNum = (skusBean.goodsNum!!.toInt() - 1).coerceAtLeast(1)
                // This setText also runs GoodsNumWatcher. The watcher finds the value already
                // stored, so it leaves the bean as it is but still calls the listener with false,
                // before this click calls it with true.
                numEdit?.setText(skusBean.goodsNum.toString())
                tvUnitTotal?.text = "¥ " + ClickUtils.formatPrice(skusBean.price * skusBean.goodsNum!!)
                operationListener?.onOperation(skusBean, true)
            }
            val btnPlus = holder.getView<View>(R.id.texing_plus)
            btnPlus?.isEnabled = true
            btnPlus?.setOnClickListener {
                // There is no upper limit, so every click adds exactly 1.
                skusBean.goodsNum = skusBean.goodsNum!!.toInt() + 1
                numEdit?.setText(skusBean.goodsNum.toString())
                tvUnitTotal?.text = "¥ " + ClickUtils.formatPrice(skusBean.price * skusBean.goodsNum!!)
                operationListener?.onOperation(skusBean, true)
            }
        } else {
            holder.getView<View>(R.id.texing_less)?.setOnClickListener(null)
            holder.getView<View>(R.id.texing_less)?.isEnabled = false
            holder.getView<View>(R.id.texing_plus)?.setOnClickListener(null)
            holder.getView<View>(R.id.texing_plus)?.isEnabled = false
        }
        // 8. 套装
        val kitPackFlag = skusBean.kitPack ?: 0
        // A null kitPack counts as 0. Only the value 1 shows the kit section and its divider.
        if (kitPackFlag != 1) {
            holder.setGone(R.id.kit_section, false)
            holder.setGone(R.id.kit_divider, false)
            holder.setText(R.id.quantity_title, "购买数量")
        } else {
            holder.setGone(R.id.kit_section, true)
            holder.setGone(R.id.kit_divider, true)
            // The title shows quantity and kit size. For example, goodsNum 3 and kitNum 5 give
            // "购买数量（3/5）". GoodsNumWatcher rewrites this title while the user types.
            holder.setText(R.id.quantity_title, "购买数量（" + skusBean.goodsNum + "/" + skusBean.kitNum + "）")
            // set icons for checkbox
            val kitCheckbox = holder.getView(R.id.kit_select_checkbox) as TextView?
            val kitPackEdit = holder.getView(R.id.kit_pack_num) as REditText?
            updateKitState(skusBean.kitCheckbox == 1, kitCheckbox, kitPackEdit)
            // Checking sets kitPackNum to 1 and unchecking sets it to 0. The field's editability
            // is updated before setText, and the watcher then finds the value already stored, so
            // only the listener call reports the change.
            kitCheckbox?.setOnClickListener {
                // toggle
                if (skusBean.kitCheckbox == 1) {
                    skusBean.kitCheckbox = 0
                    skusBean.kitPackNum = 0
                } else {
                    skusBean.kitCheckbox = 1
                    skusBean.kitPackNum = 1
                }
                updateKitState(skusBean.kitCheckbox == 1, kitCheckbox, kitPackEdit)
                kitPackEdit?.setText(skusBean.kitPackNum.toString() + "")
                operationListener?.onOperation(skusBean, true)
            }
            val kitMinus = holder.getView(R.id.kit_pack_less) as TextView?
            kitMinus?.setOnClickListener {
                // Minus and plus act only while the kit is checked. They report through
                // PosCartManager.changeProduct rather than the operation listener. Minus stops at
                // 1, so 2 becomes 1 and 1 stays at 1.
                if (skusBean.kitCheckbox == 1) {
                    skusBean.kitPackNum = (skusBean.kitPackNum!!.toInt() - 1).coerceAtLeast(1)
                    kitPackEdit?.setText(skusBean.kitPackNum.toString() + "")
                    PosCartManager.instance.changeProduct(skusBean)
                }
            }
            val kitPlus = holder.getView(R.id.kit_pack_plus) as TextView?
            kitPlus?.setOnClickListener {
                // This follows the same pattern as minus but has no upper limit. The setText that
                // follows runs KitPackWatcher, which sees the stored value and does not call
                // changeProduct a second time.
                if (skusBean.kitCheckbox == 1) {
                    skusBean.kitPackNum = skusBean.kitPackNum!!.toInt() + 1
                    kitPackEdit?.setText(skusBean.kitPackNum.toString() + "")
                    PosCartManager.instance.changeProduct(skusBean)
                }
            }
            // This uses the same tag pattern as the quantity field: the old watcher is removed
            // before setText, so a recycled view cannot write into the previous row's bean.
            if (kitPackEdit != null) {
                if (kitPackEdit.tag != null) {
                    kitPackEdit.removeTextChangedListener(kitPackEdit.tag as TextWatcher)
                }
                // A null kitPackNum is shown as "0". Unlike the quantity field, this field always
                // gets a watcher, and updateKitState alone controls whether it can be edited.
                kitPackEdit.setText((skusBean.kitPackNum ?: 0).toString() + "")
                val kitWatcher: TextWatcher =
                    KitPackWatcher(kitPackEdit, holder, skusBean, kitPackEdit)
                kitPackEdit.tag = kitWatcher
                kitPackEdit.addTextChangedListener(kitWatcher)
                // The refill to "1" happens only for a checked kit. An unchecked kit keeps
                // whatever it shows, normally "0".
                kitPackEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (!hasFocus && skusBean.kitCheckbox == 1 && TextUtils.isEmpty(kitPackEdit.text.toString())) {
                        kitPackEdit.setText("1")
                    }
                }
            }
        }
    }

    /**
     * The drawable is placed at the left of the kit checkbox text, and the same flag sets whether
     * the pack count can be edited, so the icon and the field never disagree.
     */
    private fun updateKitState(checked: Boolean, kitCheckbox: TextView?, kitPackEdit: EditText?) {
        if (checked) {
            kitCheckbox?.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(R.drawable.kit_checked),
                null,
                null,
                null
            )
            setEditable(kitPackEdit, true)
        } else {
            kitCheckbox?.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.getDrawable(R.drawable.kit_unchecked),
                null,
                null,
                null
            )
            setEditable(kitPackEdit, false)
        }
    }

    /**
     * The branches run in order and the first matching item type wins. An item that matches no
     * type binds nothing, except under the item_image_add layout. A null holder binds nothing.
     */
    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun convert(holder: BaseViewHolder?, item: T) {
        if (holder != null) {
            // A selected denomination gets the selected background and white text, and an
            // unselected one gets the other background and blue text. Both states are set every
            // time, so recycled rows never keep a stale look.
            if (item is PreferProductResponse.ModelsBean) {
                if (item.isSelected) {
                    holder.setBackgroundRes(
                        R.id.product_denomination_tv,
                        R.drawable.bg_denomination_tv_selected
                    )
                    holder.setTextColor(R.id.product_denomination_tv, ResourceUtils.getColor(R.color.white))
                } else {
                    holder.setBackgroundRes(
                        R.id.product_denomination_tv,
                        R.drawable.bg_denomination_tv_unselect
                    )
                    holder.setTextColor(R.id.product_denomination_tv, ResourceUtils.getColor(R.color.icon_blue))

                }
                // trim with it <= ' ' strips spaces and control characters from both ends. A null
                // name becomes "".
                holder.setText(R.id.product_denomination_tv, (item.pName ?: "").trim { it <= ' ' })
            } else if (item is InventoryDetailResponse.ModelsBean) {
                val bean = item
                holder.setText(R.id.product_denomination_tv, bean.pName)
                holder.setText(R.id.num_tv, bean.quantity.toString() + "")
                // Zero and positive changes get a leading plus, for example 5 gives "+5" and 0
                // gives "+0". Negative values keep their own sign, for example -3 gives "-3".
                if (bean.quantity >= 0) {
                    holder.setText(R.id.num_tv, "+" + bean.quantity)
                    holder.setTextColor(R.id.num_tv, ResourceUtils.getColor(R.color.white))
                } else {
                    holder.setText(R.id.num_tv, bean.quantity.toString() + "")
                    holder.setTextColor(R.id.num_tv, ResourceUtils.getColor(R.color.text_color_6))
                }
                holder.setText(R.id.time, DateUtil.formatDateFromMillis(bean.insertTime))
                holder.setText(R.id.type, bean.adjustTypeValue ?: "")
            } else if (item is ItemInventoryResponse.ModelsBean) {
                val bean = item
                val simpleDraweeView =
                    holder.getView(R.id.image) as SimpleDraweeView
                // A null or empty image URL shows the default picture.
                if (!TextUtils.isEmpty(bean.imgUrl)) {
                    simpleDraweeView.setImageURI(bean.imgUrl)
                } else {
                    simpleDraweeView.setImageResource(R.drawable.default_pic_no)
                }


                holder.setText(R.id.product_denomination_tv, bean.pName ?: "")
                // suggestSalePrice is a string parsed as a number. The price shows only when it is
                // non-empty and not negative, so "0" still appears as "¥ 0".
                if (!TextUtils.isEmpty(bean.suggestSalePrice)
                    && bean.suggestSalePrice.toDouble() >= 0
                ) {
                    holder.setGone(R.id.product_price, true)
                    holder.setText(
                        R.id.product_price,
                        "¥ " + bean.suggestSalePrice
                    )
                } else {
                    holder.setGone(R.id.product_price, false)
                }
                // pType 0 and 1 have labels. Any other value gives empty text.
                holder.setText(
                    R.id.product_type,
                    if (bean.pType == 0) "成品" else if (bean.pType == 1) "零配件及助销品" else ""
                )
                // addOnClickListener routes taps on this child view to the screen's item child
                // click listener.
                holder.addOnClickListener(R.id.tv_guise_handle)
                holder.setText(R.id.tv_guise_number, bean.etupPreStock.toString() + "")
                val rTextView = holder.getView(R.id.tv_stock) as RTextView?
                if (rTextView != null) {
                    rTextView.text = bean.stock.toString() + ""
                    // Without a pCode, the stock cell is right-aligned, has a muted border and
                    // cannot be clicked. With one, it is centred, highlighted and carries the bean
                    // in its tag, so the click handler can read which product was tapped.
                    if (TextUtils.isEmpty(bean.pCode)) {
                        rTextView.helper.setBorderColorNormal(ResourceUtils.getColor(R.color.white_text_3))
                        rTextView.gravity = Gravity.RIGHT
                        rTextView.tag = null
                        rTextView.setClickable(false)
                    } else {
                        rTextView.helper.setBorderColorNormal(ResourceUtils.getColor(R.color.text_color_main))
                        rTextView.gravity = Gravity.CENTER
                        rTextView.tag = bean
                        rTextView.setClickable(true)

                        holder.addOnClickListener(R.id.tv_stock)
                    }
                }
                // A non-positive updateTime is treated as unset and shows empty text.
                if (bean.updateTime > 0) {
                    holder.setText(
                        R.id.tv_time,
                        "" + DateFormatUtil.formatDateTime(bean.updateTime)
                    )
                } else {
                    holder.setText(R.id.tv_time, "")
                }

                // The divider, title and list are shown only when there are same-product stock
                // entries. tv_other's selected state mirrors isUnfold, so it can show whether the
                // list is expanded.
                if (bean.sameProductStockList != null && (bean.sameProductStockList.isNotEmpty())) {
                    holder.setGone(R.id.v_diver_line, true)
                    holder.setGone(R.id.ll_other_title, true)
                    holder.setGone(R.id.ll_other_list, true)

                    (holder.getView(R.id.tv_other) as TextView?)?.isSelected = bean.isUnfold
                    holder.addOnClickListener(R.id.tv_other)

                    val otherList = holder.getView(R.id.ll_other_list) as LinearLayout?
                    if (otherList != null) {
                        // The list is cleared on every bind, because a recycled row would
                        // otherwise keep the previous item's entries. It is refilled only while
                        // unfolded.
                        otherList.removeAllViews()
                        if (bean.isUnfold) {
                            val layoutInflater = LayoutInflater.from(otherList.context)
                            // One row is inflated for each entry. With two entries, two rows are
                            // added; while folded, the list stays empty.
                            bean.sameProductStockList?.forEach {
                                val view =
                                    layoutInflater.inflate(R.layout.item_other_stock_layout, null)
                                val tvName = view.findViewById<TextView?>(R.id.tv_other_name)
                                if (tvName != null) {
                                    tvName.text = it.pCode + " " + it.pName
                                }
                                val tvCount = view.findViewById<TextView?>(R.id.tv_other_count)
                                if (tvCount != null) {
                                    tvCount.text = it.stock.toString()
                                    // The entry is stored in the count view's tag before the
                                    // adapter's child click listener is called, so the handler can
                                    // read which entry was tapped.
                                    tvCount.setOnClickListener { _ ->
                                        tvCount.tag = it
                                        getOnItemChildClickListener()?.onItemChildClick(this@MultiTypeAdapter, tvCount, 1)
                                    }
                                }
                                otherList.addView(view)
                            }
                        }
                    }
                } else {
                    holder.setGone(R.id.v_diver_line, false)
                    holder.setGone(R.id.ll_other_title, false)
                    holder.setGone(R.id.ll_other_list, false)
                }
            } else if (item is AccountItem) {
                holder.setText(R.id.phone_tv, item.name ?: "")
                holder.setText(R.id.user, item.number ?: "")
                // Exactly one row matches selectedPosition. When it is -1, no row is selected.
                holder.itemView.isSelected = holder.getLayoutPosition() == selectedPosition
            } else if (item is SaleEnterHistoryResponse.ModelsBean) {
                val bean = item
                holder.setText(R.id.phone_tv, bean.pCode + "-" + (bean.pName ?: ""))
                holder.setText(R.id.code_tv, bean.quantity.toString())
                holder.setText(R.id.operator_tv, bean.operator)
                // Only the time of day is shown. The date part of insertTime is dropped.
                holder.setText(R.id.time, SimpleDateFormat("HH:mm:ss").format(bean.insertTime))
                // This row reports a long click on right_click rather than a normal click.
                holder.addOnLongClickListener(R.id.right_click)
            } else if (item is StorePassItemBean) {
                val bean = item
                // The row number is one-based, so the first row shows "1".
                holder.setText(R.id.num, (holder.getLayoutPosition() + 1).toString())
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.desc, bean.desc)
                // Status "0" shows the bottom area with its own icon and text colour. Every other
                // status hides the bottom area and uses the other icon with white text.
                if ("0" == bean.status) {
                    holder.setGone(R.id.bottom, true)
                    holder.setImageDrawable(R.id.img, ResourceUtils.getDrawable(R.drawable.icon_list_ry))
                    holder.setTextColor(R.id.btn_status, ResourceUtils.getColor(R.color.black_text_8))
                } else {
                    holder.setGone(R.id.bottom, false)
                    holder.setImageDrawable(R.id.img, ResourceUtils.getDrawable(R.drawable.icon_list_tg))
                    holder.setTextColor(R.id.btn_status, ResourceUtils.getColor(R.color.white))
                }

                // 状态：0-待通关，1-进行中，2-待处理，3-审核中，4-未通关，5-已通关
                when (bean.status) {
                    "0" -> holder.setText(R.id.btn_status, "待通关")
                    "1" -> holder.setText(R.id.btn_status, "进行中")
                    "2" -> holder.setText(R.id.btn_status, "待处理")
                    "3" -> holder.setText(R.id.btn_status, "审核中")
                    "4" -> holder.setText(R.id.btn_status, "未通关")
                    "5" -> holder.setText(R.id.btn_status, "已通关")
                }

                // A status outside "0" to "5" leaves btn_status with the text from the view's
                // previous bind.
                val btnDetail = holder.getView(R.id.btn_detail) as TextView
                if ("2" == bean.status) {
                    // 待处理
                    holder.setGone(R.id.bottom_2, true)
                    holder.setText(R.id.btn_detail, "本关卡有未通过审核内容，请修改后重新提交 >>")
                    btnDetail.setCompoundDrawables(null, null, null, null)
                } else if ("1" == bean.status) {
                    // 进行中
                    holder.setGone(R.id.bottom_2, true)
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its minimum size first. Without them the icon would have no size.
                    val img = ResourceUtils.getDrawable(R.drawable.icon_list_js)!!
                    img.setBounds(0, 0, img.minimumWidth, img.minimumHeight);
                    btnDetail.setCompoundDrawables(img, null, null, null)
                    // The remaining time is expiredtime minus the current time in milliseconds.
                    // For example, an expiry 90000 ms away passes 90000 to formatDuration. The
                    // text changes only when the row is rebound.
                    btnDetail.text =
                        "  倒计时" + DateUtil.formatDuration(bean.expiredtime - Date().time) + "后结束"
                } else {
                    // Statuses other than "1" and "2" hide the second bottom area.
                    holder.setGone(R.id.bottom_2, false)
                }

            } else if (item is MenuBean) {
                // The same MenuBean is bound to different view ids depending on the layout. Any
                // other layout binds nothing for menus.
                when (layoutId) {
                    R.layout.item_multi_menu_layout -> {
                        holder.setImageResource(R.id.menu_image, item.imgResId)
                        holder.setText(R.id.name, item.title)
                        holder.setText(R.id.unit_name, item.content)
                    }
                    R.layout.activity_menu_product_type_item -> {
                        holder.setImageResource(R.id.image, item.imgResId)
                        holder.setText(R.id.phone_tv, item.title)
                    }
                    R.layout.activity_menu_item -> {
                        holder.setImageResource(R.id.image, item.imgResId)
                        holder.setText(R.id.title, item.title)
                    }
                }
            } else if (item is ItemInventoryByCodeResponse.ModelBean) {
                val bean =
                    item
                val simpleDraweeView =
                    holder.getView(R.id.image) as SimpleDraweeView
                // Only the first picture is shown. A null or empty list shows the default picture.
                if (bean.pPicLocations != null && bean.pPicLocations.size > 0) {
                    simpleDraweeView.setImageURI(bean.pPicLocations[0])
                } else {
                    simpleDraweeView.setImageResource(R.drawable.default_pic_no)
                }
                // CENTER_INSIDE fits the whole picture inside the view without enlarging it.
                simpleDraweeView.hierarchy
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                holder.setText(R.id.product_title, bean.pCode + "-" + bean.pName)
                // An empty price leaves only the label, with no "¥" sign.
                holder.setText(
                    R.id.unique_code,
                    "建议零售单价(1套)：" + if (TextUtils.isEmpty(bean.suggestSalePrice)) "" else "¥ " + bean.suggestSalePrice
                )
                // A null operatorTime shows empty text.
                if (bean.operatorTime != null) {
                    holder.setText(R.id.tv_time, DateFormatUtil.formatDateTime(bean.operatorTime))
                } else {
                    holder.setText(R.id.tv_time, "")
                }
            } else if (item is VerificationRecordRes.ModelDTO) {
                val bean = item

                holder.setText(R.id.tag_name_tv, bean.memberName)
                holder.setText(R.id.memberId, "" + bean.memberId)
                // storeMember 1 shows nothing. Every other value, including 0, shows the
                // non-store-member label.
                holder.setText(
                    R.id.tv_member_no_tupp_tag,
                    if (bean.storeMember == 1) "" else "非本店会员"
                )
                holder.setText(R.id.tv_shopping_name, bean.benefitCouponeName)
                holder.setText(R.id.tv_shopping_code, bean.benefitCouponeSn)
                // The product line is shown only when both the code and the name are non-empty. If
                // either is missing, the line is hidden.
                if (!TextUtils.isEmpty(bean.productCode) && !TextUtils.isEmpty(bean.productName)) {
                    holder.setGone(R.id.ll_product, true)
                    holder.setText(R.id.product_code_tv, bean.productCode + "-" + bean.productName)
                } else {
                    holder.setGone(R.id.ll_product, false)
                }
                holder.setText(R.id.unique_code_tv, bean.productUniqueCode ?: "")
                // verificationTime is converted with toLong before formatting. A null value shows
                // empty text.
                if (bean.verificationTime != null) {
                    holder.setText(R.id.verify_time_tv, DateFormatUtil.formatDateTime(bean.verificationTime.toLong()))
                } else {
                    holder.setText(R.id.verify_time_tv, "")
                }
                holder.setText(R.id.operate_by_tv, bean.operateBy)
            } else if (item is CartInfoRes.SkusBean) {
                bindSkuItem(holder, item)
            } else if (item is POSOrderDetailRes.ModelBean) {
                val bean = item
                holder.addOnClickListener(R.id.tagLayout)
                // The no-member text appears only when both name and mobile are empty. If either
                // is present, the name and phone lines are shown with a null part as "".
                if (TextUtils.isEmpty(bean.memberName) && TextUtils.isEmpty(bean.mobile)) {
                    holder.setText(R.id.tag_name_tv, "无会员信息")
                    holder.setGone(R.id.member_phone_tv, false)
                } else {
                    holder.setText(R.id.tag_name_tv, "会员名称：" + (bean.memberName ?: ""))
                    holder.setGone(R.id.member_phone_tv, true)
                    holder.setText(R.id.member_phone_tv, "会员手机：" + (bean.mobile ?: ""))
                }
                holder.setText(R.id.order_no_tv, "订单号：" + bean.orderCode)
                holder.setText(R.id.goods_num_tv, "共" + bean.goodsNum + "件商品")
                // All three image views are hidden first, so a recycled row never shows pictures
                // from a previous order.
                holder.setGone(R.id.product_image_1, false)
                holder.setGone(R.id.product_image_2, false)
                holder.setGone(R.id.product_image_3, false)
                // goodsPics is split on commas and the list is stored back on the bean. For
                // example, "a.jpg,b.jpg" shows images 1 and 2 and leaves image 3 hidden. An empty
                // string splits to one empty entry, so image 1 shows the default picture.
                val productimglistfrorread = bean.goodsPics?.split(",")
                bean.productimglistfrorread = productimglistfrorread
                if (productimglistfrorread != null) {
                    if (productimglistfrorread.isNotEmpty() == true) {
                        loadImage(
                            holder.getView(R.id.product_image_1) as SimpleDraweeView?,
                            productimglistfrorread.get(0)
                        )
                    }
                    if (productimglistfrorread.size > 1) {
                        loadImage(
                            holder.getView(R.id.product_image_2) as SimpleDraweeView?,
                            productimglistfrorread.get(1)
                        )
                    }
                    if (productimglistfrorread.size > 2) {
                        loadImage(
                            holder.getView(R.id.product_image_3) as SimpleDraweeView?,
                            productimglistfrorread.get(2)
                        )
                    }
                }
                // The amount is shown by default and hidden again for cancelled or unknown
                // statuses.
                holder.setText(R.id.money, "¥ " + bean.totalMny)
                holder.setGone(R.id.money, true)

                //0-待结账，1-已完成，3-已取消
                holder.addOnClickListener(R.id.refund_btn)
                holder.addOnClickListener(R.id.btn_print)
                // Refund and print are hidden first and shown only for status 0, so recycled rows
                // cannot keep them.
                holder.setGone(R.id.refund_btn, false)
                holder.setGone(R.id.btn_print, false)
                // Each status sets its label and a time formatted from a different field:
                // createTime for 0, payTime for 1 and cancelTime for 3. Any other status clears
                // both texts.
                when (bean.orderStatus) {
                    0 -> {
                        holder.setText(R.id.cancel_reason_tv, "待结账")
                        holder.setGone(R.id.refund_btn, true)
                        holder.setGone(R.id.btn_print, true)
                        holder.setText(R.id.cancel_time, "提交时间：" + DateFormatUtil.formatDateTime(bean.createTime))
                    }
                    1 -> {
                        holder.setText(R.id.cancel_reason_tv, "已完成")
                        holder.setText(R.id.cancel_time, "完成时间：" + DateFormatUtil.formatDateTime(bean.payTime))
                    }
                    3 -> {
                        holder.setText(R.id.cancel_reason_tv, "已取消")
                        holder.setText(R.id.cancel_time, "取消时间：" + DateFormatUtil.formatDateTime(bean.cancelTime))
                        holder.setGone(R.id.money, false)
                    }
                    else -> {
                        holder.setText(R.id.cancel_reason_tv, "")
                        holder.setText(R.id.cancel_time, "")
                        holder.setGone(R.id.money, false)
                    }
                }
                // The reason is shown only for status 3 with a non-empty reason. In every other
                // case the text is cleared, so recycled rows do not keep an old reason.
                val cancelReasonTv = holder.getView(R.id.cancel_reason_tv_2) as TextView?
                if (cancelReasonTv != null) {
                    val reasonText =
                        if (bean.orderStatus == 3 && !TextUtils.isEmpty(bean.cancelReason)) {
                            "理由：" + bean.cancelReason
                        } else ""
                    cancelReasonTv.setText(reasonText)
                }
            } else if (item is POSOrderListNewRes.ModelBean) {
                val bean = item
                // Root, cancel and charge-code taps all go to the item child click listener. The
                // listener can tell them apart by view id.
                holder.addOnClickListener(R.id.viewRoot).addOnClickListener(R.id.btnCancel).addOnClickListener(R.id.tvChargeCode)
                if (TextUtils.isEmpty(bean.memberName) && TextUtils.isEmpty(bean.memberMobile)) {
                    holder.setText(R.id.tag_name_tv, "无会员信息")
                    holder.setGone(R.id.member_phone_tv, false)
                } else {
                    holder.setText(R.id.tag_name_tv, "会员名称：" + bean.memberName)
                    holder.setGone(R.id.member_phone_tv, true)
                    holder.setText(R.id.member_phone_tv, "会员手机：" + bean.memberMobile)
                }
                holder.setText(R.id.order_no_tv, "订单号：" + bean.orderCode)
                holder.setText(R.id.goods_num_tv, "共" + bean.totalQty + "件商品")
                holder.setGone(R.id.product_image_1, false)
                holder.setGone(R.id.product_image_2, false)
                holder.setGone(R.id.product_image_3, false)

                // This follows the same three-image scheme as the order detail rows, but the split
                // list is not stored on the bean.
                val productimglistfrorread = bean.productImgList?.split(",")
                if (productimglistfrorread != null) {
                    if (!productimglistfrorread.isEmpty()) {
                        loadImage(
                            holder.getView(R.id.product_image_1) as SimpleDraweeView?,
                            productimglistfrorread.get(0)
                        )
                    }
                    if (productimglistfrorread.size > 1) {
                        loadImage(
                            holder.getView(R.id.product_image_2) as SimpleDraweeView?,
                            productimglistfrorread.get(1)
                        )
                    }
                    if (productimglistfrorread.size > 2) {
                        loadImage(
                            holder.getView(R.id.product_image_3) as SimpleDraweeView?,
                            productimglistfrorread.get(2)
                        )
                    }
                }
                holder.setText(R.id.money, "¥ " + bean.totalMny)
                holder.setGone(R.id.money, true)

                //0-待结账，1-已完成，3-已取消
                holder.addOnClickListener(R.id.refund_btn)
                holder.addOnClickListener(R.id.btn_print)
                holder.setGone(R.id.refund_btn, false)
                holder.setGone(R.id.btn_print, false)
                // Only a pending order (status 0) may be cancelled or paid from its row.
                holder.setGone(R.id.btnCancel, bean.orderStatus == 0)
                holder.setGone(R.id.tvChargeCode, bean.orderStatus == 0)
                // All statuses here show updateTime as it stands, without date formatting.
                when (bean.orderStatus) {
                    0 -> {
                        holder.setText(R.id.cancel_reason_tv, "待结账")
                        holder.setText(R.id.cancel_time, "提交时间：" + bean.updateTime)
                    }
                    1 -> {
                        holder.setText(R.id.cancel_reason_tv, "已完成")
                        holder.setText(R.id.cancel_time, "完成时间：" + bean.updateTime)
                    }
                    3 -> {
                        holder.setText(R.id.cancel_reason_tv, "已取消")
                        holder.setText(R.id.cancel_time, "取消时间：" + bean.updateTime)
                        holder.setGone(R.id.money, false)
                    }
                    else -> {
                        holder.setText(R.id.cancel_reason_tv, "")
                        holder.setText(R.id.cancel_time, "")
                        holder.setGone(R.id.money, false)
                    }
                }
                val cancelReasonTv = holder.getView(R.id.cancel_reason_tv_2) as TextView?
                if (cancelReasonTv != null) {
                    val reasonText =
                        if (bean.orderStatus == 3 && !TextUtils.isEmpty(bean.cancelReason)) {
                            "理由：" + bean.cancelReason
                        } else ""
                    cancelReasonTv.setText(reasonText)
                }
            } else if (item is CarListRes.ModelDTO) {
                val bean = item
                holder.addOnClickListener(R.id.tagLayout)
                // A null member name shows the no-member text.
                holder.setText(R.id.tag_name_tv, bean.memberName ?: "无会员信息")
                // Status "1" shows an editing label instead of the member id.
                if ("1" == bean.status) {
                    holder.setText(R.id.tag_phone_tv, "编辑中")
                } else {
                    holder.setText(R.id.tag_phone_tv, bean.memberId ?: "")
                }
                holder.setText(R.id.goods_num_tv, bean.pNum.toString())
                holder.setText(R.id.total_money_tv, "¥ " + bean.mny)
                // A null updateTime is formatted as 0.
                holder.setText(R.id.cancel_time, DateFormatUtil.formatDateTime(bean.updateTime ?: 0L))
                holder.setText(R.id.update_by_tv, bean.updateByName ?: "")
            } else if (item is SuitWaterListRes.ModelsBean) {
                val bean = item
                holder.setText(R.id.tv_product_name, bean.pCode + "-" + bean.pName)
                holder.setText(R.id.tv_snp, bean.splitQuantity.toString() + "")
                holder.setText(R.id.tv_qua, bean.quantity.toString() + "")
                holder.setText(R.id.tv_operator, bean.operator)
                // insertTime is converted to a Long and wrapped in a Date. Only the time of day is
                // shown.
                holder.setText(
                    R.id.tv_insert_time,
                    SimpleDateFormat("HH:mm:ss").format(Date(bean.insertTime!!.toLong()))
                )
            } else if (item is AfterSaleListRes.ModelDTO) {
                val bean = item
                holder.addOnClickListener(R.id.tagLayout)
                holder.setText(
                    R.id.tag_name_tv,
                    if (TextUtils.isEmpty(bean.memberName)) "无会员信息" else bean.memberName + " " + bean.memberMobile
                )
                // The after-sale type comes from the first product entry only. 1 and 2 have
                // labels, and any other value gives empty text.
                val afterType = bean.orderItemSumVo[0].afterFlag
                holder.setText(
                    R.id.after_type_tv,
                    if (afterType == 1) "退款" else if (afterType == 2) "退款退货" else ""
                )
                val contentViewGroup = holder.getView(R.id.ll_product) as LinearLayout
                // Product rows are rebuilt from scratch on every bind, so a recycled view shows
                // only this order's products.
                contentViewGroup.removeAllViews()
                bean.orderItemSumVo.forEach {
                    // Null entries are skipped and add no product row.
                    if (it == null) {
                        return@forEach
                    }
                    val view =
                        LayoutInflater.from(holder.itemView.context)
                            .inflate(R.layout.order_list_item_product_2, null)
                    ImageLoader.loadImage(
                        view.findViewById(R.id.product_pic),
                        it.goodsPicUrl
                    )
                    (view.findViewById(R.id.product_code_tv) as TextView?)?.setText(
                        it.pCode + "-" + it.goodsName
                    )
                    (view.findViewById(R.id.money_2) as TextView?)?.setText("退款：" + it.afterMny)
                    // afterFlag 1 hides the return count. Any other flag shows it, for example
                    // "退货：2".
                    if (it.afterFlag == 1) {
                        (view.findViewById(R.id.refund_num_tv) as TextView?)?.visibility =
                            View.GONE
                    } else {
                        (view.findViewById(R.id.refund_num_tv) as TextView?)?.apply {
                            text = "退货：" + it.afterNum
                            visibility = View.VISIBLE
                        }
                    }
                    (view.findViewById(R.id.update_by_tv) as TextView?)?.setText("操作人：" + bean.operator)
                    (view.findViewById(R.id.cancel_time) as TextView?)?.setText("操作时间：" + DateFormatUtil.formatDateTime(bean.operateTime ?: 0L))

                    // Every product row repeats the parent order's operator and operation time.
                    contentViewGroup.addView(view)
                }
            } else if (item is WorkOrderInfoRes.ModelBean) {
                val bean = item
                // Type 1 shows the logistics label. Every other value shows the customer-service
                // label.
                holder.setText(
                    R.id.title_tv,
                    if (bean.type == 1) "物流" else "客服"
                )
                holder.setText(
                    R.id.cancel_reason_tv,
                    when (bean.status) {
                        1 -> "待派单"; 2 -> "处理中"; 3 -> "已结束"; 4 -> "已撤销"; else -> ""
                    }
                )
                // A createTime of 0 or less shows empty text. Otherwise it is formatted as
                // month-day and hour-minute.
                holder.setText(
                    R.id.cancel_time,
                    if (bean.createTime.toLong() > 0L) SimpleDateFormat("MM-dd HH:mm").format(bean.createTime) else ""
                )

                holder.setText(R.id.tag_name_tv,  "" + bean.createUserId + " " + bean.createUserName)

                holder.setText(
                    R.id.type_tv, when (bean.questionType) {
                        // Code 8 shows the custom remark and falls back to "其他" when the remark is
                        // null. Unknown codes give empty text.
                        1 -> "物流及售后"; 2 -> "营销活动"; 3 -> "产品使用及质量"; 4 -> "渠道订货"; 5 -> "结业处理"; 6 -> "会员相关"; 7 -> "eTUP订单"; 8 -> bean.questionTypeRemark ?: "其他"; else -> ""
                    }
                )
                holder.setText(
                    R.id.type_tv2, when (bean.questionInfoType) {
                        // Code 11 uses the same remark fallback as question type 8. Codes outside
                        // 1 to 22 give empty text.
                        1 -> "时效延误"; 2 -> "预约迟到"; 3 -> "箱体破损"; 4 -> "卸货服务差"; 5 -> "窜货"; 6 -> "丢件"; 7 -> "漏/错放装箱单"; 8 -> "低填充率"; 9 -> "到货临期产品"; 10 -> "物流商分多次派货"; 11 -> bean.questionInfoRemark ?: "其他"; 12 -> "欠货问题"; 13 -> "促销机制"; 14 -> "优惠券/订货券/折扣差金额使用"; 15 -> "结业退货处理"; 16 -> "保证金退款"; 17 -> "专卖店售后服务"; 18 -> "产品真伪/溯源"; 19 -> "产品价格管控"; 20 -> "交易投诉"; 21 -> "发货投诉"; 22 -> "赠品投诉"; else -> ""
                    }
                )
                holder.setText(
                    R.id.complainant_type_tv, // 投诉类型：1-会员，2-专卖店，3-分销商，4-消费者，5-员工
                    when (bean.complainantType) {
                        1 -> "会员"; 2 -> "专卖店"; 3 -> "分销商"; 4 -> "消费者"; 5 -> "员工"; else -> ""
                    }
                )
            } else if (layoutId == R.layout.item_image_add) {
                // This branch is reached only when the item matched no type above. The item's
                // toString is used as the image address, loaded at 300 by 300.
                ImageLoader.loadImageResized(holder.getView(R.id.preview) as SimpleDraweeView?, item.toString(), 300, 300)
            }
        }
    }

    /**
     * 设置操作监听器
     */
    fun setOperationListener(listener: POSModel.POSCartOperationListener?) {
        // Cart rows read this field when they are clicked, so a listener set after binding still
        // receives later changes.
        operationListener = listener
    }

    /**
     * 获取操作监听器
     */
    fun getOperationListener(): POSModel.POSCartOperationListener? {
        // GoodsNumWatcher calls this after each typed change, so it reports to whichever listener
        // is current at that moment.
        return operationListener
    }

}
