/*
 * Binds the activity's three view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.pelvivel.fastcharger.features.batteryusage;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvivel.base.ui.view.CommonTitleLayout;
import com.pelvivel.quickcharger.R;

public class BatteryUsageActivity_ViewBinding implements Unbinder {
  private BatteryUsageActivity target;

  @UiThread
  public BatteryUsageActivity_ViewBinding(BatteryUsageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryUsageActivity_ViewBinding(BatteryUsageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // string names the field in that message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.data_listview, "field 'mListView'", ListView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", CommonTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryUsageActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.header = null;
    target.mTitleLayout = null;
  }
}
