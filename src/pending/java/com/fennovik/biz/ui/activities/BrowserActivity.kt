package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Placeholder until WP08's second half brings in the real BrowserActivity (the in-app browser): only the launcher
 * forms its callers use, opening the "/app/browser" route with the page address, title and source as extras.
 */
class BrowserActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun openBrowser(fmsUrl: String?) {
            ARouter.getInstance().build("/app/browser").withString("fms_url", fmsUrl).navigation()
        }

        @JvmStatic
        fun openBrowser(fmsUrl: String?, titleName: String?, source: String?) {
            ARouter.getInstance().build("/app/browser").withString("fms_url", fmsUrl)
                .withString("title_name", titleName).withString("From", source).navigation()
        }
    }
}
