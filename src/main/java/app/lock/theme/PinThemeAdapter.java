/*
 * Fills a RecyclerView with at most five PIN-pad theme previews, each a card whose ten digit
 * buttons all take the theme's background drawable. Creation inflates a card, and PinViewHolder
 * looks up its container, overlay, click area, digit buttons and two frame containers. Binding
 * sizes the card from the screen and shows the selected overlay when the saved button background
 * matches this theme. It then applies the background through applyBackground and attaches a click
 * listener built from this adapter and the position. The settings object made in the constructor
 * is the state each bind reads.
 */
package app.lock.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ImageSelectListener;
import com.zennolix.password.lockprivate.R;
import app.model.ThemeItem;
import utils.AppSettings;
import utils.StringUtils;

import java.util.List;

public class PinThemeAdapter extends RecyclerView.Adapter {
    public Context context;
    public Activity activity;
    public ImageSelectListener selectionListener;
    public List<ThemeItem> items;
    public AppSettings themePrefs;
    /**
     * Extra pixels added to each card's width; set from the constructor's AddedSize.
     */
    public int extraWidth = 0;

    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Same sizing as the pattern previews: a 720x1600 screen with extraWidth 0 gives a 240
            // by 560 pixel card, with a 10 pixel margin on each side.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 3) + this.extraWidth, (context.getResources().getDisplayMetrics().heightPixels * 35) / 100);
            layoutParams.setMargins(10, 10, 10, 10);
            ((PinViewHolder) holder).root.setLayoutParams(layoutParams);
            ThemeItem themeItem = this.items.get(position);
            // Selection keys on primaryDrawable, the same name used for the button background.
            // Both visibility branches are needed so a recycled card does not keep an overlay from
            // another position.
            if (this.themePrefs.getPinButtonBackground().equals(themeItem.primaryDrawable)) {
                ((PinViewHolder) holder).selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                ((PinViewHolder) holder).selectedOverlay.setVisibility(View.GONE);
            }
            // The name "empty" means no background. Null is passed so the buttons drop any
            // drawable left from a previous binding, and no resource lookup by that name is
            // attempted.
            if (themeItem.primaryDrawable.equals("empty")) {
                applyBackground((PinViewHolder) holder, null);
            } else {
                // A name with no matching resource makes getIdentifier return 0 and getDrawable
                // throw. The catch prints the error, and the click listener below is not attached
                // for this bind.
                applyBackground((PinViewHolder) holder, context.getResources().getDrawable(context.getResources().getIdentifier(themeItem.primaryDrawable, "drawable", context.getPackageName())));
            }
            ((PinViewHolder) holder).clickArea.setOnClickListener(new PinItemClickListener(this, position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts one Drawable object, or null, on all ten digit buttons, so every key in the preview
     * looks the same.
     */
    public final void applyBackground(PinViewHolder holder, Drawable drawable) {
        holder.digitButton1.setBackground(drawable);
        holder.digitButton2.setBackground(drawable);
        holder.digitButton3.setBackground(drawable);
        holder.digitButton4.setBackground(drawable);
        holder.digitButton5.setBackground(drawable);
        holder.digitButton6.setBackground(drawable);
        holder.digitButton7.setBackground(drawable);
        holder.digitButton8.setBackground(drawable);
        holder.digitButton9.setBackground(drawable);
        holder.digitButton0.setBackground(drawable);
    }

    public long getItemId(int position) {
        // The item id is simply the position, so ids shift whenever the list order changes.
        return position;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PinViewHolder(StringUtils.inflate(parent, R.layout.capl_pin_theme_item_hori, parent, false));
    }

    public PinThemeAdapter(Activity activity, Context context, List<ThemeItem> items, ImageSelectListener listener, int AddedSize) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.extraWidth = AddedSize;
        selectionListener = listener;
        this.themePrefs = new AppSettings(context);
    }

    public int getItemCount() {
        // Caps the list at five previews regardless of how many themes are supplied.
        return Math.min(this.items.size(), 5);
    }

    public static class PinViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout clickArea;
        public FrameLayout digitButton0;
        public FrameLayout digitButton1;
        public FrameLayout digitButton2;
        public FrameLayout digitButton3;
        public FrameLayout digitButton4;
        public FrameLayout digitButton5;
        public FrameLayout digitButton6;
        public FrameLayout digitButton7;
        public FrameLayout digitButton8;
        public FrameLayout digitButton9;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;
        public RelativeLayout root;
        public RelativeLayout selectedOverlay;

        /**
         * Looks up every child once per holder, so binding only has to set properties.
         * findViewById returns null for any id that is not in the inflated layout.
         */
        public PinViewHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.root);
            this.selectedOverlay = itemView.findViewById(R.id.lytSeleted);
            this.clickArea = itemView.findViewById(R.id.lytClickView);

            this.digitButton1 = itemView.findViewById(R.id.button1);
            this.digitButton2 = itemView.findViewById(R.id.button2);
            this.digitButton3 = itemView.findViewById(R.id.button3);
            this.digitButton4 = itemView.findViewById(R.id.button4);
            this.digitButton5 = itemView.findViewById(R.id.button5);
            this.digitButton6 = itemView.findViewById(R.id.button6);
            this.digitButton7 = itemView.findViewById(R.id.button7);
            this.digitButton8 = itemView.findViewById(R.id.button8);
            this.digitButton9 = itemView.findViewById(R.id.button9);
            this.digitButton0 = itemView.findViewById(R.id.button0);
            this.adContainer = itemView.findViewById(R.id.fl_ad);
            this.nativeAdContainer = itemView.findViewById(R.id.native_container);
        }
    }
}
