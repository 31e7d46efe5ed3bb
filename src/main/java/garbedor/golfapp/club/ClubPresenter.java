package garbedor.golfapp.club;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.beans.ContentResponse;

import android.widget.Toast;

import javax.inject.Inject;

/**
 * Fetches the club's content and hands the URL of its information page to the club screen.
 */
public class ClubPresenter {

    @Inject
    CMSService service;

    private ClubFragment mView;

    public ClubPresenter(ClubFragment view) {
        mView = view;
        GolfApplication.getDaggerComponent().inject(this);
    }

    public void infoButtonClicked() {
        service.getContent(new CMSService.APIResponse<ContentResponse>() {
            @Override
            public void onSuccess(ContentResponse response) {
                // A reply that arrives after the user left the section has no screen to fill.
                if (!mView.isAdded()) return;
                mView.showInfoFragment(response.infos.realmGet$infos());
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (!mView.isAdded()) return;
                Toast.makeText(mView.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
