/*
 * Binds and clears ClubInfosWebviewActivity's web view field for ButterKnife. The one-argument
 * constructor searches the activity's window decor view, so the content view must already be set,
 * because a required lookup throws when the view is missing. unbind clears the field and the
 * target, so a second call throws.
 */
package garbedor.golfapp.club;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClubInfosWebviewActivity_ViewBinding implements Unbinder {
  private ClubInfosWebviewActivity target;

  @UiThread
  public ClubInfosWebviewActivity_ViewBinding(ClubInfosWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClubInfosWebviewActivity_ViewBinding(ClubInfosWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.info_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubInfosWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
