/*
 * Connects ContactFragment's eight annotated fields to views in its inflated layout and later
 * disconnects them. The constructor looks up each id in the source view and casts it to the
 * field's type. unbind clears the fragment reference and then sets every field back to null.
 */
package garbedor.golfapp.contact;

import garbedor.golfapp.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, and the message
    // names the quoted field.
    target.mNameField = Utils.findRequiredViewAsType(source, R.id.name_field, "field 'mNameField'", EditText.class);
    target.mEmailField = Utils.findRequiredViewAsType(source, R.id.email_field, "field 'mEmailField'", EditText.class);
    target.mPhoneField = Utils.findRequiredViewAsType(source, R.id.phone_field, "field 'mPhoneField'", EditText.class);
    target.mMessageField = Utils.findRequiredViewAsType(source, R.id.message_field, "field 'mMessageField'", EditText.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
    target.mPhoneButton = Utils.findRequiredViewAsType(source, R.id.phone_button, "field 'mPhoneButton'", ImageButton.class);
    target.mWebButton = Utils.findRequiredViewAsType(source, R.id.web_button, "field 'mWebButton'", ImageButton.class);
    target.mMapButton = Utils.findRequiredViewAsType(source, R.id.map_button, "field 'mMapButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // target also serves as the bound flag: once it is cleared, a repeated unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding on to them.
    target.mNameField = null;
    target.mEmailField = null;
    target.mPhoneField = null;
    target.mMessageField = null;
    target.mSubmitButton = null;
    target.mPhoneButton = null;
    target.mWebButton = null;
    target.mMapButton = null;
  }
}
