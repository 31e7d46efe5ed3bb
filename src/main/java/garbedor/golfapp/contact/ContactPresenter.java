/*
 * Drives ContactFragment. When the view is created, it pre-fills the name and email from the
 * logged-in user. Submit sends the four form fields through CMSService.contact and toasts either
 * the reply's text or the error message. Each of the three club buttons starts an intent whose URI
 * is built from a string resource.
 */
package garbedor.golfapp.contact;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.UserSession;
import garbedor.golfapp.api.beans.StringResponse;
import garbedor.golfapp.api.beans.User;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import javax.inject.Inject;

/**
 * Sends the contact form to the CMS and opens the dialer, the browser or a map for the club.
 */
public class ContactPresenter {

    @Inject
    CMSService service;

    private ContactFragment mView;

    public ContactPresenter(ContactFragment view) {
        mView = view;
        GolfApplication.getDaggerComponent().inject(this);
    }

    public void viewCreated() {
        // With no session, the name and email fields keep whatever the layout gave them.
        User user = UserSession.getSession();
        if (user != null) {
            mView.setName(user.realmGet$name());
            mView.setEmail(user.realmGet$email());
        }
    }

    public void submitButtonClicked() {
        service.contact(mView.getName(), mView.getEmail(), mView.getPhone(), mView.getMessage(),
                new CMSService.APIResponse<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse response) {
                        showMessage(response.result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        showMessage(errorMessage);
                    }
                });
    }

    public void phoneButtonClicked() {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        open(Intent.ACTION_DIAL, "tel:" + mView.getString(R.string.club_phone));
    }

    public void webButtonClicked() {
        open(Intent.ACTION_VIEW, mView.getString(R.string.club_website));
    }

    public void mapButtonClicked() {
        // The 0,0 coordinates leave the position to the query. Encoding keeps the spaces and
        // commas of the address from breaking the URI.
        open(Intent.ACTION_VIEW, "geo:0,0?q=" + Uri.encode(mView.getString(R.string.club_address)));
    }

    private void open(String action, String uri) {
        // Started from the fragment, so the new screen opens over the fragment's activity.
        mView.startActivity(new Intent(action, Uri.parse(uri)));
    }

    private void showMessage(String message) {
        // A reply that arrives after the user left the section has no screen to show it on.
        if (mView.isAdded())
            Toast.makeText(mView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
