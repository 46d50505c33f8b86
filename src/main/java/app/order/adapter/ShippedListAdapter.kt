/*
 * Binds shipment rows, each with a product picture, name, shipped quantity, arrival date, an
 * expandable block of detail rows and receipt controls. The constructor's mode and the status set
 * through setStatus apply to the whole adapter. Together with each bean's clientId and
 * isConfirmReceive, they decide which receipt control a row shows. setStatus does not trigger a
 * refresh, so call it before rows are bound or refresh the adapter afterwards. Whether the detail
 * block srl is open comes from the bean's isExpanded flag, so that state follows the item across
 * recycled holders.
 */
package app.order.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.fennovik.biz.R
import com.fennovik.biz.entity.logistics.ShippedListResponse

import java.text.DateFormat
import java.text.SimpleDateFormat

import app.config.BaseInfo
import app.util.DateUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShippedListAdapter(private val mode: Int) :
    BaseQuickAdapter<ShippedListResponse.ModelBean.ShippedListBean, BaseViewHolder>(R.layout.item_shipped_list) {

    /**
     * This order status is read by every row. It is 0 until setStatus is called, and only the
     * value 6 enables btnShouhuoSQ.
     */
    private var status = 0
    /**
     * Parses arrivalTime written as date and time with milliseconds and a numeric zone offset such
     * as +0800.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    /**
     * Fills the title and content TextViews inside one detail row, writing an empty string for
     * null. If the row lacks either id, that field is skipped.
     */
    private fun setRowText(view: View, title: String?, arg: String?) {
        val titleTex: TextView? = view.findViewById(R.id.title)
        if (titleTex != null) {
            titleTex.text = if (title == null) "" else title
        }
        val contentTex: TextView? = view.findViewById(R.id.content)
        if (contentTex != null) {
            contentTex.text = if(arg == null ) "" else  arg
        }
    }

    override fun convert(helper: BaseViewHolder?, bean: ShippedListResponse.ModelBean.ShippedListBean?) {
        if (helper == null || bean == null) return
        // The picture is shown only for a non-empty pPic; otherwise the view is set to GONE.
        if(!TextUtils.isEmpty(bean.pPic)){
            helper.setGone(R.id.image_img, true)
            val imageImgView = helper.getView<SimpleDraweeView>(R.id.image_img)
            if (imageImgView != null) {
                imageImgView.setImageURI(bean.pPic)
                imageImgView.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE
            }
        }else {
            helper.setGone(R.id.image_img, false)
        }

        helper.setText(R.id.tv_name, bean.pCode + " " + bean.pName)
        helper.setText(R.id.tv_sum, bean.sdsoqs.toString())
        // The arrival text is parsed with dateFormat and reformatted by DateUtil.formatDate, and
        // an empty arrivalTime hides scbLlay. Text that does not match the pattern makes parse
        // throw ParseException, which convert does not catch.
        if(TextUtils.isEmpty(bean.arrivalTime)){
              helper.setGone(R.id.scbLlay, false)
        } else{
              helper.setGone(R.id.scbLlay, true)
              helper.setText(R.id.scb_time, DateUtil.formatDate(dateFormat.parse(bean.arrivalTime)))
        }

        if (bean.isExpanded){
             helper.setGone(R.id.srl,true)
             helper.setBackgroundRes(R.id.header_layout,R.mipmap.selector_item_shipped_gray)
        }else {
             helper.setGone(R.id.srl,false)
             helper.setBackgroundRes(R.id.header_layout,R.mipmap.selector_item_shipped_white)
        }

        // Receipt controls appear only in mode 1 and only for the store's own client. If
        // isConfirmReceive is 1, sqShouhuo shows. Otherwise status 6 shows btnShouhuoSQ and any
        // other status shows sqShouhuo. All other rows hide both.
        if(mode == 1 && bean.clientId != null && bean.clientId == BaseInfo.instance.storeCode ){
            if(bean.isConfirmReceive == 1){  //     客户确认收货  为1时候，显示已收货
                helper.setGone(R.id.sqShouhuo, true)
                helper.setGone(R.id.btnShouhuoSQ, false)
            }else {
                if (status == 6) {     //订单待收货客户能够操作
                    helper.setGone(R.id.sqShouhuo, false)
                    helper.setGone(R.id.btnShouhuoSQ, true)
                }else{
                    helper.setGone(R.id.sqShouhuo, true)
                    helper.setGone(R.id.btnShouhuoSQ, false)
                }
            }
        }else{
            helper.setGone(R.id.btnShouhuoSQ, false)
            helper.setGone(R.id.sqShouhuo, false)
        }

        if (bean.isShowDelay == 1) {
            helper.setGone(R.id.btnReminderSQ, true)
            helper.addOnClickListener(R.id.btnReminderSQ)
        } else {
            helper.setGone(R.id.btnReminderSQ, false)
        }

        // An empty kitCode gives an empty row; otherwise the code and name are joined by a hyphen.
        setRowText(helper.getView(R.id.layout1), "所属套装产品：",if(TextUtils.isEmpty(bean.kitCode)) "" else  bean.kitCode +"-"+bean.kitName)
        setRowText(helper.getView(R.id.layout2), "应发货数量：", bean.sduorg)
        setRowText(helper.getView(R.id.layout3), "箱号：", bean.carton)
        setRowText(helper.getView(R.id.layout4), "拣货单号：", bean.id)
        setRowText(helper.getView(R.id.layout5), "物流公司：", bean.carrier)
        setRowText(helper.getView(R.id.layout6), "物流单号：", bean.expressNo)
        // Each null part becomes empty, so when both are null the row still holds a single space.
        setRowText(helper.getView(R.id.layout7),
            "送货对象：",
            (if(bean.shipTo == null) "" else bean.shipTo )+ " " + ( if( bean.shipToName == null) ""  else bean.shipToName)
        )

        helper.addOnClickListener(R.id.header_layout)
        helper.addOnClickListener(R.id.sqShouhuo)
        helper.addOnClickListener(R.id.btnShouhuoSQ)
    }

    /**
     * Only stores the status. Rows already on screen keep their receipt controls until they are
     * bound again.
     */
    fun setStatus(status: Int) {
        this.status = status
    }
}
