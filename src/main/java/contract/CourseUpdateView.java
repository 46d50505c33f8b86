package contract;

import com.fennovik.biz.manager.bean.CourseListBean;

/** The classroom tab: the courses updated last (null when the request failed). */
public interface CourseUpdateView {
    void showUpdateList(CourseListBean courseListBean);
}
