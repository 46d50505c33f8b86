/*
 * Shows a paged list of courses under the parent id passed in the intent, and opens a tapped
 * course's url in BrowserActivity after recording the click. The initial request and each
 * load-more both go through loadCourses, which sends the current page to a lazily created
 * CoursePresenter. The presenter answers through onCourseListResult, which appends the items and
 * advances the page. The page counter and the adapter are the state these callbacks share.
 */
package com.fennovik.biz.ui.classroom

import android.annotation.SuppressLint
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.account.CoursePresenter
import app.popup.SpacingItemDecoration

import butterknife.OnClick

import com.fennovik.biz.R
import com.fennovik.biz.base.BaseActivity
import com.fennovik.biz.manager.bean.CourseListBean
import com.fennovik.biz.ui.activities.BrowserActivity

import contract.CourseListView

import course.SimpleListAdapter

import kotlinx.android.synthetic.main.activity_course_list.*

import resource.ResourceUtils

import com.chad.library.adapter.base.BaseQuickAdapter

class CourseListActivity : BaseActivity(), CourseListView, BaseQuickAdapter.RequestLoadMoreListener {
    private var presenter: CoursePresenter? = null
    /**
     * Page number sent with the next request. It advances only when a non-null result arrives, so
     * a failed request retries the same page.
     */
    private var page = 1
    private var adapter: SimpleListAdapter? = null
    private var courseParentId: Long = 0L
    override fun getLayoutId(): Int {
        return R.layout.activity_course_list
    }

    override fun initLayout() {
        courseParentId = intent.getLongExtra("course_parent_id", 0L)
        val titleText = intent.getStringExtra("icon_name")
        toolbar_title.setText(titleText)
        toolbar_next.visibility = View.GONE
        // State 1 is shown until the first result arrives. The disconnect listener reruns
        // requestData, which requests the current page again.
        state_view?.setViewState(1)
        state_view?.setOnDisConnectViewListener {
            requestData()
        }

        recyclerview?.let {
            it.layoutManager = LinearLayoutManager(mActivity)
            it.addItemDecoration(SpacingItemDecoration(ResourceUtils.getDimen(R.dimen.dp_2)))
            adapter = SimpleListAdapter(R.layout.item_course_layout)
            adapter?.openLoadAnimation(1)
            adapter?.setOnLoadMoreListener(this)
            adapter?.setOnItemClickListener { _, _, position ->
                adapter?.getItem(position)?.let {
                    CoursePresenter.recordClick(it.id)
                    BrowserActivity.open(it.url, "课程详情", "COURSE")
                }
            }
            it.adapter = adapter
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick(R.id.toolbar_back)
    fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> finish()
        }
    }

    override fun requestData() {
        loadCourses()
    }

    private fun loadCourses() {
        // The presenter is built on the first request and then reused by every later request,
        // including load-more.
        if (presenter == null) {
            presenter = CoursePresenter(transformer)
        }
        presenter?.loadCourseList(this, courseParentId, page)
    }

    override fun onCourseListResult(result: List<CourseListBean.CourseListItem>?) {
        // The state-view branches run only while the adapter holds no items, that is, for the
        // first page. For example, a null first result sets state 3, returns, and leaves page at
        // 1. A null or empty later result leaves the state view alone.
        if (adapter!!.getData().size == 0) {
            if (result == null) {
                state_view?.setViewState(3)
                return
            } else if (result.isEmpty()) {
                state_view?.setViewState(2)
                return
            } else {
                state_view?.visibility = View.GONE
            }
        }

        if (result != null) {
            // For example, page 1 returning 20 items moves page to 2 and keeps load-more open. A
            // following page of 7 items moves page to 3 and calls loadMoreEnd, so no further pages
            // are requested.
            page += 1
            adapter?.addData(result)
            adapter?.loadMoreComplete()
            // a page shorter than 20 items is the last one
            if (result.size < 20) {
                adapter?.loadMoreEnd(false)
            }
        }
    }

    /**
     * Reuses loadCourses, which sends the page already advanced by the previous result.
     */
    override fun onLoadMoreRequested() {
        loadCourses()
    }
}
