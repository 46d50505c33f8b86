package com.fennovik.biz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceNumbersTest {

    /** CalendarPickerHelper finds its confirm button by the number 2131298258, which R$id.java names tv_finish. */
    @Test
    public void idNumbersWrittenInTheCodeKeepTheirNames() {
        assertEquals(2131298258, R.id.tv_finish);
        assertEquals("tv_finish", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(2131298258));
    }
}
