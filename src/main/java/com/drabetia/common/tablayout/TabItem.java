package com.drabetia.common.tablayout;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when it is and is not current.
 */
public interface TabItem {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
