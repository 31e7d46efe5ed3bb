/*
 * Sets GolftellFragment's button field from golftell_button in the given view tree, and nulls it
 * on unbind. The target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package garbedor.golfapp.golftell;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GolftellFragment_ViewBinding implements Unbinder {
  private GolftellFragment target;

  @UiThread
  public GolftellFragment_ViewBinding(GolftellFragment target, View source) {
    this.target = target;

    target.openOrDownloadButton = Utils.findRequiredViewAsType(source, R.id.golftell_button, "field 'openOrDownloadButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GolftellFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openOrDownloadButton = null;
  }
}
