package version

import com.fennovik.biz.manager.bean.VersionBean

/**
 * 版本检查结果监听
 */
interface VersionListener {
    fun onVersionResult(model: VersionBean.Model)
}
