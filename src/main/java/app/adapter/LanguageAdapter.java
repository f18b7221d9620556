/*
 * Lists languages with a flag image and a name, and highlights the row at selectedIndex. The
 * highlighted row gets the selected background and white text, and other rows get dark text. A tap
 * goes to LanguageClickListener, which stores the new index, reports it to the callback and
 * rebinds every row, so only one row stays highlighted.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ImageSelectListener;
import app.model.LanguageItem;
import utils.StringUtils;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public Context context;
    public List<LanguageItem> items;
    /**
     * Starts at 0, so the first language is highlighted until a tap or a caller sets another
     * index.
     */
    public int selectedIndex = 0;
    public ImageSelectListener callback;

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(view) has set itemView, so the lookups find the
         * inflated row's views.
         */
        public ImageView flagImage = itemView.findViewById(R.id.ivImage);
        public TextView nameLabel = itemView.findViewById(R.id.tvName);
        public RelativeLayout root = itemView.findViewById(R.id.root);

        public LanguageViewHolder(View view) {
            super(view);
        }
    }

    public LanguageAdapter(Activity activity, List<LanguageItem> items, ImageSelectListener callback) {
        this.context = activity;
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        activity.getSharedPreferences("PrivateAppLock_PREF", Context.MODE_PRIVATE).edit();
    }


    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        LanguageItem languageItem = this.items.get(position);
        languageViewHolder.nameLabel.setText(languageItem.name);
        // The name is already set before this check; a null activity throws instead of loading the
        // flag or binding a listener.
        if (this.activity != null) {
            Glide.with(this.activity).load(languageItem.flag).into(languageViewHolder.flagImage);

            // Both branches set the background and the text color because recycled holders keep
            // the last row's styling.
            if (this.selectedIndex == position) {
                languageViewHolder.root.setBackgroundResource(R.drawable.capl_language_bg_seleted);
                languageViewHolder.nameLabel.setTextColor(Color.parseColor("#FFFFFF"));

            } else {
                languageViewHolder.root.setBackgroundResource(R.drawable.capl_language_bg);
                languageViewHolder.nameLabel.setTextColor(Color.parseColor("#1D2433"));

            }

            languageViewHolder.root.setOnClickListener(new LanguageClickListener(this, position));
            return;
        }
        throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup, R.layout.capl_language_list_item, viewGroup, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position.
        return position;
    }

}
