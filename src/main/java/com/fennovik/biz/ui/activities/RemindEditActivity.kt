/*
 * Shows one water-filter replacement reminder record and lets the user create, edit or delete it.
 * initLayout picks the mode from whether the launching intent carries "intent_data", sets
 * isAdding, and only then calls populateForm, which reads isAdding to decide which rows are
 * editable and clickable. Phone edits in add mode clear memberId and the name, then look the
 * member up by phone, and a hit fills memberId and the name field. Date and product pickers write
 * into member and selectedIndex, and onClick checks the form, copies it into member and saves or
 * deletes it through RemindModel, finishing on success.
 */
package com.fennovik.biz.ui.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.OnClick
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.ruffian.library.widget.RTextView
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.EmptyRsp
import com.fennovik.biz.entity.member.RemindMemberRsp
import com.fennovik.biz.model.RemindModel
import app.dialog.SimpleDialogBuilder
import app.util.CalendarPickerHelper
import app.util.ToastUtils
import java.util.Date
import common.DateFormatUtil
import utils.KeyboardUtils
import resource.ResourceUtils
import utils.ScreenUtils

class RemindEditActivity : BaseActivity() {
    /**
     * Record being shown or built; it is filled in place by the pickers and by the submit handler,
     * then sent as a whole to RemindModel.
     */
    private var member: RemindMemberRsp.ModelDTO? = null
    /**
     * Member id found by the phone lookup; it is reset to null on every phone edit and copied into
     * member only when adding.
     */
    private var memberId: String? = null
    private var isAdding: Boolean = false
    /**
     * Kept in step with productNames by index, so entry i of both lists describes the same
     * product.
     */
    private val productCodes = listOf(
        "11109233", "11152149", "11156779"
    )
    private val productNames = listOf(
        "示例纳美玲珑牌家居净水系统",
        "纳美玲珑TPW-C2型家居净水系统（马卡蓝）",
        "示例纳美玲珑TPW2-C1家居净水器"
    )
    /**
     * Index into productCodes and productNames; it starts at 2, the last entry, which is what the
     * product row shows before the picker is used.
     */
    private var selectedIndex: Int = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_remind_edit
    }

    override fun requestData() { }

    /**
     * Chooses one of three modes: add (no extra), editable detail (sourceFlag 2, with a delete
     * action) or read-only detail (any other sourceFlag, with the toolbar button and the commit
     * button hidden).
     */
    override fun initLayout() {
        if (this.getIntent() == null || !this.getIntent().hasExtra("intent_data")) {
            // A new record starts with sourceFlag 2, the same value that marks records as
            // deletable and date-editable in detail mode.
            this.member = RemindMemberRsp.ModelDTO()
            this.member!!.sourceFlag = 2
            val titleView = this.findViewById<TextView>(R.id.toolbar_title)
            if (titleView != null) {
                titleView.setText("换滤芯提醒登记")
            }

            val nextLayout = this.findViewById<LinearLayout>(R.id.toolbar_next)
            nextLayout?.setVisibility(View.GONE)
            this.isAdding = true
        } else {
            // A missing or null extra leaves member null, so populateForm returns at once and the
            // form stays empty.
            this.member = this.getIntent().getSerializableExtra("intent_data") as RemindMemberRsp.ModelDTO?
            val titleView = this.findViewById<TextView>(R.id.toolbar_title)
            if (titleView != null) {
                titleView.setText("净水器换滤芯详情")
            }

            this.isAdding = false
            val sourceFlag = this.member?.sourceFlag
            if (this.member != null && sourceFlag != null && sourceFlag == 2) {
                val rightTextView = this.findViewById<TextView>(R.id.toolbar_right_text)
                if (rightTextView != null) {
                    rightTextView.text = "删除"
                }
            } else {
                val nextLayout = this.findViewById<LinearLayout>(R.id.toolbar_next)
                nextLayout?.setVisibility(View.GONE)
                val btnCommit = this.findViewById<RTextView>(R.id.commitBtn)
                btnCommit?.setVisibility(View.GONE)
            }
        }

        // Must come after isAdding is set, because every row below reads it.
        this.populateForm()
    }

    /**
     * Binds the five rows (phone, name, install date, serial number, product) from member and sets
     * per-row limits, focus and click behaviour for the current mode.
     */
    private fun populateForm() {
        val model = this.member ?: return

        val layoutPosition = this.findViewById<View>(R.id.layout1)
        val etPhone = this.bindItem(layoutPosition, "手机号", model.memberMobile)
        etPhone?.let {
            it.hint = "请输入电话号码"
            it.filters = arrayOf(InputFilter.LengthFilter(11))
            // The accepted keys include '-', but submission still needs exactly 11 characters
            // after trimming.
            it.keyListener = DigitsKeyListener.getInstance("-1234567890")
            it.isFocusableInTouchMode = this.isAdding
            if (this.isAdding) {
                (it as EditText).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Any edit, even one that only fixes a character, drops the looked-up id and
                    // the shown name before a new lookup, so a name from an earlier number is
                    // never saved with a new one.
                    override fun afterTextChanged(s: Editable?) {
                        setMemberId(this@RemindEditActivity, null)
                        val memberNameView = this@RemindEditActivity.findViewById<View>(R.id.layout2)
                        memberNameView?.findViewById<TextView>(R.id.content)?.text = ""
                        triggerMemberQuery(this@RemindEditActivity)
                    }
                })
            } else {
                // In detail mode the phone row becomes a right-aligned, non-editable label with a
                // call icon; tapping it opens the dialer.
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                params.topMargin = ScreenUtils.dp2px(15.0f)
                it.layoutParams = params
                val callDrawable = ResourceUtils.getDrawable(R.drawable.img_call)
                it.setCompoundDrawablesWithIntrinsicBounds(callDrawable, null, null, null)
                it.setOnClickListener { dialPhone(this@RemindEditActivity, it) }
            }
        }

        val layoutName = this.findViewById<View>(R.id.layout2)
        val etName = this.bindItem(layoutName, "姓名", model.memberName)
        etName?.let {
            it.hint = "请输入姓名"
            it.filters = arrayOf(InputFilter.LengthFilter(24))
            it.isFocusableInTouchMode = this.isAdding
        }

        val layoutDate = this.findViewById<View>(R.id.layout3)
        // In add mode the date row starts blank; in detail mode a null installDate is formatted as
        // 0 milliseconds.
        val dateText = if (this.isAdding) "" else DateFormatUtil.formatDate(model.installDate ?: 0L)
        val etDate = this.bindItem(layoutDate, "安装日期", dateText)
        etDate?.let {
            it.hint = "请选择安装日期"
            it.filters = arrayOf(InputFilter.LengthFilter(20))
            it.isFocusableInTouchMode = this.isAdding
            // The date picker is offered when adding or for sourceFlag 2 records; otherwise the
            // row loses its compound drawables and only shows the stored date.
            if (this.isAdding || (this.member != null && this.member!!.sourceFlag == 2)) {
                it.setOnClickListener { onInstallDateClick(this@RemindEditActivity, it) }
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        val layoutSn = this.findViewById<View>(R.id.layout4)
        val etSn = this.bindItem(layoutSn, "机身码", model.snCode)
        etSn?.let {
            it.hint = "（选填）请输入"
            it.filters = arrayOf(InputFilter.LengthFilter(50))
            // An empty serial number stays editable on self-registered records
            it.isFocusableInTouchMode =
                (TextUtils.isEmpty(model.snCode) && this.member?.sourceFlag == 2) || this.isAdding
        }

        val layoutProduct = this.findViewById<View>(R.id.layout5)
        // In add mode the row shows productNames[selectedIndex], not any stored product name.
        val productValue = if (this.isAdding) this.productNames[this.selectedIndex] else (model.productName ?: "")
        val etProduct = this.bindItem(layoutProduct, "净水器型号", productValue)
        etProduct?.let {
            if (this.isAdding) {
                it.setOnClickListener { showProductPicker(this@RemindEditActivity, it) }
            } else {
                it.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // The arrow on the product row is hidden in every mode, whether or not the row is
        // clickable.
        val arrowView = layoutProduct?.findViewById<View>(R.id.iv_arraw)
        arrowView?.visibility = View.INVISIBLE
    }

    /**
     * Sets a row's title and content text (null becomes "") and returns the content view, or null
     * when the row is missing, so the callers' let blocks are skipped.
     */
    private fun bindItem(itemView: View?, title: String?, value: String?): TextView? {
        val titleView = itemView?.findViewById<TextView>(R.id.title)
        titleView?.setText(title ?: "")
        val valueView = itemView?.findViewById<TextView>(R.id.content)
        valueView?.setText(value ?: "")
        return valueView
    }

    private fun getTrimmedText(itemView: View?): String {
        val raw = itemView?.findViewById<TextView>(R.id.content)?.text.toString()
        // Strip leading and trailing characters up to and including ' '
        var first = 0
        var last = raw.length - 1
        var breakFirst = false
        while (first <= last) {
            val char = if (!breakFirst) raw[first] else raw[last]
            // Any character at or below ' ' counts, so tabs, newlines and other control characters
            // are trimmed as well; for example "\t138 " becomes "138".
            val isWhitespace = char <= ' '
            if (!breakFirst) {
                if (!isWhitespace) breakFirst = true else ++first
            } else {
                // The first non-blank char found from the end closes the range, so inner spaces
                // are kept.
                if (!isWhitespace) return raw.subSequence(first, last + 1).toString()
                --last
            }
        }
        // Reached when the text is empty or all blank: first passes last, and an empty string
        // comes back; for example "   " ends with first = 3 and last = 2.
        return raw.subSequence(first, last + 1).toString()
    }

    /**
     * Looks the member up by the trimmed phone text; partial numbers send no request.
     */
    private fun queryMember() {
        val phone = getTrimmedText(findViewById(R.id.layout1))
        if (phone.length == 11) {
            com.fennovik.biz.model.RemindModel.getMemberInfo(object : com.fennovik.biz.model.RemindModel.FilterRemindListener {
                override fun getFilterRemindListResult(rsp: RemindMemberRsp?, msg: String?) {
                    // The result is handled on the UI thread because it touches views; a null
                    // response or null model leaves memberId and the name as they are.
                    this@RemindEditActivity.mActivity.runOnUiThread {
                        if (rsp != null) {
                            val detail = rsp.model
                            if (detail != null) {
                                // Setting the name field here does not touch the phone field, so
                                // its watcher does not fire again.
                                setMemberId(this@RemindEditActivity, detail.memberId)
                                val nameView = findViewById<View>(R.id.layout2)
                                nameView?.findViewById<TextView>(R.id.content)?.text = detail.memberName
                            }
                        }
                    }
                }
            }, phone)
        }
    }

    private fun showDatePicker() {
        val activity = this
        KeyboardUtils.hideSoftInput(this.mActivity)
        // Install dates can only be picked from 2010 to the current year.
        CalendarPickerHelper.showRangePicker(this.mActivity, 2010, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), null) { date, v ->
            onDatePicked(activity, date, v)
        }
    }

    /**
     * Both parameters are unused; the target is always the content view of the product row.
     */
    private fun showProductPicker(activity: RemindEditActivity, view: View) {
        val valueView = findViewById<View>(R.id.layout5).findViewById<View>(R.id.content)
        showOptionPicker(valueView as TextView, productNames)
    }

    private fun showOptionPicker(target: TextView, options: List<String>) {
        val activity = this
        KeyboardUtils.hideSoftInput(this.mActivity)
        // Builds a one-column picker over options; the chosen row index reaches onOptionSelected
        // as opt1.
        val pickerView = OptionsPickerBuilder(this.mActivity) { opt1, opt2, opt3, v ->
            onOptionSelected(activity, target, options, opt1, opt2, opt3, v)
        }
            .setCancelColor(-13355980)
            .setSubmitColor(-13355980)
            .build<String>()
        pickerView.setPicker(options)
        pickerView.show()
    }

    /**
     * Butter Knife routes the commit button and both toolbar actions here.
     */
    @OnClick(R.id.toolbar_next, R.id.commitBtn, R.id.toolbar_right_text)
    fun onClick(view: View) {
        when (view.getId()) {
            R.id.commitBtn -> {
                val phone = this.getTrimmedText(this.findViewById<View>(R.id.layout1))
                // Checks run in order (phone, name, install date, product) and stop at the first
                // failure with a toast; fields already checked are written into member by then, so
                // a failed submit still leaves those changes in member.
                if (phone.length != 11) {
                    ToastUtils.showLongToast("手机号格式不对！")
                } else {
                    if (this.member != null) {
                        this.member!!.memberMobile = phone
                    }

                    val name = this.getTrimmedText(this.findViewById<View>(R.id.layout2))
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showLongToast("请输入姓名")
                    } else {
                        if (this.member != null) {
                            this.member!!.memberName = name
                        }

                        // In detail mode the record keeps its own memberId; only new records take
                        // the looked-up one, which is null when no lookup matched.
                        if (this.member != null && this.isAdding) {
                            this.member!!.memberId = this.memberId
                        }

                        // The date is checked on member, not on the row text, so only a picked
                        // date or one loaded with the record passes.
                        if (this.member?.installDate == null) {
                            ToastUtils.showLongToast("请选择安装日期")
                        } else {
                            if (this.member != null) {
                                this.member!!.snCode = this.getTrimmedText(this.findViewById<View>(R.id.layout4))
                            }

                            val product = this.getTrimmedText(this.findViewById<View>(R.id.layout5))
                            if (TextUtils.isEmpty(product)) {
                                ToastUtils.showLongToast("请选择净水器型号")
                            } else {
                                if (this.member != null && this.isAdding) {
                                    // When adding, code and name are both taken from selectedIndex
                                    // rather than from the field text, so the saved pair always
                                    // matches one entry of the two lists; existing records keep
                                    // their stored pair.
                                    this.member!!.productCode = this.productCodes[this.selectedIndex]
                                }

                                if (this.member != null && this.isAdding) {
                                    this.member!!.productName = this.productNames[this.selectedIndex]
                                }

                                // Both new and existing records are saved through addFilterRemind;
                                // the progress dialog shown here is hidden in the callback
                                // whatever the result.
                                this.showDialog()
                                RemindModel.addFilterRemind(object : RemindModel.EditFilterRemindListener {
                                    override fun onEditResult(rsp: EmptyRsp?, msg: String?) {
                                        this@RemindEditActivity.mActivity.runOnUiThread {
                                            this@RemindEditActivity.hideDialog()
                                            // Only a non-null response whose success is true
                                            // closes the screen; otherwise the returned message is
                                            // shown.
                                            if (rsp != null && rsp.success) {
                                                ToastUtils.showLongToast("保存成功")
                                                this@RemindEditActivity.finish()
                                            } else {
                                                ToastUtils.showLongToast(msg.toString())
                                            }
                                        }
                                    }
                                }, this.member)
                            }
                        }
                    }
                }
            }

            R.id.toolbar_next -> {
                this.finish()
            }

            // Deleting needs confirmation; the cancel button's handler is empty.
            R.id.toolbar_right_text -> {
                val dialogBuilder = SimpleDialogBuilder(this.mActivity)
                dialogBuilder.setMessage("是否确认删除该条记录？")
                dialogBuilder.setSecondButtonText("取消")
                dialogBuilder.setFirstButtonText("确认")
                dialogBuilder.setSecondButtonListener { onCancelClick(it) }
                dialogBuilder.setFirstButtonListener { deleteRecord(this@RemindEditActivity, it) }
                dialogBuilder.create().show()
            }
        }
    }

    /**
     * Asks CalendarPickerHelper to dismiss its picker when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CalendarPickerHelper.dismissPicker()
    }

    /**
     * Callbacks that take the activity as a parameter; being inside the class, they can read and
     * set its private fields.
     */
    companion object {
        private fun getHostActivity(activity: RemindEditActivity): Activity {
            return activity.mActivity
        }

        /**
         * Stores the date as epoch milliseconds in member.installDate, which is the value the
         * submit check reads, and shows it formatted in the date row.
         */
        private fun onDatePicked(activity: RemindEditActivity, date: Date, v: View) {
            val member = activity.member
            member?.installDate = date.time

            val dateView = activity.findViewById<View>(R.id.layout3)
            val dateValue = dateView?.findViewById<TextView>(R.id.content)
            dateValue?.setText(DateFormatUtil.formatDate(date.time))
        }

        private fun triggerMemberQuery(activity: RemindEditActivity) {
            activity.queryMember()
        }

        private fun setMemberId(activity: RemindEditActivity, id: String?) {
            activity.memberId = id
        }

        /**
         * Only opt1 is used because the picker has one column; opt2, opt3 and v are ignored.
         */
        private fun onOptionSelected(
            activity: RemindEditActivity,
            target: TextView,
            options: List<String>,
            opt1: Int,
            opt2: Int,
            opt3: Int,
            v: View?
        ) {
            // Storing the index is what makes the submit handler save this entry's code and name
            // together.
            activity.selectedIndex = opt1
            target.setText(options[opt1])
        }

        private fun dialPhone(activity: RemindEditActivity, view: View) {
            // Uses the stored memberMobile, not the row text; the DIAL action opens the dialer
            // with the number filled in and does not place the call.
            val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:" + activity.member?.memberMobile))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With no app to handle the intent, the exception is only printed and nothing else
            // happens.
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        private fun onInstallDateClick(activity: RemindEditActivity, view: View) {
            activity.showDatePicker()
        }

        /**
         * Sends the current member to delFilterRemind behind a progress dialog and, like the save
         * path, finishes only on a successful response, on the host activity's UI thread.
         */
        private fun deleteRecord(activity: RemindEditActivity, view: View) {
            activity.showDialog()
            RemindModel.delFilterRemind(object : RemindModel.EditFilterRemindListener {
                override fun onEditResult(rsp: EmptyRsp?, msg: String?) {
                    getHostActivity(activity).runOnUiThread {
                        activity.hideDialog()
                        if (rsp != null && rsp.success) {
                            ToastUtils.showLongToast("删除成功")
                            activity.finish()
                        } else {
                            ToastUtils.showLongToast(msg.toString())
                        }
                    }
                }
            }, activity.member)
        }

        private fun onCancelClick(view: View) {}
    }
}
