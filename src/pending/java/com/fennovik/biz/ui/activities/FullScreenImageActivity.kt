package com.fennovik.biz.ui.activities

import androidx.appcompat.app.AppCompatActivity
import router.RouterNavigator

/**
 * Placeholder until WP09 brings in the real FullScreenImageActivity: only the launcher its callers use, opening the
 * "/app/FullScreenImage" route with the image address as an extra.
 */
class FullScreenImageActivity : AppCompatActivity() {
    companion object ImageFetcher {
        fun openImage(imageUrl: String?) {
            RouterNavigator.getInstance().build("/app/FullScreenImage").withString("image_url", imageUrl).navigation()
        }
    }
}
