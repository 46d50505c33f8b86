/*
 * Checks two tab widgets by clicking their child views. SegmentTabLayout takes titles through
 * setTabData, reports a first tap on a tab as selected and a repeat tap as reselected, and marks
 * only that child selected. CommonTabLayout takes TabItem objects and reports setCurrentTab to its
 * listener as well as taps. Both listeners append to calls, so each assertion checks the exact
 * order of callbacks.
 */
package com.drabetia.common.tablayout;

import static org.junit.Assert.assertEquals;

import com.drabetia.common.widget.tablayout.SegmentTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tablayout.OnTabSelectListener;
import tabs.TabSelectListener;

@RunWith(RobolectricTestRunner.class)
public class TabLayoutsTest {

    /**
     * Each test gets its own instance, so the list starts empty in both tests.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void tappingASegmentSelectsItAndTappingItAgainReselects() {
        SegmentTabLayout tabs = new SegmentTabLayout(RuntimeEnvironment.getApplication());
        tabs.setTabData(new String[]{"店员", "店长"});
        tabs.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                calls.add("selected " + position);
            }

            @Override
            public void onTabReselected(int position) {
                calls.add("reselected " + position);
            }
        });

        // The tabs are the layout's direct children, so child 1 is the second segment, "店长".
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick();

        assertEquals(Arrays.asList("selected 1", "reselected 1"), calls);
        // getCurrentTab and the children's selected flags must agree after the taps.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(true, tabs.getChildAt(1).isSelected());
        assertEquals(false, tabs.getChildAt(0).isSelected());
    }

    /**
     * Makes a TabItem with the given title and 0 for both icon ids. Android never uses 0 as a
     * valid resource id, so the tab has no icon.
     */
    private static TabItem tab(String title) {
        return new TabItem() {
            @Override
            public String getTabTitle() {
                return title;
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    @Test
    public void settingTheCurrentTabOfTheBottomBarTellsTheListener() {
        CommonTabLayout tabs = new CommonTabLayout(RuntimeEnvironment.getApplication());
        tabs.setTabData(new ArrayList<>(Arrays.asList(tab("发起工单"), tab("我的"))));
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                calls.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                calls.add("reselect " + position);
            }
        });

        // Setting the tab in code also fires onTabSelect, which is why "select 1" comes first.
        tabs.setCurrentTab(1);
        tabs.getChildAt(0).performClick();
        // The second tap on the tab that is already current is reported as a reselect.
        tabs.getChildAt(0).performClick();

        assertEquals(Arrays.asList("select 1", "select 0", "reselect 0"), calls);
    }
}
