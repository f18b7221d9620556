package app.listeners;

public final class ReviewEmptyListener implements oa.a {
    /**
     * Has no fields, so one shared instance serves every review flow.
     */
    public static final ReviewEmptyListener instance = new ReviewEmptyListener();

    @Override
    public final void a(oa.r_2 task) {
        // Nothing to do when the review flow finishes.
    }
}
