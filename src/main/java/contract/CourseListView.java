package contract;

import com.fennovik.biz.manager.bean.CourseListBean;

import java.util.List;

/** A column's course list: one page of courses, empty when there are none, null when the request failed. */
public interface CourseListView {
    void onCourseListResult(List<CourseListBean.CourseListItem> result);
}
