/*
 * Shows a list of alternative launcher icons, each with a label, and highlights the one saved as
 * the current choice. fakeIcons and labels are parallel arrays read by the same position, and
 * fakeIcons alone sets the item count. Each bind gives the row a FakeIconClickListener that holds
 * the row's position. A tap goes from that listener back to the hosting activity, which applies
 * the icon. The highlighted row is the one whose position equals the stored "FAKE_ICON"
 * preference.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.FakeIconCallback;
import utils.AppSettings;
import utils.StringUtils;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;

public class FakeIconAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Drawable resource ids, loaded into each row through Glide; labels must have at least this
     * many entries.
     */
    public final Integer[] fakeIcons;
    public FakeIconCallback callback;
    public final String[] labels;
    public final AppSettings settings;

    public static class FakeIconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;
        public LinearLayout root;

        public FakeIconViewHolder(View view) {
            super(view);
            this.root = view.findViewById(R.id.main);
            this.icon = view.findViewById(R.id.ivIcon);
            this.label = view.findViewById(R.id.tvLabel);
        }
    }

    public FakeIconAdapter(Context context, Integer[] fakeIcons, String[] labels, AppSettings settings, FakeIconCallback callback) {
        this.context = context;
        this.fakeIcons = fakeIcons;
        this.labels = labels;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FakeIconViewHolder fakeIconViewHolder = (FakeIconViewHolder) viewHolder;
        // The saved value is compared as a list position; with no value stored, the default 0
        // highlights the first icon.
        if (position == this.settings.preferences.getInt("FAKE_ICON", 0)) {
            fakeIconViewHolder.root.setBackgroundResource(R.drawable.capl_fakeicon_bg1);
        } else {
            // A recycled holder may still carry the highlight.
            fakeIconViewHolder.root.setBackgroundResource(0);
        }

        // If labels is shorter than fakeIcons, the array read throws, the exception is printed,
        // and that row is left with no label, no icon and no click listener.
        try {
            fakeIconViewHolder.label.setText(this.labels[position]);
            Glide.with(this.context).load(this.fakeIcons[position]).into(fakeIconViewHolder.icon);

            // A new listener is made on every bind, so it always holds the position the row was
            // last bound to.
            fakeIconViewHolder.root.setOnClickListener(new FakeIconClickListener(this, position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup, R.layout.capl_fakeicon_list_item, viewGroup, false);
        return new FakeIconAdapter.FakeIconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.fakeIcons.length;
    }
}
