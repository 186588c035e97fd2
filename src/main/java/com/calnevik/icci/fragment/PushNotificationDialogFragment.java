/*
 * Shows a pushed message as a dialog with a title, a body text, an optional image loaded from a
 * URL and OK and Cancel buttons. getInstance packs the four values into the fragment's argument
 * Bundle, and onCreateDialog reads them back. Because the values live in the arguments, a fragment
 * the system recreates builds the same dialog. OK fires the stored PendingIntent, if there is one.
 * Cancel only dismisses the dialog.
 */
package com.calnevik.icci.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevik.icci.R;
import com.squareup.picasso.Picasso;

public class PushNotificationDialogFragment extends DialogFragment {

    private AlertDialog dialog;

    /**
     * Any of the four values may be null. The PendingIntent is stored as a Parcelable so it can
     * travel in the arguments with the strings.
     */
    public static PushNotificationDialogFragment getInstance(String title, String body, String imageUrl, PendingIntent pendingIntent){
        PushNotificationDialogFragment dialogFragment = new PushNotificationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("body", body);
        bundle.putString("imageUrl", imageUrl);
        bundle.putParcelable("pendingIntent", pendingIntent);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // getArguments is non-null only when the fragment was built through getInstance. A
        // fragment constructed directly would throw on the next line.
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        String body = bundle.getString("body");
        String imageUrl = bundle.getString("imageUrl");

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialogText = (TextView) dialogView.findViewById(R.id.dialog_text);
        ImageView dialogImage = (ImageView) dialogView.findViewById(R.id.dialog_image);

        dialogTitle.setText(title);
        dialogText.setText(body);
        // The image view is made visible only for a non-null, non-empty URL; otherwise it keeps
        // the visibility set in the layout. While the image loads, the downloading drawable is
        // shown, and if loading fails, the error drawable is shown. The image is scaled to fit
        // inside the view.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            dialogImage.setVisibility(View.VISIBLE);
            Picasso.with(getActivity())
                    .load(imageUrl)
                    .fit()
                    .centerInside()
                    .placeholder(R.drawable.downloading)
                    .error(R.drawable.error)
                    .into(dialogImage);
        }

        // Kept final so the anonymous OK listener can capture it.
        final PendingIntent pendingIntent = bundle.getParcelable("pendingIntent");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .setCancelable(false)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Pressing OK with no PendingIntent only closes the dialog. A
                            // PendingIntent that has been cancelled throws CanceledException,
                            // which is printed and not rethrown.
                            if(pendingIntent != null) {
                                pendingIntent.send();
                            }
                        } catch (PendingIntent.CanceledException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog = builder.create();
        // Set on the dialog after it is created, so a touch outside the dialog's window does not
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
