package course

import com.fennovik.biz.base.BaseFragment

/** Placeholder until WP08's second half brings in the real CourseFragment (the classroom tab). */
class CourseFragment : BaseFragment() {
    override fun getLayoutId(): Int = android.R.layout.simple_list_item_1
    override fun initLayout() {}
    override fun requestData() {}

    companion object {
        fun create(): CourseFragment = CourseFragment()
    }
}
