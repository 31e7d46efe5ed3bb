/*
 * Fills and clears ClubFragment's bound button for ButterKnife: the constructor looks up
 * club_infos_button in the inflated view and assigns it. unbind nulls that field and drops the
 * fragment reference, so a second unbind throws.
 */
package garbedor.golfapp.club;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClubFragment_ViewBinding implements Unbinder {
  private ClubFragment target;

  @UiThread
  public ClubFragment_ViewBinding(ClubFragment target, View source) {
    this.target = target;

    target.mInfosButton = Utils.findRequiredViewAsType(source, R.id.club_infos_button, "field 'mInfosButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfosButton = null;
  }
}
