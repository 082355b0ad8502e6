/*
 * Binds the four views CodeBaseActivity reads (code input, resend text, countdown message and
 * phone number) from a root view into its fields. Binding fails if any id is missing or of the
 * wrong type. No listeners are attached, so unbind only sets the fields back to null.
 */
package com.belrebex.qoffice.biz.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.hbcy.R;

public class CodeBaseActivity_ViewBinding implements Unbinder {
  private CodeBaseActivity target;

  public CodeBaseActivity_ViewBinding(CodeBaseActivity target, View source) {
    this.target = target;

    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.register_checkcode, "field 'mCodeView'", EditText.class);
    target.mCanNotGetText = Utils.findRequiredViewAsType(source, R.id.can_not_get_text, "field 'mCanNotGetText'", TextView.class);
    target.mCodeMessage = Utils.findRequiredViewAsType(source, R.id.code_message, "field 'mCodeMessage'", TextView.class);
    target.mPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberView'", TextView.class);
  }

  @Override
  public void unbind() {
    CodeBaseActivity target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;
    target.mCanNotGetText = null;
    target.mCodeMessage = null;
    target.mPhoneNumberView = null;
  }
}
