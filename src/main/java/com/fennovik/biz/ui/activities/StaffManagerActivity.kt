/*
 * Lists the current store's staff in a pull-to-refresh RecyclerView. StaffManagerModel fetches the
 * list for BaseInfo's storeId and calls back onStaffListResult. That callback switches to the UI
 * thread and shows the list, the empty view or the error layout. Tapping a row opens
 * StaffEditActivity in edit mode with that row's data, and toolbar_next opens it in add mode. When
 * either screen returns RESULT_OK, the list reloads. The adapter is created in initLayout and must
 * exist before any result arrives.
 */
package com.fennovik.biz.ui.activities

import app.adapter.StaffListAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.drabetia.common.widget.pullToRefresh.PtrFrameLayout
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.entity.StaffManagerBean
import com.fennovik.biz.model.StaffManagerModel
import app.config.BaseInfo
import app.popup.SpacingItemDecoration
import kotlinx.android.synthetic.main.activity_staff_manager.*
import refresh.RefreshBeginListener
import resource.ResourceUtils
import app.util.ClickUtils
import app.util.ToastUtils
import java.io.Serializable
import java.util.ArrayList

class StaffManagerActivity : BaseActivity(), RefreshBeginListener, StaffManagerModel.StaffListListener {

    private var emptyView: View? = null
    private var emptyText: TextView? = null

    private var adapter: StaffListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_staff_manager

    }

    @SuppressLint("InflateParams")
    override fun initLayout() {
        toolbar_right_text?.visibility = View.GONE
        toolbar_right_image?.visibility = View.VISIBLE
        // The layout must contain this view, or the !! throws during setup.
        toolbar_right_image!!.setImageResource(R.mipmap.ic_staff_edit)
        toolbar_title?.setText(R.string.staff_management)

        // The empty view is inflated once with no parent and reused each time the list is empty.
        // Because there is no parent, it gets no layout params, so showEmptyState sets them.
        emptyView = layoutInflater.inflate(R.layout.empty_find_house, null)
        emptyText = emptyView?.findViewById(R.id.empty_common_text)
        emptyText?.text = resources.getString(R.string.no_data_speak)

        // Pull gestures reach this activity's onRefreshBegin.
        members_pull_refresh_header!!.setPtrHandler(this)

        staff_recyclerview?.apply {
            layoutManager = LinearLayoutManager(mActivity)
            addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.dp_20), 2))
            val staffListAdapter = StaffListAdapter(R.layout.staff_list_item)
            staffListAdapter.setOnItemClickListener { _, _, position ->
                this@StaffManagerActivity.onItemClick(position)
            }
            // Both the field and the RecyclerView's adapter are set. handleStaffList,
            // showEmptyState and onItemClick reach the adapter through the field.
            this@StaffManagerActivity.adapter = staffListAdapter
            this.adapter = staffListAdapter
        }

    }

    private fun onItemClick(position: Int) {
        val intent = Intent(mActivity, StaffEditActivity::class.java).apply {
            putExtra("From", "STAFF_EDIT")
            // position indexes the adapter's current data. The item is passed as Serializable so
            // the edit screen can read it back under "staff_info".
            putExtra("staff_info", adapter!!.getData()[position] as Serializable)
        }
        startActivityForResult(intent, 0)

    }

    /**
     * The request code is not checked: RESULT_OK from either the edit or the add flow triggers a
     * reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            requestData()
        }
    }

    @OnClick(R.id.toolbar_back, R.id.toolbar_next, R.id.error_retry)
    fun onClick(view: View) {
        // Fast repeated taps are dropped, so one double tap cannot open two edit screens.
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            R.id.toolbar_back -> finish()
            R.id.error_retry -> requestData()
            R.id.toolbar_next -> {
                val intent = Intent(mActivity, StaffEditActivity::class.java).apply {
                    putExtra("From", "STAFF_ADD")
                }
                startActivityForResult(intent, 0)
            }
        }
    }

    /**
     * The dialog shown here is hidden in handleStaffList, which every result passes through,
     * including results from refreshes.
     */
    override fun requestData() {
        showDialog()
        StaffManagerModel.doGetStaffList(this, BaseInfo.getInstance().storeId)

    }

    /**
     * The model may call back off the main thread. A null bean means failure, and s then carries
     * the message to toast.
     */
    override fun onStaffListResult(bean: StaffManagerBean?, s: String?) {
        runOnUiThread {
            handleStaffList(bean, s)
        }

    }

    /**
     * The fetch starts 2000 ms after the pull. refreshStaffList closes the header right after
     * issuing the request, without waiting for its result.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout) {
        frame.postDelayed({
            refreshStaffList(frame)
        }, 2000)
    }

    private fun refreshStaffList(frame:PtrFrameLayout) {
        StaffManagerModel.doGetStaffList(this, BaseInfo.getInstance().storeId)
        frame.refreshComplete()

    }


    /**
     * There are three outcomes. A null bean shows a toast and the error layout. A non-empty models
     * list replaces the adapter data. Null or zero models, for example size 0, show the empty
     * view.
     */
    private fun handleStaffList(bean: StaffManagerBean?, s: String?) {
        hideDialog()
        if (bean == null) {
            ToastUtils.showShortToast(s)
            showErrorState()
        } else {
            if (bean.models != null && bean.models.size > 0) {
                members_pull_refresh_header?.visibility = View.VISIBLE
                error_layout?.visibility = View.GONE
                adapter!!.setNewData(bean.models)
            } else {
                showEmptyState()
            }
        }

    }

    private fun showErrorState() {
        members_pull_refresh_header?.visibility = View.GONE
        error_layout?.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        members_pull_refresh_header?.visibility = View.VISIBLE
        error_layout?.visibility = View.GONE
        emptyView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Clearing the data first removes rows from an earlier load, so only the empty view is
        // left.
        adapter!!.setNewData(ArrayList<StaffManagerBean.StaffContentBean>())
        adapter!!.setEmptyView(emptyView)
    }
}
