package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galradex.justsay.MainActivity;

/**
 * Click listener on the dialog's Reset button. When the new password has at
 * least 8 characters and matches the confirmation, it dismisses the dialog and
 * starts the "reset-password" task; otherwise it refreshes the button state
 * ({@link MainActivity#updateResetButtonState}) and focuses the confirmation field.
 */
public final class ResetPasswordClickListener implements View.OnClickListener {
  public final EditText passwordField;
  public final EditText confirmField;
  public final Dialog dialog;
  public final Button submitButton;
  public final TextView errorView;
  public final MainActivity activity;
  public final String account;

  /**
   * The argument order differs from the field order: activity and account come before the button
   * and the error view.
   */
  public ResetPasswordClickListener(EditText passwordField, EditText confirmField, Dialog dialog, MainActivity activity, String account, Button submitButton, TextView errorView) {
    this.passwordField = passwordField;
    this.confirmField = confirmField;
    this.dialog = dialog;
    this.activity = activity;
    this.account = account;
    this.submitButton = submitButton;
    this.errorView = errorView;
  }

  @Override
  public final void onClick(View view) {
    String newPassword = passwordField.getText().toString();
    String confirmPassword = confirmField.getText().toString();
    MainActivity mainActivity = activity;
    // Both rules must hold: at least 8 characters, and an exact, case-sensitive match. For
    // example, "abc12345" passes, but a 7-character password is rejected even when both fields
    // match.
    if (newPassword.length() >= 8 && newPassword.equals(confirmPassword)) {
      // The dialog closes before the task starts, and both fields are passed to the call.
      dialog.dismiss();
      EventBus.start("reset-password", new ApiCall(mainActivity, account, newPassword, confirmPassword));
      return;
    }
    // Input is not valid yet; refresh the button state and focus the confirmation field.
    MainActivity.updateResetButtonState(passwordField, confirmField, submitButton, errorView, mainActivity);
    confirmField.requestFocus();
  }
}
