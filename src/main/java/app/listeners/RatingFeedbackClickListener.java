package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

import app.databinding.RatingDialogBinding;
import text.StringUtils;
import utils.AppSettings;

/**
 * Five stars saves the RATING flag and asks for an in-app review; any lower rating opens an email
 * draft instead.
 */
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
        // getRating returns a float, so this gives text such as "5.0" or "3.5"; only exactly 5.0
        // takes the review path.
        String ratingStar = StringUtils.builder("")
                .append(ratingHolder.ratingBar.getRating())
                .toString();
        String subject = StringUtils.join("", ratingStar, " Star Rating");

        if (ratingStar.equals("5.0")) {
            AppSettings appSettings = activity.appSettings;
            appSettings.editor.putBoolean("RATING", true);
            // commit writes synchronously, so the flag is stored before the review request starts.
            appSettings.editor.commit();

            // Request the in-app review flow; fails right away when the Play Store is missing
            la.i_2 reviewClient = activity.reviewManager.a;
            ja.f_2 logger = la.i_2.a;
            logger.d("requestInAppReview (%s)", reviewClient.c);
            // Both branches leave a task, so the completion listener is always attached.
            oa.r_2 task;
            if (reviewClient.b == null) {
                logger.b("Play Store app is either not installed or not the official version");
                la.a error = new la.a(-1);
                task = new oa.r_2<>();
                task.d(error);
            } else {
                oa.n_2 completionSource = new oa.n_2();
                reviewClient.b.b(new la.g_2(reviewClient, completionSource, completionSource), completionSource);
                task = completionSource.a;
            }
            task.a(new ReviewRequestCompleteListener(activity));
            dialog.dismiss();
        } else {
            // The address and subject are URI-encoded; 3 stars gives "mailto:" plus the encoded
            // address plus "?subject=3.0%20Star%20Rating".
            String urlString = new StringBuilder(StringUtils.builder("mailto:")
                    .append(Uri.encode(StringUtils.builder("")
                            .append(activity.getString(R.string.feedback_email))
                            .toString()))
                    .toString())
                    .append(StringUtils.builder("?subject=").append(Uri.encode(subject)).toString())
                    .toString();

            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlString));
            activity.startActivity(intent);
            // Both paths dismiss the dialog after acting.
            dialog.dismiss();
        }
    }
}
