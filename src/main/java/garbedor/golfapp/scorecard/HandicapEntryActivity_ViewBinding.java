/*
 * Finds the three views that HandicapEntryActivity marks with @BindView and assigns them to its
 * fields. When no view is given, the window's decor view is the search root. unbind clears those
 * fields and the stored target, and a second call throws IllegalStateException.
 */
package garbedor.golfapp.scorecard;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HandicapEntryActivity_ViewBinding implements Unbinder {
  private HandicapEntryActivity target;

  @UiThread
  public HandicapEntryActivity_ViewBinding(HandicapEntryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandicapEntryActivity_ViewBinding(HandicapEntryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mMatchTypeTextView = Utils.findRequiredViewAsType(source, R.id.match_type_txt, "field 'mMatchTypeTextView'", TextView.class);
    target.mHandicapListView = Utils.findRequiredViewAsType(source, R.id.handicap_list, "field 'mHandicapListView'", ListView.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.start_scorecard_btn, "field 'mStartBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandicapEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMatchTypeTextView = null;
    target.mHandicapListView = null;
    target.mStartBtn = null;
  }
}
