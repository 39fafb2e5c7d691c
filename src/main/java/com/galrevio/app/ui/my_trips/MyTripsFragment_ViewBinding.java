/*
 * ButterKnife binding for MyTripsFragment. The constructor finds the RecyclerView and the
 * empty-state label in the inflated view. unbind nulls them and marks the binding as cleared.
 */
package com.galrevio.app.ui.my_trips;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrevio.app.R;
import com.galrevio.app.ui.custom.FontTextView;

public class MyTripsFragment_ViewBinding implements Unbinder {
  private MyTripsFragment target;

  @UiThread
  public MyTripsFragment_ViewBinding(MyTripsFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTripsEmpty = Utils.findRequiredViewAsType(source, R.id.text_trips_empty, "field 'mTvTripsEmpty'", FontTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTripsFragment target = this.target;
    // A second unbind call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTripsEmpty = null;
  }
}
