package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ReviewEmptyListener implements OnCompleteListener<Void> {
    /**
     * Has no fields, so one shared instance serves every review flow.
     */
    public static final ReviewEmptyListener instance = new ReviewEmptyListener();

    @Override
    public final void onComplete(Task<Void> task) {
        // Nothing to do when the review flow finishes.
    }
}
