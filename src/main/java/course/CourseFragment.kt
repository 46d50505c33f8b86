/*
 * Shows a course screen made of three lists: a horizontal strip of course tabs, a horizontal strip
 * of secondary courses, and a vertical list of course updates. requestData asks a CoursePresenter
 * for the tabs and the update list. The fragment implements the presenter's view interfaces, so
 * results come back through showCourseTabs, showSecondaryCourses and showUpdateList. Filling the
 * tabs triggers a load of the first tab's course list, and tapping a tab loads that tab's list.
 * The adapters are built in initLayout and later used with !!, so initLayout must run before any
 * data or click arrives.
 */
package course

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.CoursePresenter
import com.fennovik.biz.R
import com.fennovik.biz.base.BaseFragment
import com.fennovik.biz.manager.bean.CourseBean
import com.fennovik.biz.manager.bean.CourseListBean
import com.fennovik.biz.ui.activities.BrowserActivity
import com.fennovik.biz.ui.classroom.CourseListActivity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import contract.CourseListView2
import contract.CourseUpdateView
import contract.CourseView
import kotlinx.android.synthetic.main.fragment_course.*

/**
 * 说明：课程列表
 */
class CourseFragment : BaseFragment(), CourseView, CourseListView2, CourseUpdateView {
    // These stay null until initLayout finds the matching view; a view missing from the layout
    // leaves its adapter null.
    private var tabAdapter: TabAdapter? = null
    private var secondaryAdapter: SecondaryAdapter? = null
    private var updateAdapter: SimpleListAdapter? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_course
    }

    override fun initLayout() {
        val resumeListView = course_tab_list
        if (resumeListView != null) {
            val layoutParams = resumeListView.layoutParams as LinearLayout.LayoutParams
            // Pushes the tab strip below the status bar; the cast requires the strip's parent to
            // be a LinearLayout.
            layoutParams.topMargin = statusbar.StatusBarUtils.getStatusBarHeight(activity)
            resumeListView.layoutParams = layoutParams
            //设置布局管理器
            resumeListView.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            tabAdapter = TabAdapter(activity, R.layout.item_course)
            tabAdapter!!.openLoadAnimation(1)
            tabAdapter!!.setOnItemClickListener { baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view1: View?, i: Int ->
                onTabItemClick(
                    baseQuickAdapter,
                    view1,
                    i
                )
            }
            //设置adapter
            resumeListView.adapter = tabAdapter
        }

        val listView = course_list_secondary
        if (listView != null) {
            //设置布局管理器
            listView.layoutManager =
                LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
            secondaryAdapter = SecondaryAdapter(R.layout.item_course_secondary)
            secondaryAdapter!!.openLoadAnimation(1)
            secondaryAdapter!!.setOnItemChildClickListener { baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view1: View?, i: Int ->
                onSecondaryItemClick(
                    baseQuickAdapter,
                    view1,
                    i
                )
            }
            //设置adapter
            listView.adapter = secondaryAdapter
        }

        val updateListView = course_update_list
        if (updateListView != null) {
            //设置布局管理器
            updateListView.layoutManager = LinearLayoutManager(mActivity)
            updateListView.addItemDecoration(HorizontalDividerItemDecoration.Builder(mActivity).colorResId(R.color.c_eeedf4)
                    .sizeResId(R.dimen.padding_double_padding).build())
            updateAdapter = SimpleListAdapter(R.layout.item_course_update)
            updateAdapter!!.openLoadAnimation(1)
            // Passing false replays the load animation every time an item scrolls into view, not
            // only the first time.
            updateAdapter!!.isFirstOnly(false)
            updateAdapter!!.setOnItemClickListener { baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, i: Int ->
                onUpdateItemClick(baseQuickAdapter, view, i)
            }
            //设置adapter
            updateListView.adapter = updateAdapter
        }
    }

    // Builds a new presenter on each call and requests tabs and updates together, so retryRequest
    // repeats both requests.
    override fun requestData() {
        val coursePresenter = CoursePresenter(transformer)
        coursePresenter.requestCourseTabs(this)
        coursePresenter.requestUpdateList(this)
    }

    override fun showCourseTabs(list: List<CourseBean.CourseItem>?) {
        // On null or empty tabs the adapters are left unchanged and a retry runs after 1000 ms;
        // each further empty response schedules another retry.
        if (list == null || list.isEmpty()) {
            // 数据为空，延时1秒再请求
            mHolder.view.postDelayed({ retryRequest() },
                1000)
            return
        }

        hideDialog()

        // 显示课程TAB,以及默认选中第一个Tab的课程内容
        tabAdapter!!.clearSelection()
        tabAdapter!!.setNewData(list)

        // 获取第一个Tab课程的信息
        loadCourseList(list[0].id)
    }

    override fun showSecondaryCourses(list: List<CourseBean.CourseItem>?) {
        // A null or empty result becomes a fresh empty list, so the strip is cleared instead of
        // keeping the previous tab's courses.
        secondaryAdapter?.setNewData(if (list.isNullOrEmpty()) ArrayList() else list)
    }

    override fun showUpdateList(courseListBean: CourseListBean?) {
        // Unlike the secondary strip, missing or empty update data keeps the list already shown.
        if (courseListBean != null && courseListBean.models != null && courseListBean.models.size > 0) {
            updateAdapter!!.setNewData(courseListBean.models)
        }
    }

    private fun retryRequest() {
        showDialog()
        requestData()
    }

    private fun onTabItemClick(
        baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view1: View?, position: Int,
    ) {
        // The clicked tab is marked first, then its course list is requested. If getItem returns
        // null for the position, no request is made.
        tabAdapter!!.selectTab(position);
        tabAdapter!!.getItem(position)?.let { loadCourseList(it.id) }

    }

    private fun onSecondaryItemClick(
        baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view1: View?, position: Int,
    ) {
        // The course name and id travel as the "icon_name" and "course_parent_id" extras of
        // CourseListActivity.
        val courseItem = secondaryAdapter!!.getItem(position) ?: return
        val intent = Intent(mActivity, CourseListActivity::class.java)
        intent.putExtra("icon_name", courseItem.nameOne)
        intent.putExtra("course_parent_id", courseItem.id)
        startActivity(intent)
    }

    private fun onUpdateItemClick(
        baseQuickAdapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // 打开网页
        val listItem = updateAdapter!!.getItem(position) ?: return

        // The click is recorded before the item's url opens in the browser with a fixed title and
        // the "COURSE" type.
        CoursePresenter.recordCourseClick(listItem.id);
        BrowserActivity.start(listItem.url, "课程详情", "COURSE");
    }

    /**
     * 根据 tab 的 Id 来加载对应的课程内容
     */
    private fun loadCourseList(id: Long) {
        // Each tab load uses its own presenter, with this fragment as the view that receives the
        // secondary courses.
        val coursePresenter = CoursePresenter(transformer)
        coursePresenter.requestCourseList(this, id)
    }

    companion object {
        /**
         * Factory that takes no arguments and passes none to the fragment.
         */
        fun create(): CourseFragment {
            return CourseFragment()
        }
    }


    // Only delegates to the base class; the adapters and their listeners are not released here.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
