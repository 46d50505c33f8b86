/*
 * Checks StateView, which shows one of its loading, empty and error children chosen by a state
 * number. shown() reads the three children's visibility and lists the visible ones, so a result of
 * "empty" means only the empty child is showing. The numbers 1, 2 and 3 map to loading, empty and
 * error, whether set through setViewState, setStatus or setState.
 */
package com.drabetia.common.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.drabetia.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StateViewTest {

    private StateView stateView;

    @Before
    public void setUp() {
        stateView = new StateView(RuntimeEnvironment.getApplication());
    }

    private String shown() {
        StringBuilder shown = new StringBuilder();
        if (stateView.findViewById(R.id.state_loading).getVisibility() == View.VISIBLE) shown.append("loading ");
        if (stateView.findViewById(R.id.state_empty).getVisibility() == View.VISIBLE) shown.append("empty ");
        if (stateView.findViewById(R.id.state_error).getVisibility() == View.VISIBLE) shown.append("error ");
        // trim drops the trailing space, and the result is an empty string when no child is
        // visible.
        return shown.toString().trim();
    }

    @Test
    public void eachStateShowsOnlyItsOwnViewAndBringsTheViewBack() {
        // The view is hidden first, to show that setting a state makes StateView itself visible
        // again.
        stateView.setVisibility(View.GONE);
        stateView.setViewState(2);
        assertEquals("empty", shown());
        assertEquals(View.VISIBLE, stateView.getVisibility());
        stateView.setStatus(3);
        assertEquals("error", shown());
        stateView.setState(1);
        assertEquals("loading", shown());
    }

    @Test
    public void retryFromTheErrorStateShowsLoadingAndCallsTheListener() {
        int[] retries = {0};
        stateView.setOnDisConnectViewListener(() -> retries[0]++);
        stateView.setViewState(3);

        // The retry button inside the error child both calls the listener once and switches to
        // loading.
        stateView.findViewById(R.id.state_retry).performClick();

        assertEquals(1, retries[0]);
        assertEquals("loading", shown());
    }
}
