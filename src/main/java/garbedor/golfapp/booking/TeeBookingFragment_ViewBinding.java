/*
 * Wires the web view of TeeBookingFragment. The constructor finds R.id.webview in the given view
 * and stores it in the fragment's mWebView field, and unbind clears that field again.
 */
package garbedor.golfapp.booking;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.delight.android.webview.AdvancedWebView;

public class TeeBookingFragment_ViewBinding implements Unbinder {
  private TeeBookingFragment target;

  @UiThread
  public TeeBookingFragment_ViewBinding(TeeBookingFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeeBookingFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
