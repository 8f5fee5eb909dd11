/*
 * Helper that shows a simple alert dialog with a title, a message and a single OK button, and
 * reports the tap through a callback.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertOP {

    public interface OnAlertClicked {
        void onClicked(ALERT_OPERATION operation);
    }

    public enum ALERT_OPERATION {
        OK,
        CANCEL,
        NEUTRAL
    }

    public static void showAlert(Context context, String title, String message, final OnAlertClicked onAlertClicked) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The back button and touches outside the dialog do not close it, so OK is the only way to
        // dismiss it.
        builder.setCancelable(false);

        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog closes before the callback runs. With a null callback, the
                        // tap only closes the dialog.
                        dialog.cancel();
                        if (onAlertClicked != null) {
                            onAlertClicked.onClicked(ALERT_OPERATION.OK);
                        }
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
