package app.listeners;

import android.content.Intent;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

public final class InAppReviewListener implements oa.a {
    public final CAPL_MainActivity activity;

    public InAppReviewListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    // Launches the in-app review flow once the review info has been fetched.
    @Override
    public final void a(oa.r_2 task) {
        CAPL_MainActivity activity = this.activity;
        if (task.c()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            la.e_2 reviewManager = activity.reviewManager;
            oa.r_2 flowTask;
            if (reviewInfo.e()) {
                flowTask = new oa.r_2<>();
                flowTask.e(null);
            } else {
                // Launches PlayCoreDialogWrapperActivity with the confirmation intent, the current
                // system UI visibility and a result receiver built around completionSource.
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.d());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                oa.n_2 completionSource = new oa.n_2();
                intent.putExtra("result_receiver", new la.d_2(reviewManager.b, completionSource));
                activity.startActivity(intent);
                flowTask = completionSource.a;
            }
            // On both paths the result goes to ReviewEmptyListener, which ignores it, so the app
            // carries on the same whatever the user chooses.
            flowTask.a(ReviewEmptyListener.instance);
        }
    }
}
