// Stand-in for im.delight.android.webview.AdvancedWebView: the project only loads a page in it, so a
// plain WebView with the constructor a layout needs.
package im.delight.android.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
