/*
 * A fragment with a single button. The button opens a companion app through a custom-scheme URI
 * when an installed activity can handle it, and otherwise opens that app's Play Store page.
 * newInstance only constructs the fragment and passes no arguments.
 */
package garbedor.golfapp.golftell;

import garbedor.golfapp.R;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

public class GolftellFragment extends Fragment {
	@BindView(R.id.golftell_button) Button openOrDownloadButton;
	
	public static GolftellFragment newInstance() {
		return new GolftellFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_golftell, container, false);

		// The button field is only set after binding, so the listener must be attached after this
		// call.
		ButterKnife.bind(this, v);
		
		openOrDownloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("golftell://send?username=&password=");
				Intent launchIntent = new Intent(Intent.ACTION_VIEW, uri);
				Uri uriGolftellDownload = Uri.parse("https://play.google.com/store/apps/details?id=golftell.sapphire&hl=en_GB");
				Intent openGooglePlay = (new Intent(Intent.ACTION_VIEW)).setData(uriGolftellDownload);
				
				// Open the Golftell app if installed, otherwise its Play Store page
				PackageManager pm = getContext().getPackageManager();
				// An empty result means no installed activity handles the custom scheme. Starting
				// launchIntent then would throw ActivityNotFoundException, so the store intent is
				// used instead.
				startActivity(pm.queryIntentActivities(launchIntent, 0).size() == 0 ? openGooglePlay : launchIntent);
			}
		});
		
		return v;
	}
}
