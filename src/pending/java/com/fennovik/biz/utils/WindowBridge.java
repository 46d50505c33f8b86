package com.fennovik.biz.utils;

import com.fennovik.biz.base.BaseActivity;

// Placeholder until WP08 (in-app browser and JS bridge) brings in the real WindowBridge.
public class WindowBridge {
    public WindowBridge(BaseActivity activity) {
    }
}
