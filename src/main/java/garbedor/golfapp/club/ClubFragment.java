/*
 * Shows the club screen and opens the club information activity from its one button. onCreate logs
 * an analytics event, and onCreateView builds a ClubPresenter around this fragment and sends the
 * button's clicks to it. showInfoFragment starts ClubInfosWebviewActivity with the given text
 * stored under the Constant.CLUB_INFOS extra.
 */
package garbedor.golfapp.club;

import garbedor.golfapp.Constant;
import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ClubFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.club_infos_button)
    Button mInfosButton;

    private ClubPresenter mPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.theClub();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.club_fragment, container, false);
        // A new presenter is created each time the view is created, replacing the previous one.
        mPresenter = new ClubPresenter(this);
        ButterKnife.bind(this, v);

        mInfosButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // Only the bound info button is handled; clicks from any other view are ignored.
        if (v.equals(mInfosButton)) {
            mPresenter.infoButtonClicked();
        }

    }

    public void showInfoFragment(String infos) {
        Intent in = new Intent(getActivity(), ClubInfosWebviewActivity.class);
        in.putExtra(Constant.CLUB_INFOS, infos);
        // Passing the options bundle makes the framework animate the switch to the new activity as
        // a scene transition.
        startActivity(in, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
    }
}
