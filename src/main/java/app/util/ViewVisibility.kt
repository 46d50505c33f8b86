package app.util

import android.view.View

/** Whether a view is shown: true makes it VISIBLE, false GONE (the order detail toggles its bars with it). */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
