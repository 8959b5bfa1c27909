package br.com.renrozo.phonecorp.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import br.com.renrozo.phonecorp.R;

/**
 * One shared holder of the open message and progress dialogs, so that a new one can close them
 * first.
 */
public class DialogUtils {

    private static final DialogUtils INSTANCE = new DialogUtils();

    private Dialog dialog;
    private ProgressDialog progress;

    public static DialogUtils init() {
        return INSTANCE;
    }

    public void showDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the message with a button that opens the app's page in the store.
     */
    public void showUpdateDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.update, (d, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .show();
    }

    public void showProgress(Context context, String message) {
        dismissProgress();
        progress = ProgressDialog.show(context, null, message, true);
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Closes the message dialog and the progress dialog, whichever is open.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dismissProgress();
    }
}
