package version

import com.fennovik.biz.manager.bean.VersionBean

/**
 * 版本检查结果监听
 */
interface VersionListener {
    /** A successful answer's model (the main screen offers the update it names). */
    fun onVersionResult(model: VersionBean.Model) {
    }

    /**
     * Every answer: the model, or null when the check failed or brought none (the settings screen then reports
     * the app as up to date). By default a model goes on to onVersionResult.
     */
    fun onVersionChecked(model: VersionBean.Model?) {
        if (model != null) onVersionResult(model)
    }
}
