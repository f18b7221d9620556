package app.listeners;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

public final class InAppReviewListener implements OnCompleteListener<ReviewInfo> {
    public final CAPL_MainActivity activity;

    public InAppReviewListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    // Launches the in-app review flow once the review info has been fetched.
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // The result goes to ReviewEmptyListener, which ignores it, so the app carries on the
            // same whatever the user chooses.
            activity.reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(ReviewEmptyListener.instance);
        }
    }
}
