/*
 * Opens a full-screen web view on the URL passed as an extra of the launching intent, and closes
 * itself when the action bar's up button is pressed.
 */
package garbedor.golfapp.club;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows the club's information page, whose URL comes under Constant.CLUB_INFOS.
 */
public class ClubInfosWebviewActivity extends AppCompatActivity {
    @BindView(R.id.info_webview)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.club_infos_activity);
        // Binding must follow setContentView, since it looks up info_webview in the layout that
        // call just set.
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mWebView.loadUrl(getIntent().getStringExtra(Constant.CLUB_INFOS));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button simply finishes this activity instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
