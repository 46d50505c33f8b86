package com.fennovik.biz.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class MemberDataFragment_ViewBinding implements Unbinder {
    public MemberDataFragment_ViewBinding(MemberDataFragment fragment, View source) {
        // Throws if from_date_text is missing from the layout or is not a TextView.
        TextView fromDateText = Utils.findRequiredViewAsType(source, R.id.from_date_text, "field 'mFromDate'", TextView.class);
    }

    @Override
    public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
    }
}
