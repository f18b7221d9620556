/*
 * Handles the submit button of the rating dialog by reading the star value from the rating bar.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

import app.databinding.RatingDialogBinding;
import utils.StringUtils;
import utils.AppSettings;

public class RatingFeedbackClickListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;
    public final RatingDialogBinding ratingHolder;
    public final Dialog dialog;

    public RatingFeedbackClickListener(CAPL_MainActivity activity, RatingDialogBinding ratingHolder, Dialog dialog) {
        this.activity = activity;
        this.ratingHolder = ratingHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The float rating becomes text such as "5.0" or "3.5", and the subject becomes "3.5 Star
        // Rating".
        String ratingStar = StringUtils.newBuilder("")
                .append(ratingHolder.ratingBar.getRating())
                .toString();
        String subject = StringUtils.concat(ratingStar, " Star Rating");

        // A string compare, so only exactly 5.0 counts; 4.5 takes the mail branch.
        if (ratingStar.equals("5.0")) {
            AppSettings appSettings = activity.prefs;
            appSettings.editor.putBoolean("RATING", true);
            // commit writes synchronously, so the flag is stored before the review flow starts.
            appSettings.editor.commit();

            // Request the in-app review flow; fails right away when the Play Store is missing
            activity.reviewManager.requestReviewFlow().addOnCompleteListener(new InAppReviewListener(activity));
            dialog.dismiss();
        } else {
            // Builds "mailto:" + encoded address + "?subject=" + encoded subject; Uri.encode turns
            // spaces into %20, as in "4.0%20Star%20Rating".
            String urlString = new StringBuilder(StringUtils.newBuilder("mailto:")
                    .append(Uri.encode(StringUtils.newBuilder("")
                            .append(activity.getString(R.string.feedback_email))
                            .toString()))
                    .toString())
                    .append(StringUtils.newBuilder("?subject=").append(Uri.encode(subject)).toString())
                    .toString();

            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlString));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No mail app on the device: the dialog still closes.
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }
}
