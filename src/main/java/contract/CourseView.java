package contract;

import com.fennovik.biz.manager.bean.CourseBean;

import java.util.List;

/** The classroom tab: the course columns shown as tabs (null when the request failed). */
public interface CourseView {
    void showCourseTabs(List<CourseBean.CourseItem> list);
}
