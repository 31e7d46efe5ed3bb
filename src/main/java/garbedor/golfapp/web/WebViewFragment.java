/*
 * Displays the page whose URL newInstance stores in the arguments. onCreateView builds a WebView
 * in code, enables JavaScript and loads that URL.
 */
package garbedor.golfapp.web;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows one web page inside the app.
 */
public class WebViewFragment extends Fragment {

    private static final String URL = "URL";

    public static WebViewFragment newInstance(String url) {
        Bundle args = new Bundle();
        // The URL is kept in the arguments bundle so it survives the fragment being recreated.
        args.putString(URL, url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getArguments().getString(URL));
        return webView;
    }
}
