/*
 * Shows alert dialogs from one AlertDialog.Builder that is created once and reused, with the
 * context held only weakly. showMessage gives a plain cancelable message, while
 * showDisconnectDialog gives a non-cancelable message whose OK button starts MainActivity with the
 * action "LOGOUT". Settings stay on the shared builder between calls, so each method sets the
 * message, the cancelable flag and the positive button itself.
 */
package com.sellevo.dnartdroid.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.sellevo.dnartdroid.R;
import com.sellevo.dnartdroid.activity.MainActivity;

import java.lang.ref.WeakReference;

public class AlertDialogHelper {

    private final String tag = getClass().getSimpleName();

    private WeakReference<Context> contextRef;
    AlertDialog.Builder builder;

    public AlertDialogHelper(Context context) {
        contextRef = new WeakReference<>(context);
        this.builder = new AlertDialog.Builder(contextRef.get(), R.style.AlertDialogStyle);
    }

    public void showMessage(String message) {
        // The builder is shared, so the log-out button that showDisconnectDialog may have set is
        // taken off again.
        this.builder.setMessage(message);
        this.builder.setCancelable(true);
        this.builder.setPositiveButton(null, null);
        this.builder.create()
            .show();
    }

    public void showDisconnectDialog() {

        this.builder.setMessage(contextRef.get()
            .getString(R.string.account_disconnect_dialog_message));
        // Back presses and outside taps do not close this dialog, which leaves the OK button as
        // the way out.
        this.builder.setCancelable(false);
        this.builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The tap can come after the context was collected, and then no intent is sent.
                if (contextRef.get() == null) return;

                Intent mainActivityIntent = new Intent(contextRef.get(), MainActivity.class);
                mainActivityIntent.setAction("LOGOUT");

                contextRef.get()
                    .startActivity(mainActivityIntent);
            }
        });

        this.builder.create()
            .show();
    }
}
