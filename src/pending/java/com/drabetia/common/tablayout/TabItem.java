package com.drabetia.common.tablayout;

/**
 * Placeholder until WP05 (common widgets: CommonTabLayout) brings the real TabItem; only the members TabEntity
 * implements.
 */
public interface TabItem {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
