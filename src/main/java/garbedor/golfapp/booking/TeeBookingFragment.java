/*
 * Shows the tee-booking web page: onCreate logs the analytics event once per fragment creation,
 * and onCreateView inflates the layout, binds mWebView with ButterKnife, then loads the URL held
 * in string resources.
 */
package garbedor.golfapp.booking;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import im.delight.android.webview.AdvancedWebView;

public class TeeBookingFragment extends Fragment {

    @BindView(R.id.webview)
    AdvancedWebView mWebView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.teeBooking();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tee_booking_fragment, container, false);

        ButterKnife.bind(this, v);
        // This must come after the bind call, which is what sets mWebView; before it the field is
        // null.
        mWebView.loadUrl(getString(R.string.teebooking_url));

        return v;
    }
}
