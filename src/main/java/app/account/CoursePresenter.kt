/*
 * Each request passes the owner's lifecycle transformer to PosApi along with an anonymous
 * ResultCallback. That callback turns a successful reply into data for the view and anything else
 * into null. A null view means the reply is dropped. recordClick in the companion sends its
 * request with no owner and ignores the reply.
 */
package app.account

import app.api.PosApi
import callback.ApiError
import callback.ResultCallback
import com.fennovik.biz.manager.bean.CourseBean
import com.fennovik.biz.manager.bean.CourseListBean
import contract.CourseListView
import contract.CourseListView2
import contract.CourseUpdateView
import contract.CourseView
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * The classroom's requests: the column tabs, a tab's secondary columns, the recent updates, a column's course pages,
 * and the click on a course. Each view is told null when the request failed.
 */
class CoursePresenter(private val owner: LifecycleTransformer<*>?) {

    fun requestCourseTabs(view: CourseView?) {
        PosApi.getTopCourseColumns(owner, object : ResultCallback<CourseBean> {
            override fun onSuccess(data: CourseBean?) {
                // The models go to the view only when the reply's success flag is set; an
                // unsuccessful reply is treated like a failure.
                view?.showCourseTabs(if (data != null && data.success) data.models else null)
            }

            override fun onFail(error: ApiError?) {
                view?.showCourseTabs(null)
            }
        })
    }

    fun requestUpdateList(view: CourseUpdateView?) {
        PosApi.getRecentCourseWares(owner, object : ResultCallback<CourseListBean> {
            override fun onSuccess(data: CourseListBean?) {
                // The whole CourseListBean is passed, not just its models, so the view reads the
                // fields it needs itself.
                view?.showUpdateList(if (data != null && data.success) data else null)
            }

            override fun onFail(error: ApiError?) {
                view?.showUpdateList(null)
            }
        })
    }

    fun requestCourseList(view: CourseListView2?, id: Long) {
        // id is the tab whose child columns are wanted; the result goes to the same
        // null-on-failure path.
        PosApi.getChildCourseColumns(id, owner, object : ResultCallback<CourseBean> {
            override fun onSuccess(data: CourseBean?) {
                view?.showSecondaryCourses(if (data != null && data.success) data.models else null)
            }

            override fun onFail(error: ApiError?) {
                view?.showSecondaryCourses(null)
            }
        })
    }

    fun loadCourseList(view: CourseListView?, parentId: Long, page: Int) {
        PosApi.getCourseWares(parentId, page, owner, object : ResultCallback<CourseListBean> {
            override fun onSuccess(data: CourseListBean?) {
                // A successful reply without models gives an empty list, which is distinct from
                // the null that a failure gives.
                view?.onCourseListResult(if (data != null && data.success) data.models ?: ArrayList() else null)
            }

            override fun onFail(error: ApiError?) {
                view?.onCourseListResult(null)
            }
        })
    }

    companion object {
        /** Records that a course was opened (the server counts it when the course is fetched). */
        @JvmStatic
        fun recordClick(id: Long) {
            // The null owner leaves this request unbound to any lifecycle, and onSuccess does
            // nothing with the reply.
            PosApi.getCourseWareById(id, null, object : ResultCallback<CourseListBean> {
                override fun onSuccess(data: CourseListBean?) {
                }
            })
        }

        /**
         * Same as recordClick, kept under a second name for Java callers.
         */
        @JvmStatic
        fun recordCourseClick(id: Long) = recordClick(id)
    }
}
