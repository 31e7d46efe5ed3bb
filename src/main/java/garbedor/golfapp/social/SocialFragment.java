/*
 * Hosts the social section. It inflates a layout holding a camera container, binds it with
 * ButterKnife and creates a SocialPresenter that receives this fragment. Once the view exists the
 * presenter is asked to verify permissions, and the system's permission answer is handed straight
 * back to it.
 */
package garbedor.golfapp.social;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The social section. SocialPresenter checks the permissions and puts the camera preview into
 * frameContainer.
 */
public class SocialFragment extends Fragment {

    @BindView(R.id.camera_container)
    FrameLayout frameContainer;

    private SocialPresenter mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.social();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_social, container, false);
        ButterKnife.bind(this, v);
        // The presenter is created after binding, so frameContainer is already set when the
        // presenter uses this fragment.
        mPresenter = new SocialPresenter(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preview goes into camera_container, so the check waits until the view exists.
        mPresenter.verifyPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded without the super call; the presenter alone decides what the request code and
        // grant results mean.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
