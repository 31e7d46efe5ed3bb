/*
 * Switches one inflated layout between a login panel and a profile panel, depending on the user
 * last reported. On creation it asks the CMSService for the user when a session exists, and
 * otherwise shows the login panel at once. Every button goes through onClick to a single service
 * call. Calls that return a user share UserCallback, which shows the profile on success and toasts
 * the error on failure. Login and sign-up record an analytics event first, and update shows a
 * confirmation afterwards. mUser holds the displayed user, whose type the update button needs.
 */
package garbedor.golfapp.myaccount;

import garbedor.golfapp.GolfApplication;
import garbedor.golfapp.R;
import garbedor.golfapp.RealmHelper;
import garbedor.golfapp.analytics.AnalyticsHelper;
import garbedor.golfapp.api.CMSService;
import garbedor.golfapp.api.UserSession;
import garbedor.golfapp.api.beans.StringResponse;
import garbedor.golfapp.api.beans.User;
import garbedor.golfapp.api.beans.UserResponse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

/**
 * Account section: a login / sign-up / password reset form while nobody is logged in, otherwise
 * the profile with update, refresh and logout.
 */
public class MyAccountFragment extends Fragment implements View.OnClickListener {

    @Inject
    CMSService service;

    private View mView;
    /**
     * Null while the login panel is shown. The update button reads its type, and that button sits
     * in the profile panel, which is visible only when this is set.
     */
    private User mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.my_account_fragment, container, false);
        // Injected before the service is called below.
        GolfApplication.getDaggerComponent().inject(this);
        // One listener serves all six buttons; onClick tells them apart by id.
        for (int id : new int[]{R.id.login_button, R.id.reset_button, R.id.signup_button,
                R.id.update_button, R.id.refresh_button, R.id.logout_button})
            mView.findViewById(id).setOnClickListener(this);

        // The session only shows that someone is logged in; the profile displayed comes from the
        // service reply.
        if (UserSession.getSession() != null)
            service.getUserInfos(new UserCallback());
        else
            showProfile(null);
        return mView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                service.login(text(R.id.login_email), text(R.id.login_password), new UserCallback() {
                    @Override
                    public void onSuccess(UserResponse response) {
                        AnalyticsHelper.login();
                        // The analytics event comes first, then the shared behaviour that shows
                        // the profile.
                        super.onSuccess(response);
                    }
                });
                break;
            case R.id.signup_button:
                service.register(text(R.id.login_email), text(R.id.login_password), text(R.id.signup_name),
                        ((Spinner) mView.findViewById(R.id.signup_type)).getSelectedItem().toString(), new UserCallback() {
                            @Override
                            public void onSuccess(UserResponse response) {
                                AnalyticsHelper.signUp();
                                super.onSuccess(response);
                            }
                        });
                break;
            case R.id.reset_button:
                service.resetPassword(text(R.id.login_email), new CMSService.APIResponse<StringResponse>() {
                    @Override
                    public void onSuccess(StringResponse response) {
                        showMessage(response.result);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        showMessage(errorMessage);
                    }
                });
                break;
            case R.id.update_button:
                // The type cannot be edited here, so the current user's stored type is sent back
                // unchanged.
                service.updateInfos(text(R.id.profile_email), text(R.id.profile_password), text(R.id.profile_password_confirm),
                        text(R.id.profile_name), text(R.id.profile_gender), mUser.realmGet$type(), text(R.id.profile_age),
                        text(R.id.profile_handicap), new UserCallback() {
                            @Override
                            public void onSuccess(UserResponse response) {
                                super.onSuccess(response);
                                // getString needs an attached fragment, hence the check before it.
                                if (isAdded())
                                    showMessage(getString(R.string.account_updated));
                            }
                        });
                break;
            case R.id.refresh_button:
                // The no-cache variant of the call made on creation.
                service.getUserInfosWithNoCache(new UserCallback());
                break;
            case R.id.logout_button:
                // Logging out deletes the stored User records through RealmHelper and then shows
                // the login panel; no service call is made.
                RealmHelper.deleteAll(User.class);
                showProfile(null);
                break;
        }
    }

    /**
     * A null user shows the login form.
     */
    private void showProfile(User user) {
        mUser = user;
        // The two panels are exclusive, so exactly one of them is visible.
        mView.findViewById(R.id.login_layout).setVisibility(user == null ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.profile_layout).setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            AnalyticsHelper.myProfile();
            setText(R.id.profile_name, user.realmGet$name());
            setText(R.id.profile_email, user.realmGet$email());
            setText(R.id.profile_gender, user.realmGet$gender());
            setText(R.id.profile_age, user.realmGet$age());
            setText(R.id.profile_handicap, user.realmGet$handicap());
            // The password fields are emptied, so an update sends only what is typed after this.
            setText(R.id.profile_password, "");
            setText(R.id.profile_password_confirm, "");
        }
    }

    private String text(int id) {
        // Returns the field's current text, which is an empty string when nothing is typed.
        return ((TextView) mView.findViewById(id)).getText().toString();
    }

    private void setText(int id, String text) {
        ((EditText) mView.findViewById(id)).setText(text);
    }

    private void showMessage(String message) {
        // A reply that arrives after the user left the section has no screen to show it on.
        if (isAdded())
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * As an inner class it reaches this fragment's showProfile and showMessage. The anonymous
     * subclasses above override onSuccess and call super so the profile is still shown.
     */
    private class UserCallback implements CMSService.APIResponse<UserResponse> {
        @Override
        public void onSuccess(UserResponse response) {
            // A null result would switch back to the login panel, as showProfile treats null as no
            // user.
            showProfile(response.result);
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            showMessage(errorMessage);
        }
    }
}
