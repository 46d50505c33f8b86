/*
 * Shows one work order for reading, or builds a new one for submission, depending on the boolean
 * intent extra "intent_type". In create mode, initLayout fills a fresh ModelBean from BaseInfo and
 * binds it at once. In view mode, loadDetail fetches the order by id and binds it on the UI
 * thread. bindDetail turns the bean's integer codes into label rows, and onClick reads those
 * labels back, maps them to codes, validates them and submits after a confirmation dialog. A
 * picked image passes through showImageSourceDialog, the base class's file callbacks,
 * handleImagePath, delayedUpload and uploadListener, with pendingImageView and uploadedUrl
 * carrying state between these steps.
 */
package com.fennovik.biz.ui.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ruffian.library.widget.REditText
import com.ruffian.library.widget.RLinearLayout
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.adapter.ImgAdapter
import com.fennovik.biz.adapter.SimpleImageAdapter
import com.fennovik.biz.base.BaseWorkOrderActivity
import com.fennovik.biz.entity.BooleanRes
import com.fennovik.biz.entity.StringResponse
import com.fennovik.biz.manager.bean.contract.ContarctImgBean
import com.fennovik.biz.manager.bean.workOrder.WorkOrderInfoRes
import com.fennovik.biz.model.UploadModel
import com.fennovik.biz.model.WorkOrderModel
import app.adapter.CommonViewHolder
import app.config.BaseInfo
import app.dialog.SimpleDialogBuilder
import eventbus.EventBus as MessageBus
import app.popup.ImageChooserDialog as ActionSheetBuilder
import thread.ThreadManager as ThreadHelper
import app.util.BitmapUtil
import app.toolkit.ObjectUtil
import app.util.ToastUtils as ToastUtil
import common.DateFormatUtil
import utils.KeyboardUtils as KeyboardUtil
import resource.ResourceUtils as ResourceUtil
import utils.ScreenUtils as ScreenUtil
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.util.ArrayList

/**
 * ARouter route for this screen. The view-mode branch of onClick navigates to this same path with
 * intent_type true, which opens a blank create form.
 */
@Route(path = "/app/WorkOrderEdit")
class WorkOrderEditActivity : BaseWorkOrderActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * True while a new order is being filled in. It decides focusability, which picker listeners
     * are attached, whether an add-image slot exists and which branch onClick takes.
     */
    private var editable: Boolean = false
    /**
     * The bean being shown or edited. It stays null until initLayout creates it or loadDetail
     * returns, so bindDetail and onClick return early before then.
     */
    private var modelBean: WorkOrderInfoRes.ModelBean? = null
    /**
     * Options for the complainant type picker. onClick maps each label back to a code, so "会员"
     * becomes 1.
     */
    private val memberTypes = listOf("会员", "专卖店", "分销商", "消费者")
    private val contactTypes = listOf("电话", "邮箱", "其他")
    /**
     * problemList is assigned in bindDetail before any picker can open.
     */
    private lateinit var problemList: List<String>
    /**
     * For type 1 orders bindDetail assigns issueList. For other orders only the 问题类型 text watcher
     * assigns it, so the issue picker relies on that watcher having run first.
     */
    private lateinit var issueList: List<String>
    /**
     * The image source sheet. It is built on first use and reused afterwards.
     */
    private var actionSheet: ActionSheetBuilder? = null
    /**
     * The image row whose add slot was tapped last. refreshImageList writes the uploaded URL into
     * that row's list.
     */
    private var pendingImageView: View? = null
    /**
     * URL returned by the most recent successful upload. refreshImageList ignores it while it is
     * empty.
     */
    private var uploadedUrl: String? = null
    /**
     * Permission set checked and requested by onPickCamera.
     */
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * Gives the base class MenuItemClickListener as the handler for menu items.
     */
    override fun getMenuCallback(): BaseQuickAdapter.OnItemClickListener = MenuItemClickListener()

    override fun getLayoutId(): Int = R.layout.activity_work_order_edit

    @SuppressLint("SetTextI18n")
    override fun initLayout() {
        // A missing extra counts as false, which means view mode.
        editable = intent.getBooleanExtra("intent_type", false)
        if (editable) {
            modelBean = WorkOrderInfoRes.ModelBean()
            // In create mode intent_data carries a menu code. "117010" gives a type 1 order, and
            // any other value, null included, gives a type 2 order.
            val menu = intent.getStringExtra("intent_data")
            modelBean?.let { m ->
                m.type = if (menu == "117010") 1 else 2
                val info = BaseInfo.instance
                // Creator, store and region fields come from the signed-in BaseInfo. onClick
                // copies most of the store and region fields from BaseInfo again just before
                // submission.
                m.createUserId = info.uid
                m.createUserName = info.baseInfo?.pOrganName2
                m.createUserDept = info.getStoreName()
                m.createUserType = 2
                m.clientId = info.getStoreCode()
                m.clientOrganName2 = info.baseInfo?.pOrganName2
                m.dbNo = info.baseInfo?.pCitparentno
                m.dbName = info.baseInfo?.pCitparent
                m.regionNo = info.baseInfo?.pCitregionoffice
                m.regionName = info.baseInfo?.pCitregionofficeName
                m.provinceNo = info.baseInfo?.pCitprovincialoffice
                m.provinceName = info.baseInfo?.pCitprovincialofficeName
            }
            // A new order has no id or status yet, so both labels are hidden.
            findViewById<TextView>(R.id.orderIdTV)?.visibility = View.GONE
            findViewById<RTextView>(R.id.orderStatusTV)?.visibility = View.GONE
            findViewById<RTextView>(R.id.woCommitBtn)?.text = "提交"
            bindDetail()
        } else {
            // In view mode the handling bar stays hidden unless bindDetail finds status 3 or 4.
            findViewById<LinearLayout>(R.id.handleMenuBar)?.visibility = View.GONE
            // In view mode intent_data is the order id passed to loadDetail.
            val id = intent.getStringExtra("intent_data")
            loadDetail(id)
        }
    }

    /**
     * Fills every row from modelBean. Pickers write into each row's content TextView, and onClick
     * reads that text back through getTrimmedText. Codes become labels through when, so an unknown
     * code shows an empty string, which onClick then treats as not filled in. The type 1 branch
     * and the other branch reuse layout9 to layout13 for different fields, so row ids alone do not
     * say what a row holds.
     */
    private fun bindDetail() {
        val m = modelBean ?: return
        findViewById<TextView>(R.id.typeTitleTV)?.text = if (m.type == 1) "物流" else "客服"
        findViewById<TextView>(R.id.userInfoTV)?.text = StringBuilder().append(m.createUserId).append(" ").append(m.createUserName).toString()
        // The id row appears only once the order has an id from the server.
        if (TextUtils.isEmpty(m.id)) {
            findViewById<TextView>(R.id.orderIdTV)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.orderIdTV)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.orderIdTV)?.text = "工单编号：${m.id}"
        }
        // Status codes 1 to 4 map to labels. Any other value, null included, leaves the badge
        // empty.
        findViewById<RTextView>(R.id.orderStatusTV)?.text = when (m.status) {
            1 -> "待派单"
            2 -> "处理中"
            3 -> "已结束"
            4 -> "已撤销"
            else -> ""
        }

        // Name and contact accept at most 20 characters and take focus only in create mode.
        bindTitle(findViewById<View>(R.id.layout1), "投诉人信息", m.complainantName)?.apply {
            hint = "姓名"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            isFocusableInTouchMode = editable
        }
        bindTitle(findViewById<View>(R.id.layout2), "", m.contactWay)?.apply {
            hint = "手机号码等联系方式"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            // The contact field accepts only digits and '-'.
            keyListener = DigitsKeyListener.getInstance("-1234567890")
            isFocusableInTouchMode = editable
        }
        // Codes 1 to 5 map to labels. The click listener is attached in both modes, but
        // onComplainantTypeClick returns at once outside create mode.
        bindTitle(findViewById<View>(R.id.layout3), "投诉人类型", when (m.complainantType) {
            1 -> "会员"; 2 -> "专卖店"; 3 -> "分销商"; 4 -> "消费者"; 5 -> "员工"; else -> ""
        })?.setOnClickListener { onComplainantTypeClick() }

        // Store, distributor and region rows are display-only. They are built from the bean fields
        // with string templates.
        bindTitle(findViewById<View>(R.id.layout4), "专卖店信息", m.clientOrganName2.toString())
        bindTitle(findViewById<View>(R.id.layout5), "所属分销商", "${m.dbNo} ${m.dbName}")
        bindTitle(findViewById<View>(R.id.layout6), "区域省办", "${m.regionName}/${m.provinceName}")

        // Only in create mode does the source row open its picker and watch its own text. Choosing
        // 其他 shows the remark row layout8, and any other choice hides it.
        bindTitle(findViewById<View>(R.id.layout7), "来源", when (m.sourceType) {
            1 -> "电话"; 2 -> "邮箱"; 3 -> "在线客服"; 4 -> "其他"; else -> ""
        })?.apply {
            if (editable) {
                setOnClickListener { onSourceTypeClick() }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        this@WorkOrderEditActivity.findViewById<View>(R.id.layout8)?.visibility =
                            if ("其他" == s.toString()) View.VISIBLE else View.GONE
                    }
                })
            }
        }
        bindTitle(findViewById<View>(R.id.layout8), "", m.sourceRemark)?.apply {
            hint = "请补充说明"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            isFocusableInTouchMode = editable
        }
        // The starting visibility follows the stored remark, so a viewed order that has a source
        // remark shows it.
        findViewById<View>(R.id.layout8)?.visibility =
            if (TextUtils.isEmpty(m.sourceRemark)) View.GONE else View.VISIBLE

        // Type 1 uses one fixed problem type and eleven specific issues with codes 1 to 11. The
        // other branch uses problem codes 2 to 8 and issue codes 12 to 22.
        if (modelBean?.type == 1) {
            findViewById<TextView>(R.id.woTitleTV)?.text = "物流工单"
            findViewById<TextView>(R.id.typeTitleTV)?.text = "物流"
            problemList = listOf("物流及售后")
            issueList = listOf("时效延误", "预约迟到", "箱体破损", "卸货服务差", "窜货", "丢件", "漏/错放装箱单", "低填充率", "到货临期产品", "物流商分多次派货", "其他")

            // problemList has a single entry, so this row always shows it whatever questionType
            // holds. For this type onClick always sets questionType to 1.
            bindTitle(findViewById<View>(R.id.layout9), "问题类型", problemList[0])?.apply {
                setOnClickListener { onProblemTypeClickMaterial() }
            }
            // In create mode the issue row opens the picker. Choosing 其他 shows layout11, which
            // matches code 11, the case where onClick requires a remark.
            bindTitle(findViewById<View>(R.id.layout10), "具体问题", when (m.questionInfoType) {
                1 -> "时效延误"; 2 -> "预约迟到"; 3 -> "箱体破损"; 4 -> "卸货服务差"; 5 -> "窜货"
                6 -> "丢件"; 7 -> "漏/错放装箱单"; 8 -> "低填充率"; 9 -> "到货临期产品"; 10 -> "物流商分多次派货"
                11 -> "其他"; else -> ""
            })?.apply {
                if (editable) {
                    setOnClickListener { onIssueTypeClickMaterial() }
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            this@WorkOrderEditActivity.findViewById<View>(R.id.layout11)?.visibility =
                                if ("其他" == s.toString()) View.VISIBLE else View.GONE
                        }
                    })
                }
            }
            bindTitle(findViewById<View>(R.id.layout11), "", m.questionInfoRemark)?.apply {
                hint = "请补充说明"
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                isFocusableInTouchMode = editable
            }
            // The remark row starts visible only when a remark is stored.
            findViewById<View>(R.id.layout11)?.visibility =
                if (TextUtils.isEmpty(m.questionInfoRemark)) View.GONE else View.VISIBLE

            // For type 1, layout12 and layout13 hold the pick number and the box number. Each
            // accepts up to 50 characters, and onClick requires both.
            findViewById<TextView>(R.id.contentTitle)?.text = "到货信息："
            bindTitle(findViewById<View>(R.id.layout12), "拣货单号", m.pickNo)?.apply {
                hint = "拣货单号"; filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                isFocusableInTouchMode = editable
            }
            bindTitle(findViewById<View>(R.id.layout13), "所在箱号", m.boxNo)?.apply {
                hint = "所在箱号"; filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                isFocusableInTouchMode = editable
            }
            // Hides the spacer inside layout13. The other branch does the same.
            findViewById<View>(R.id.layout13)?.findViewById<View>(R.id.spacer)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.woTitleTV)?.text = "客服工单"
            findViewById<TextView>(R.id.typeTitleTV)?.text = "客服"
            // Seven problem types. bindDetail and onClick map them to codes 2 ("营销活动") to 8
            // ("其他").
            problemList = listOf("营销活动", "产品使用及质量", "渠道订货", "结业处理", "会员相关", "eTUP订单", "其他")

            bindTitle(findViewById<View>(R.id.layout9), "问题类型", when (m.questionType) {
                2 -> "营销活动"; 3 -> "产品使用及质量"; 4 -> "渠道订货"; 5 -> "结业处理"
                6 -> "会员相关"; 7 -> "eTUP订单"; 8 -> "其他"; else -> ""
            })?.apply {
                if (editable) {
                    setOnClickListener { onProblemTypeClick() }
                    // The watcher is attached after bindTitle returns, so it reacts to later
                    // changes such as a picker selection.
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        // Each change clears and hides the issue and remark rows. It then loads
                        // issueList and shows layout10 for the four types that have sub-issues, or
                        // shows layout11 for 其他, and shows neither for any other type. For
                        // example, 结业处理 sets a two-item issueList and shows layout10, and onClick
                        // then requires an issue, mapping 保证金退款 to 16. onClick decides what to
                        // validate from these visibilities.
                        override fun afterTextChanged(s: Editable?) {
                            val activity = this@WorkOrderEditActivity
                            setItemText(activity.findViewById(R.id.layout10), "")
                            setItemText(activity.findViewById(R.id.layout11), "")
                            activity.findViewById<View>(R.id.layout10)?.visibility = View.GONE
                            activity.findViewById<View>(R.id.layout11)?.visibility = View.GONE
                            when ("$s") {
                                "渠道订货" -> { issueList = listOf("欠货问题", "促销机制", "优惠券/订货券/折扣差金额使用"); activity.findViewById<View>(R.id.layout10)?.visibility = View.VISIBLE }
                                "结业处理" -> { issueList = listOf("结业退货处理", "保证金退款"); activity.findViewById<View>(R.id.layout10)?.visibility = View.VISIBLE }
                                "会员相关" -> { issueList = listOf("专卖店售后服务", "产品真伪/溯源", "产品价格管控"); activity.findViewById<View>(R.id.layout10)?.visibility = View.VISIBLE }
                                "eTUP订单" -> { issueList = listOf("交易投诉", "发货投诉", "赠品投诉"); activity.findViewById<View>(R.id.layout10)?.visibility = View.VISIBLE }
                                "其他" -> { activity.findViewById<View>(R.id.layout11)?.visibility = View.VISIBLE }
                            }
                        }
                    })
                }
            }
            // In create mode the issue row opens the picker over the issueList chosen by the
            // watcher above.
            bindTitle(findViewById<View>(R.id.layout10), "具体问题", when (m.questionInfoType) {
                12 -> "欠货问题"; 13 -> "促销机制"; 14 -> "优惠券/订货券/折扣差金额使用"
                15 -> "结业退货处理"; 16 -> "保证金退款"; 17 -> "专卖店售后服务"
                18 -> "产品真伪/溯源"; 19 -> "产品价格管控"; 20 -> "交易投诉"
                21 -> "发货投诉"; 22 -> "赠品投诉"; else -> ""
            })?.apply {
                if (editable) {
                    setOnClickListener { onIssueTypeClick() }
                }
            }
            // Shown only for a positive stored issue code. A null code counts as 0 and hides the
            // row.
            findViewById<View>(R.id.layout10)?.visibility =
                if ((m.questionInfoType ?: 0) > 0) View.VISIBLE else View.GONE
            bindTitle(findViewById<View>(R.id.layout11), "", m.questionTypeRemark)?.apply {
                hint = "请补充说明"
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                isFocusableInTouchMode = editable
            }
            findViewById<View>(R.id.layout11)?.visibility =
                if (TextUtils.isEmpty(m.questionTypeRemark)) View.GONE else View.VISIBLE

            // Here layout12 and layout13 hold optional FMS and eTUP numbers, which onClick reads
            // without validating.
            findViewById<TextView>(R.id.contentTitle)?.text = "订单信息（选填）："
            bindTitle(findViewById<View>(R.id.layout12), "FMS单号", m.fmsOrderNo)?.apply {
                hint = "FMS单号"; filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                isFocusableInTouchMode = editable
            }
            bindTitle(findViewById<View>(R.id.layout13), "eTUP单号", m.etupOrderNo)?.apply {
                hint = "eTUP单号"; filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
                isFocusableInTouchMode = editable
            }
            findViewById<View>(R.id.layout13)?.findViewById<View>(R.id.spacer)?.visibility = View.GONE
        }

        // The complaint text accepts up to 200 characters. A null stored value shows as empty.
        findViewById<REditText>(R.id.complaintET)?.apply {
            hint = "200字以内"
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            setText(m.complaintContent ?: "")
            isFocusableInTouchMode = editable
        }

        // Collects the non-empty picture URLs in pic1..pic6 order. bindImages keeps at most 6 of
        // them and, in create mode, adds an add slot.
        bindImages(findViewById(R.id.layout15), "图片(选填，最多${6}张)", 6, ArrayList<String>().apply {
            if (!TextUtils.isEmpty(m.pic1)) add(m.pic1!!)
            if (!TextUtils.isEmpty(m.pic2)) add(m.pic2!!)
            if (!TextUtils.isEmpty(m.pic3)) add(m.pic3!!)
            if (!TextUtils.isEmpty(m.pic4)) add(m.pic4!!)
            if (!TextUtils.isEmpty(m.pic5)) add(m.pic5!!)
            if (!TextUtils.isEmpty(m.pic6)) add(m.pic6!!)
        })
        findViewById<View>(R.id.layout15)?.findViewById<View>(R.id.item_divider)?.visibility = View.GONE

        // Status 3 and 4 (已结束, 已撤销) show the handling bar, with the button relabelled so the user
        // can start a new order.
        val status = m.status
        if (status == 4 || status == 3) {
            findViewById<LinearLayout>(R.id.handleMenuBar)?.visibility = View.VISIBLE
            findViewById<RTextView>(R.id.woCommitBtn)?.text = "重新发起"
        }
        bindProgress()
    }

    /**
     * Shows the progress dialog, then fetches the order by id. The result is handled inside
     * runOnUiThread before any view is touched. A null response shows msg, and otherwise the
     * returned model replaces modelBean and is bound.
     */
    private fun loadDetail(id: String?) {
        showDialog()
        WorkOrderModel.getDetail(object : WorkOrderModel.WorkOrderDetailListener {
            override fun onDetailResult(rsp: WorkOrderInfoRes?, msg: String?) {
                getMActivity().runOnUiThread {
                    hideDialog()
                    if (rsp == null) ToastUtil.showLongToast(msg) else {
                        modelBean = rsp.model
                        bindDetail()
                    }
                }
            }
        }, id)
    }

    /**
     * In create mode this checks the form from top to bottom and writes each value into modelBean
     * as it goes. It stops at the first empty required field and shows a toast, so fields checked
     * earlier stay changed in the bean. It asks for confirmation and submits only after every
     * check passes. In view mode it closes this screen and opens a blank create form of the same
     * order type.
     */
    @OnClick(R.id.woCommitBtn)
    fun onClick(view: View) {
        when (view.id) {
            R.id.woCommitBtn -> {
                if (editable) {
                    val m = modelBean ?: return
                    val name = getTrimmedText(findViewById(R.id.layout1))
                    // also writes the name into the bean before the emptiness check, so the name
                    // is stored even when it is empty. The contact field works the same way.
                    if (TextUtils.isEmpty(name.also { m.complainantName = it })) {
                        ToastUtil.showLongToast("投诉人姓名：未填写！"); return
                    }
                    val contact = getTrimmedText(findViewById(R.id.layout2))
                    if (TextUtils.isEmpty(contact.also { m.contactWay = it })) {
                        ToastUtil.showLongToast("投诉人联系方式：未填写！"); return
                    }
                    val type = getTrimmedText(findViewById(R.id.layout3))
                    if (TextUtils.isEmpty(type)) {
                        ToastUtil.showLongToast("${getItemTitle(findViewById(R.id.layout3))}：未填写！"); return
                    }
                    // An unrecognised label maps to 0.
                    m.complainantType = when (type) { "会员" -> 1; "专卖店" -> 2; "分销商" -> 3; "消费者" -> 4; "员工" -> 5; else -> 0 }
                    val info = BaseInfo.instance
                    // Store and region codes are refreshed from BaseInfo at submit time.
                    m.clientId = info.getStoreCode()
                    m.clientOrganName2 = info.baseInfo?.pOrganName2
                    m.dbNo = info.baseInfo?.pCitparentno
                    m.dbName = info.baseInfo?.pCitparent
                    m.regionNo = info.baseInfo?.pCitregionoffice
                    m.provinceNo = info.baseInfo?.pCitprovincialoffice
                    val st = getTrimmedText(findViewById(R.id.layout7))
                    if (TextUtils.isEmpty(st)) {
                        ToastUtil.showLongToast("${getItemTitle(findViewById(R.id.layout7))}：未填写！"); return
                    }
                    m.sourceType = when (st) { "电话" -> 1; "邮箱" -> 2; "在线客服" -> 3; "其他" -> 4; else -> 0 }
                    // The remark is cleared first and kept only when the source is 其他 (code 4), so
                    // a remark from an earlier choice is not sent.
                    m.sourceRemark = ""
                    if (m.sourceType == 4) {
                        val remark = getTrimmedText(findViewById(R.id.layout8))
                        if (TextUtils.isEmpty(remark)) { ToastUtil.showLongToast("其他来源：未填写！"); return }
                        m.sourceRemark = remark
                    }
                    if (m.type == 1) {
                        // questionType is always 1 for type 1 orders.
                        m.questionType = 1
                        val issue = getTrimmedText(findViewById(R.id.layout10))
                        if (TextUtils.isEmpty(issue)) { ToastUtil.showLongToast("${getItemTitle(findViewById(R.id.layout10))}：未填写！"); return }
                        // Issue labels map to codes 1 to 11, and only 11 (其他) requires the remark
                        // from layout11.
                        m.questionInfoType = when (issue) { "时效延误" -> 1; "预约迟到" -> 2; "箱体破损" -> 3; "卸货服务差" -> 4; "窜货" -> 5; "丢件" -> 6; "漏/错放装箱单" -> 7; "低填充率" -> 8; "到货临期产品" -> 9; "物流商分多次派货" -> 10; "其他" -> 11; else -> 0 }
                        m.questionInfoRemark = ""
                        if (m.questionInfoType == 11) {
                            val related = getTrimmedText(findViewById(R.id.layout11))
                            if (TextUtils.isEmpty(related)) { ToastUtil.showLongToast("其他具体问题：未填写！"); return }
                            m.questionInfoRemark = related
                        }
                        // Pick number and box number are both required for type 1.
                        m.pickNo = getTrimmedText(findViewById(R.id.layout12))
                        if (TextUtils.isEmpty(m.pickNo)) { ToastUtil.showLongToast("拣货单号：未填写！"); return }
                        m.boxNo = getTrimmedText(findViewById(R.id.layout13))
                        if (TextUtils.isEmpty(m.boxNo)) { ToastUtil.showLongToast("所在箱号：未填写！"); return }
                    } else {
                        val qType = getTrimmedText(findViewById(R.id.layout9))
                        if (TextUtils.isEmpty(qType)) { ToastUtil.showLongToast("${getItemTitle(findViewById(R.id.layout9))}：未填写！"); return }
                        // Problem labels map to 2 to 8, so 渠道订货 gives 4.
                        m.questionType = when (qType) { "营销活动" -> 2; "产品使用及质量" -> 3; "渠道订货" -> 4; "结业处理" -> 5; "会员相关" -> 6; "eTUP订单" -> 7; "其他" -> 8; else -> 0 }
                        // questionInfoType is reset and set again only when the issue row is
                        // visible, which the problem-type watcher decides. A label missing from
                        // the table leaves it null. For example, 欠货问题 gives 12.
                        m.questionInfoType = null
                        findViewById<View>(R.id.layout10).let { lay ->
                            if (lay.visibility == View.VISIBLE) {
                                val detail = getTrimmedText(lay)
                                if (TextUtils.isEmpty(detail)) { ToastUtil.showLongToast("${getItemTitle(lay)}：未填写！"); return }
                                m.questionInfoType = when (detail) { "欠货问题" -> 12; "促销机制" -> 13; "优惠券/订货券/折扣差金额使用" -> 14; "结业退货处理" -> 15; "保证金退款" -> 16; "专卖店售后服务" -> 17; "产品真伪/溯源" -> 18; "产品价格管控" -> 19; "交易投诉" -> 20; "发货投诉" -> 21; "赠品投诉" -> 22; else -> null }
                            }
                        }
                        // The remark is cleared, and it becomes required only when the watcher has
                        // shown layout11, that is, after choosing 其他.
                        m.questionTypeRemark = ""
                        findViewById<View>(R.id.layout11).let { lay ->
                            if (lay.visibility == View.VISIBLE) {
                                val remark = getTrimmedText(lay)
                                if (TextUtils.isEmpty(remark)) { ToastUtil.showLongToast("问题类型的补充说明：未填写！"); return }
                                m.questionTypeRemark = remark
                            }
                        }
                        // FMS and eTUP numbers are stored as typed after trimming, even when
                        // empty.
                        m.fmsOrderNo = getTrimmedText(findViewById(R.id.layout12))
                        m.etupOrderNo = getTrimmedText(findViewById(R.id.layout13))
                    }
                    // The complaint text is stored without trimming, and it must be non-empty.
                    m.complaintContent = findViewById<REditText>(R.id.complaintET)?.text.toString()
                    if (TextUtils.isEmpty(m.complaintContent)) { ToastUtil.showLongToast("投诉内容：未填写！"); return }

                    // The tag was set by bindImages. filterNonEmpty drops the null add slot. Up to
                    // six URLs fill pic1..pic6 in order, and pic fields beyond the count are
                    // cleared.
                    val imgHolder = (findViewById<View>(R.id.layout15).tag as ContarctImgBean).imgList
                    val validImgs = filterNonEmpty(imgHolder)
                    m.pic1 = validImgs.getOrNull(0)
                    m.pic2 = validImgs.getOrNull(1)
                    m.pic3 = validImgs.getOrNull(2)
                    m.pic4 = validImgs.getOrNull(3)
                    m.pic5 = validImgs.getOrNull(4)
                    m.pic6 = validImgs.getOrNull(5)

                    // Only the confirm button submits, and cancel just closes the dialog.
                    val dialog = SimpleDialogBuilder(getMActivity())
                    dialog.setMessage("请确认是否提交？")
                    dialog.setSecondButtonText("取消").setSecondButtonListener { }
                    dialog.setFirstButtonText("确认").setFirstButtonListener { submitOrder() }
                    dialog.create().show()
                } else {
                    // Closes this screen and opens a new create form. A type 1 order passes
                    // "117010" so the new form is type 1 as well, and anything else creates a type
                    // 2 form.
                    onBackPressed()
                    ARouter.getInstance().build("/app/WorkOrderEdit")
                        .withString("intent_data", if (modelBean?.type == 1) "117010" else "117011")
                        .withBoolean("intent_type", true).withTransition(0, 0).navigation(getMActivity())
                }
            }
        }
    }

    /**
     * Opens the tapped progress image full screen. The item's string form is used as its path.
     */
    private fun onFlowImageClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        FullScreenImageActivity.openImage("${adapter.getItem(pos)}")
    }

    /**
     * Rebuilds the progress timeline from applyFlowList. The card stays hidden for a null or empty
     * list. Otherwise every entry except types 3 and 4 inflates one row, filled according to
     * flowType. The last row added loses its connector line and takes the txt_g2 colour, which
     * marks the end of the timeline.
     */
    private fun bindProgress() {
        findViewById<RLinearLayout>(R.id.progressLayout)?.visibility = View.GONE
        val m = modelBean ?: return
        val flows = m.applyFlowList
        if (flows == null || flows.isEmpty()) return
        findViewById<RLinearLayout>(R.id.progressLayout)?.visibility = View.VISIBLE
        // Clearing first means a repeated bind replaces the rows instead of appending to them.
        findViewById<LinearLayout>(R.id.progressChildLayout).removeAllViews()
        val inflater = LayoutInflater.from(getMActivity())
        for (dto in flows) {
            val holder = CommonViewHolder(inflater.inflate(R.layout.item_work_order_progress, null))
            when (dto.flowType) {
                // Type 1 is either pending (status 0) or dispatched, and the dispatched row also
                // hides its title block.
                1 -> { if (dto.flowStatus == 0) { holder.setText(R.id.statusTV, "等待派单"); holder.setVisible(R.id.timeTV, View.GONE) } else { holder.setText(R.id.statusTV, "已派单"); holder.setVisible(R.id.timeTV, View.GONE); holder.setVisible(R.id.titleLayout, View.GONE) }
                }
                // Type 2 is pending, or handled. A handled row shows the handler name and creation
                // time, the reply text, up to six reply images in a 4-column grid and the handling
                // date. A null time is formatted as 0.
                2 -> { if (dto.flowStatus == 0) { holder.setText(R.id.statusTV, "等待处理"); holder.setVisible(R.id.timeTV, View.GONE) } else { holder.setText(R.id.statusTV, "已处理"); holder.setText(R.id.timeTV, StringBuilder().append(dto.createUserName).append('\n').append(DateFormatUtil.formatDateTime(dto.createTime ?: 0L)).toString()); holder.setVisible(R.id.titleLayout, View.VISIBLE); holder.setText(R.id.titleTV, "回复："); holder.setText(R.id.contentTV, dto.content1 ?: ""); val images = ArrayList<String>(); if (!TextUtils.isEmpty(dto.pic1)) images.add(dto.pic1!!); if (!TextUtils.isEmpty(dto.pic2)) images.add(dto.pic2!!); if (!TextUtils.isEmpty(dto.pic3)) images.add(dto.pic3!!); if (!TextUtils.isEmpty(dto.pic4)) images.add(dto.pic4!!); if (!TextUtils.isEmpty(dto.pic5)) images.add(dto.pic5!!); if (!TextUtils.isEmpty(dto.pic6)) images.add(dto.pic6!!); if (images.isNotEmpty()) { holder.setVisible(R.id.imageLayout, View.VISIBLE); holder.getView<RecyclerView?>(R.id.contentRV2)?.apply { isNestedScrollingEnabled = false; layoutManager = GridLayoutManager(getMActivity(), 4); adapter = SimpleImageAdapter(R.layout.item_work_order_image_small).apply { setNewData(images); setOnItemClickListener { adapter, view, pos -> onFlowImageClick(adapter, view, pos) } } } }; holder.setVisible(R.id.timeTV2, View.VISIBLE); holder.setText(R.id.handleTimeLabel, "处理时间："); holder.setText(R.id.handleTimeTV, DateFormatUtil.formatDate(dto.handleTime ?: 0L)) }
                }
                // continue skips adding any row for types 3 and 4. Other unlisted types still add
                // a row with the layout's default content.
                3, 4 -> continue
                // Type 5 is a revocation, showing the reason and the associated order id, or "无"
                // when that id is null.
                5 -> { holder.setText(R.id.statusTV, "撤销工单"); holder.setText(R.id.timeTV, StringBuilder().append(dto.createUserName).append('\n').append(DateFormatUtil.formatDateTime(dto.createTime ?: 0L)).toString()); holder.setVisible(R.id.titleLayout, View.VISIBLE); holder.setText(R.id.titleTV, "理由："); holder.setText(R.id.contentTV, dto.content1 ?: ""); holder.setVisible(R.id.contentTV2, View.VISIBLE); holder.setText(R.id.statusTV2, "关联工单编号："); holder.setText(R.id.timeTV3, "${dto.associatedId ?: "无"}") }
                // Type 0 is the creation step, showing the creator id, name and time.
                0 -> { holder.setText(R.id.statusTV, "发起工单"); holder.setText(R.id.timeTV, StringBuilder().append(dto.createUserId).append(' ').append(dto.createUserName).append('\n').append(DateFormatUtil.formatDateTime(dto.createTime ?: 0L)).toString()) }
            }
            findViewById<LinearLayout>(R.id.progressChildLayout).addView(holder.itemView)
            // Runs 100 ms later so that itemView.height has been measured before adjustHeight uses
            // it.
            holder.itemView.postDelayed({ adjustHeight(holder) }, 100)
        }
        // Styles the last row added as the end of the timeline.
        if (findViewById<LinearLayout>(R.id.progressChildLayout).childCount > 0) {
            findViewById<LinearLayout>(R.id.progressChildLayout).getChildAt(findViewById<LinearLayout>(R.id.progressChildLayout).childCount - 1)?.let {
                it.findViewById<View>(R.id.leftLine)?.visibility = View.GONE
                it.findViewById<RTextView>(R.id.node)?.helper?.setBackgroundColorNormal(ResourceUtil.getColor(R.color.txt_g2))
                it.findViewById<TextView>(R.id.statusTV)?.setTextColor(ResourceUtil.getColor(R.color.txt_g2))
            }
        }
    }

    /**
     * Stores a ContarctImgBean in view.tag as the list shared by the adapter, refreshImageList and
     * onClick. A null entry is the add slot. It goes first, only in create mode and only while
     * fewer than max images exist. For example, max 6 with two URLs in create mode gives [null,
     * url1, url2].
     */
    private fun bindImages(view: View, title: String, max: Int, images: List<String>?) {
        setItemTitle(view, title)
        val bean = ContarctImgBean()
        bean.imgMax = max
        // Empty slot that opens the image source picker
        if (editable && (images == null || images.size < max)) { bean.imgList.add(null) }
        // Copies at most max URLs, keeping their order.
        images?.let { for (i in 0 until kotlin.math.min(max, it.size)) bean.imgList.add(it[i]) }
        view.tag = bean
        view.findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(getMActivity(), 4, RecyclerView.VERTICAL, false)
            val adapter = ImgAdapter(bean.imgList).apply {
                setSelectable(editable)
                setOnItemChildClickListener { _, clicked, pos ->
                    if (clicked.id == R.id.image) {
                        // Tapping the empty slot remembers this row and opens the source sheet.
                        // Tapping an image opens it full screen.
                        val path = bean.imgList[pos]
                        if (TextUtils.isEmpty(path)) {
                            pendingImageView = view
                            showImageSourceDialog()
                        } else {
                            FullScreenImageActivity.openImage(path)
                        }
                    } else if (clicked.id == R.id.close) {
                        // After a removal, an add slot is appended when the list becomes empty or
                        // its last entry is an image.
                        bean.imgList.removeAt(pos)
                        if (bean.imgList.size == 0) bean.imgList.add(null)
                        else if (bean.imgList[bean.imgList.size - 1] != null) bean.imgList.add(null)
                        this.notifyDataSetChanged()
                    }
                }
            }
            this.adapter = adapter
        }
        // A view-mode row with no images is hidden.
        if (!editable && images != null && images.isEmpty()) view.visibility = View.GONE
    }

    /**
     * The problem and issue pickers write the chosen label into the content TextView of layout9 or
     * layout10, which fires the watchers set in bindDetail.
     */
    private fun onProblemTypeClick() {
        val tv = findViewById<View>(R.id.layout9).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, problemList)
    }

    private fun onIssueTypeClick() {
        val tv = findViewById<View>(R.id.layout10).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, issueList)
    }

    /**
     * Returns at once outside create mode, because bindDetail attaches this listener in both
     * modes.
     */
    private fun onComplainantTypeClick() {
        if (!editable) return
        val tv = findViewById<View>(R.id.layout3).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, memberTypes)
    }

    /**
     * bindDetail attaches this only in create mode, so it needs no mode check.
     */
    private fun onSourceTypeClick() {
        val tv = findViewById<View>(R.id.layout7).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, contactTypes)
    }

    /**
     * Has the same mode check as onComplainantTypeClick, because the layout9 listener for type 1
     * is attached in both modes.
     */
    private fun onProblemTypeClickMaterial() {
        if (!editable) return
        val tv = findViewById<View>(R.id.layout9).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, problemList)
    }

    /**
     * Opens the picker over the logistics issueList that bindDetail assigned.
     */
    private fun onIssueTypeClickMaterial() {
        val tv = findViewById<View>(R.id.layout10).findViewById<TextView>(R.id.content)
        showOptionsPicker(tv, issueList)
    }

    /**
     * Hides the keyboard, then shows a single-column picker. The callback's first index selects a
     * label from options and writes it into tv.
     */
    private fun showOptionsPicker(tv: TextView, options: List<String>) {
        KeyboardUtil.hideSoftInput(getMActivity())
        val picker = OptionsPickerBuilder(getMActivity()) { i, _, _, _ ->
            tv.text = options[i]
        }.setCancelColor(-13355980).setSubmitColor(-13355980).build<String>()
        picker.setPicker(options)
        picker.show()
    }

    /**
     * Passes the result to the base class unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Camera and chooser results from the base class both go to handleImagePath whenever a path is
     * given.
     */
    override fun onCameraFile(path: String?) {
        super.onCameraFile(path)
        if (path != null) handleImagePath(path)
    }

    override fun onChooserFile(path: String?) {
        super.onChooserFile(path)
        if (path != null) handleImagePath(path)
    }

    /**
     * Rejects a missing file, and any name not ending in .png, .jpg or .jpeg written all in lower
     * case or all in upper case, so ".Jpg" is rejected. A valid file is uploaded 500 ms later
     * through a post on the window's root view.
     */
    private fun handleImagePath(path: String) {
        val f = File(path)
        if (!f.exists()) {
            ToastUtil.showShortToast("图片不存在，请重新上传")
            return
        }
        if (!(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG"))) {
            ToastUtil.showShortToast("图片格式非法，请上传png或者jpg图片")
            return
        }
        window?.decorView?.rootView?.postDelayed({ delayedUpload(f) }, 500)
    }

    /**
     * Shows the loading dialog, then runs the size check and upload on the named background
     * handler thread after 100 ms.
     */
    private fun delayedUpload(file: File) {
        showDialog(ResourceUtil.getString(R.string.loading))
        ThreadHelper.obtain("XHR_Background_HandlerThread").postDelayed({
            // Images above 1 MB are compressed before upload
            if (file.length() > 1048576L) {
                // A file larger than 1048576 bytes goes to compressImage with that same limit. A
                // null or missing result ends with a toast on the UI thread and no upload.
                val compressed = BitmapUtil.compressImage(file.absolutePath, 1048576L)
                if (compressed != null && compressed.exists()) {
                    UploadModel.doUploadImage(uploadListener, compressed)
                } else {
                    runOnUiThread {
                        hideDialog()
                        ToastUtil.showShortToast("图片过大，上传失败，请重新上传！")
                    }
                }
            } else {
                UploadModel.doUploadImage(uploadListener, file)
            }
        }, 100L)
    }

    /**
     * Runs on the UI thread. It hides the dialog and shows msg when rsp is null. For a non-empty
     * model it stores the URL and inserts it into the pending row, and an empty model only hides
     * the dialog.
     */
    private val uploadListener = object : UploadModel.UploadListener {
        override fun onUploadResult(rsp: StringResponse?, msg: String?) {
            runOnUiThread {
                hideDialog()
                if (rsp == null) ToastUtil.showShortToast(msg)
                else if (!ObjectUtil.isEmpty(rsp.model)) {
                    uploadedUrl = rsp.model
                    refreshImageList()
                }
            }
        }
    }

    /**
     * Replaces the last entry of the adapter's list with the new URL. It appends a fresh add slot
     * unless the list has reached imgMax. With imgMax 6, [null] becomes [url, null]. Five images
     * plus a trailing slot become six images with no slot.
     */
    private fun refreshImageList() {
        // Needs both a pending row that carries its tag and a non-empty uploaded URL.
        if (pendingImageView?.tag == null || TextUtils.isEmpty(uploadedUrl)) return
        val bean = pendingImageView!!.tag as ContarctImgBean
        val recyclerView = pendingImageView?.findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView?.adapter is ImgAdapter) {
            val adapter = recyclerView.adapter as ImgAdapter
            val list = adapter.data
            list.removeAt(list.size - 1)
            list.add(uploadedUrl)
            if (list.size != bean.imgMax) list.add(null)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The first call builds and shows the sheet. Every later call shows the stored sheet again.
     */
    private fun showImageSourceDialog() {
        if (this.actionSheet == null) {
            val sheet = ActionSheetBuilder(getMActivity())
            sheet.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setCancelListener { }
                .addItem("拍照", ActionSheetBuilder.ChooserButtonColor.Blue) { onPickCamera() }
                .addItem("相册", ActionSheetBuilder.ChooserButtonColor.Blue) { onPickAlbum() }
                .show()
            this.actionSheet = sheet
        } else {
            this.actionSheet?.show()
        }
    }

    /**
     * Opens the camera when CAMERA is already granted. Otherwise it requests the permission with
     * code 2, which onPermissionsGranted checks before calling takeCamera. Any exception thrown
     * here shows a toast.
     */
    private fun onPickCamera() {
        try {
            if (EasyPermissions.hasPermissions(getMActivity(), *cameraPermissions)) {
                takeCamera()
            } else {
                EasyPermissions.requestPermissions(getMActivity(), "需要获取您的照相使用权限", 2, *cameraPermissions)
            }
        } catch (e: Exception) {
            ToastUtil.showShortToast("请打开使用摄像头权限")
        }
    }

    private fun onPickAlbum() {
        takePhoto()
    }

    /**
     * Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        ToastUtil.showLongToast("请同意相关权限，否则功能无法使用")
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only request code 2, raised by onPickCamera, goes on to the camera.
        if (requestCode == 2) takeCamera()
    }

    /**
     * Success requires model == true. It then posts the list refresh event and closes the screen.
     * Any other outcome shows rsp.msg, or the supplied msg when rsp is null.
     */
    private fun submitOrder() {
        WorkOrderModel.addOrder(object : WorkOrderModel.WorkOrderAddListener {
            override fun onAddResult(rsp: BooleanRes?, msg: String?) {
                getMActivity().runOnUiThread {
                    if (rsp != null && rsp.model == true) {
                        MessageBus.getDefault().post("ORDER_LIST_refresh", 111)
                        ToastUtil.showLongToast("提交工单成功")
                        onBackPressed()
                    } else ToastUtil.showLongToast("${if (rsp == null) msg else rsp.msg}")
                }
            }
        }, modelBean)
    }
    /**
     * Left empty because initLayout starts any loading through loadDetail.
     */
    override fun requestData() {}

    /**
     * Keeps the order of the entries and drops null or empty ones, because TextUtils.isEmpty
     * treats null as empty.
     */
    private fun filterNonEmpty(list: List<String>) = ArrayList<String>(8).apply { for (s in list) if (!TextUtils.isEmpty(s)) add(s) }
    /**
     * Reads a row's content text and trims every leading and trailing character up to ' ', which
     * covers spaces and control characters.
     */
    private fun getTrimmedText(view: View?): String = view?.findViewById<TextView>(R.id.content)?.text.toString().trim { it <= ' ' }

    /**
     * Sets a row's content text, turning null into empty. It enables the row only in create mode
     * and allows multiple lines in view mode.
     */
    private fun setItemText(view: View?, text: String?) {
        view?.findViewById<TextView?>(R.id.content)?.apply {
            setText(text ?: "")
            isEnabled = editable
            if (!editable) setSingleLine(false)
        }
    }

    /**
     * Sizes the timeline connector to the row height minus 10 dp, but never below 60 px. If
     * dp2px(10f) returns 20, a 200 px row gets 180 and a 50 px row gets 60.
     */
    private fun adjustHeight(holder: CommonViewHolder) {
        val view = holder.getView<View>(R.id.leftLine)
        if (view != null) {
            val params = view.layoutParams
            params.height = kotlin.math.max(60, holder.itemView.height - ScreenUtil.dp2px(10f))
            view.layoutParams = params
        }
    }
}
