package contract;

import com.fennovik.biz.manager.bean.CourseBean;

import java.util.List;

/** The classroom tab: the secondary columns of the chosen tab (null when the request failed). */
public interface CourseListView2 {
    void showSecondaryCourses(List<CourseBean.CourseItem> list);
}
