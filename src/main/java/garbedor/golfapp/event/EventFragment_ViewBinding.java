/*
 * Connects EventFragment's list field to the event_list view in the given view tree, and clears it
 * on unbind. Unbind works only once; a second call throws IllegalStateException.
 */
package garbedor.golfapp.event;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  @UiThread
  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    target.mEventListView = Utils.findRequiredViewAsType(source, R.id.event_list, "field 'mEventListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEventListView = null;
  }
}
