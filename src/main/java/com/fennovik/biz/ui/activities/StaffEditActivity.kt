/*
 * Fills the form from a passed staff record or leaves it blank, then lets the user set the name
 * and pick the status in StaffInfoSelectActivity. It sends the form through StaffManagerModel: as
 * an add when no record was passed, otherwise as an update carrying the record's employee code.
 * Both replies go to onSaved.
 */
package com.fennovik.biz.ui.activities

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.BaseInfo
import app.util.ToastUtils
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.BaseResponse
import com.fennovik.biz.entity.StaffManagerBean
import com.fennovik.biz.entity.StaffRequest
import com.fennovik.biz.model.StaffManagerModel

/**
 * Adds a staff member ("From" STAFF_ADD) or edits the one passed as "staff_info" (STAFF_EDIT): the name and the
 * employment status (chosen in StaffInfoSelectActivity). A saved change ends the screen with RESULT_OK, so the
 * caller reloads its list.
 */
class StaffEditActivity : BaseActivity(), StaffManagerModel.AddStaffListener, StaffManagerModel.UpdateStaffListener {

    /**
     * Null means adding. It is set only when From is STAFF_EDIT, and the rest of the screen
     * decides between add and edit by this field alone.
     */
    private var staff: StaffManagerBean.StaffContentBean? = null
    /** true: the account is active (在职). */
    private var status = true

    override fun getLayoutId(): Int = R.layout.activity_staff_edit

    override fun initLayout() {
        if ("STAFF_EDIT" == intent.getStringExtra("From")) {
            // The nullable cast lets a missing staff_info fall back to adding instead of failing.
            staff = intent.getSerializableExtra("staff_info") as StaffManagerBean.StaffContentBean?
        }
        // A local copy is used so the null checks below smart-cast, which the var property cannot
        // do.
        val editing = staff
        findViewById<TextView>(R.id.toolbar_title)?.text = if (editing == null) "添加员工" else "编辑员工"
        if (editing == null) {
            // A new staff member has no employee code yet, so its row is hidden.
            findViewById<View>(R.id.staff_no_rl)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.staff_no)?.text = editing.storeEmployeeCode
            findViewById<EditText>(R.id.staff_name)?.setText(editing.storeEmployeeName)
            status = editing.storeEmployeeStatus
        }
        showStatus()
    }

    override fun requestData() {
    }

    private fun showStatus() {
        findViewById<TextView>(R.id.tv_staff_edit_staff_status)?.text =
            resources.getString(if (status) R.string.employment_status_in else R.string.employment_status_out)
    }

    /** The role rows (manager, group, department manager) stay hidden: StaffRequest carries no role. */
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_return -> finish()
            R.id.tv_staff_edit_staff_status -> {
                val intent = Intent(mActivity, StaffInfoSelectActivity::class.java)
                intent.putExtra("From", "staff_status_selected")
                // Status travels as 1 for active and 2 otherwise; onActivityResult reads it back
                // the same way.
                intent.putExtra("STATUS", if (status) 1 else 2)
                startActivityForResult(intent, REQUEST_STATUS)
            }
            R.id.safe_btn -> save()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data leaves status as it was.
        if (requestCode == REQUEST_STATUS && resultCode == Activity.RESULT_OK && data != null) {
            // Any value but 1 means not active, and a missing selected_result counts as active.
            status = data.getIntExtra("selected_result", 1) == 1
            showStatus()
        }
    }

    private fun save() {
        // Trimmed, so a name of only spaces is refused like an empty one.
        val name = findViewById<EditText>(R.id.staff_name)?.text.toString().trim()
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入员工姓名")
            return
        }
        val request = StaffRequest()
        // Both add and update carry the store id that BaseInfo holds.
        request.storeId = BaseInfo.getInstance().storeId
        request.storeEmployeeName = name
        request.storeEmployeeStatus = status
        showDialog()
        val editing = staff
        if (editing == null) {
            StaffManagerModel.doAddStaff(this, request)
        } else {
            // The employee code tells the update which record to change; an add leaves it unset.
            request.storeEmployeeCode = editing.storeEmployeeCode
            StaffManagerModel.doUpdateStaff(this, request)
        }
    }

    override fun onAddStaffResult(response: BaseResponse?, error: String?) {
        // Both listeners hand off to the main thread before touching the dialog and toasts.
        runOnUiThread { onSaved(response, error) }
    }

    override fun onUpdateStaffResult(response: BaseResponse?, error: String?) {
        runOnUiThread { onSaved(response, error) }
    }

    /** response is null when the save failed; error is the message to show. */
    private fun onSaved(response: BaseResponse?, error: String?) {
        hideDialog()
        if (response == null) {
            ToastUtils.showShortToast(error)
            return
        }
        ToastUtils.showShortToast("保存成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        /**
         * Matches only the status pick started in onClick.
         */
        private const val REQUEST_STATUS = 1
    }
}
