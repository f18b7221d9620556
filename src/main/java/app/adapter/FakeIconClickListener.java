/*
 * Handles a tap on one fake icon row: it hides the activity's overlay view and then asks the
 * activity to apply the icon at the position captured at bind time.
 */
package app.adapter;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FakeIconActivity;

public class FakeIconClickListener implements View.OnClickListener {
    public final FakeIconAdapter adapter;
    public final int position;

    public FakeIconClickListener(final FakeIconAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's callback is cast to the activity, so a callback of any other type throws
        // ClassCastException on tap.
        CAPL_FakeIconActivity fakeIconActivity = (CAPL_FakeIconActivity) this.adapter.callback;
        fakeIconActivity.binding.overlayView.setVisibility(View.GONE);
        fakeIconActivity.setFakeIcon(this.position);
    }
}
