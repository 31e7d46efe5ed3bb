/*
 * Shows a contact form and four action buttons, and hands every user action to a ContactPresenter.
 * onCreate logs an analytics event. onCreateView inflates the layout, binds the views, creates the
 * presenter and registers this fragment as the click listener for all four buttons. onViewCreated
 * then tells the presenter the view exists. The getters expose the form fields as plain strings,
 * and only name and email have setters.
 */
package garbedor.golfapp.contact;

import garbedor.golfapp.R;
import garbedor.golfapp.analytics.AnalyticsHelper;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ContactFragment extends Fragment implements View.OnClickListener {

    private ContactPresenter mPresenter;

    @BindView(R.id.name_field)
    EditText mNameField;

    @BindView(R.id.email_field)
    EditText mEmailField;

    @BindView(R.id.phone_field)
    EditText mPhoneField;

    @BindView(R.id.message_field)
    EditText mMessageField;

    @BindView(R.id.submit_button)
    Button mSubmitButton;

    @BindView(R.id.phone_button)
    ImageButton mPhoneButton;

    @BindView(R.id.web_button)
    ImageButton mWebButton;

    @BindView(R.id.map_button)
    ImageButton mMapButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.contactUs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contact_fragment, container, false);

        // Binding has to come before the listener calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this, v);

        mPresenter = new ContactPresenter(this);

        mSubmitButton.setOnClickListener(this);
        mPhoneButton.setOnClickListener(this);
        mWebButton.setOnClickListener(this);
        mMapButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the view, so every field is bound when the
        // presenter is notified.
        mPresenter.viewCreated();
    }

    public String getName() {
        // getText returns the editable content and toString copies it, so an empty field gives an
        // empty string.
        return mNameField.getText().toString();
    }

    public void setName(String name) {
        mNameField.setText(name);
    }

    public String getEmail() {
        return mEmailField.getText().toString();
    }

    public void setEmail(String email) {
        mEmailField.setText(email);
    }

    public String getPhone() {
        return mPhoneField.getText().toString();
    }

    public String getMessage() {
        return mMessageField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Each click is matched against the four bound buttons in turn; a view that matches none
        // of them is ignored.
        if (v.equals(mSubmitButton)) {
            mPresenter.submitButtonClicked();
        } else if (v.equals(mPhoneButton)) {
            mPresenter.phoneButtonClicked();
        } else if (v.equals(mWebButton)) {
            mPresenter.webButtonClicked();
        } else if (v.equals(mMapButton)) {
            mPresenter.mapButtonClicked();
        }
    }
}
