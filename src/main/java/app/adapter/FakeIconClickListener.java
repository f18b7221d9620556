package app.adapter;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FakeIconActivity;

public class FakeIconClickListener implements View.OnClickListener {
    public final FakeIconAdapter host;
    public final int position;

    public FakeIconClickListener(final FakeIconAdapter adapter, final int i) {
        this.host = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The cast assumes the adapter's callback is a CAPL_FakeIconActivity. Any other callback
        // type throws ClassCastException on tap.
        CAPL_FakeIconActivity fakeIconActivity = (CAPL_FakeIconActivity) this.host.callback;
        fakeIconActivity.binding.overlayView.setVisibility(View.GONE);
        fakeIconActivity.setFakeIcon(this.position);
    }
}
