package com.fennovik.biz.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovik.biz.R;

public class SaleEnterClassifyFragment_ViewBinding implements Unbinder {
  public SaleEnterClassifyFragment_ViewBinding(SaleEnterClassifyFragment fragment, View source) {
    // Throws if popular_recy_view is missing or is not a RecyclerView. It is the same id that
    // PurFollowDetailFragment binds.
    RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.popular_recy_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Nothing is kept: the one view is looked up to check the layout holds it.
  }
}
