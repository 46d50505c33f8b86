/*
 * Hands out the app-wide ActivityStack instance under a second class name.
 */
package com.fennovik.biz.utils;

import app.util.ActivityStack;

/** Another name for app.util.ActivityStack. */
public class ActivityCollector {

    public static ActivityStack getInstance() {
        return ActivityStack.getInstance();
    }
}
