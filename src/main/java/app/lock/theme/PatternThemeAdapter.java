/*
 * Fills a RecyclerView with at most five pattern-lock theme previews. Each preview is a pattern
 * view that ignores touch, is styled with the theme's two node drawables and colour, and shows one
 * fixed sample pattern. The constructor creates the settings object that each bind reads to decide
 * which card shows the selected overlay. onCreateViewHolder inflates a card and PatternViewHolder
 * looks up its four views once. onBindViewHolder then sizes, marks and styles the card and
 * attaches a click listener built from this adapter and the position.
 */
package app.lock.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ImageSelectListener;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;
import app.model.ThemeItem;
import utils.AppSettings;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PatternThemeAdapter extends RecyclerView.Adapter {


    public Context context;
    public Activity activity;
    public List<ThemeItem> items;
    public ImageSelectListener selectionListener;
    public AppSettings themePrefs;
    /**
     * Pixels added to each card's width on top of a third of the screen width; the constructor
     * overwrites it with AddedSize.
     */
    public int extraWidth = 0;




    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        try {

            // Card size comes from the display, not the parent. On a 1080x2400 screen with
            // extraWidth 20, the width is 1080/3+20 = 380 and the height is 2400*35/100 = 840
            // pixels; multiplying before dividing keeps integer division from turning 35/100 into
            // zero.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((context.getResources().getDisplayMetrics().widthPixels / 3)+extraWidth, (context.getResources().getDisplayMetrics().heightPixels * 35 / 100));

            layoutParams.setMargins(10, 10, 10, 10);

            ((PatternViewHolder) holder).root.setLayoutParams(layoutParams);

            ThemeItem themeItem = items.get(position);

            // A card counts as selected when the saved value equals this theme's secondary
            // drawable name. Both visibility branches are needed because a recycled holder keeps
            // the overlay state from its previous position.
            if (themePrefs.getPatternNodeSelectedDrawable().equals(themeItem.secondaryDrawable)) {
                ((PatternViewHolder) holder).selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                ((PatternViewHolder) holder).selectedOverlay.setVisibility(View.GONE);
            }

            ((PatternViewHolder) holder).patternView.setTouchEnabled(false);

            // Drawable names are resolved at run time. An unknown name gives id 0, getDrawable
            // then throws, and the catch below ends this bind early, so no click listener is
            // attached.
            Drawable dotNormalInner = context.getResources().getDrawable(context.getResources().getIdentifier(themeItem.primaryDrawable, "drawable", context.getPackageName()));
            Drawable dotSelected = context.getResources().getDrawable(context.getResources().getIdentifier(themeItem.secondaryDrawable, "drawable", context.getPackageName()));

            ((PatternViewHolder) holder).patternView.setNodeStyle(dotNormalInner,  dotSelected, Color.parseColor(themeItem.colorCode));
            // Sample pattern drawn in the preview
            ArrayList<Integer> selectedDot = new ArrayList<>();
            // The same five node indices are used for every card, so previews differ only in their
            // styling.
            selectedDot.add(0);
            selectedDot.add(3);
            selectedDot.add(4);
            selectedDot.add(7);
            selectedDot.add(8);

            ((PatternViewHolder) holder).patternView.showPattern( selectedDot);

            ((PatternViewHolder) holder).clickArea.setOnClickListener(new PatternItemClickListener(this,position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_pattern_theme_item_hori, parent, false);
        return new PatternViewHolder(view);
    }


    public static class PatternViewHolder extends RecyclerView.ViewHolder {

        public CAPL_PatternLockView patternView;
        public RelativeLayout root;
        public RelativeLayout selectedOverlay;
        public LinearLayout clickArea;

                public PatternViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            patternView = itemView.findViewById(R.id.patternLockView);
            selectedOverlay = itemView.findViewById(R.id.lytSeleted);
            clickArea = itemView.findViewById(R.id.lytClickView);

        }
    }

    /**
     * AddedSize becomes extraWidth, and the settings object is created once here and read on every
     * bind.
     */
    public PatternThemeAdapter(Activity activity, Context context, List<ThemeItem> items, ImageSelectListener listener,int AddedSize) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.selectionListener = listener;
        this.extraWidth = AddedSize;
        themePrefs = new AppSettings(context);
    }

    @Override
    public int getItemCount() {
        // Never reports more than five cards, however long the list is; an empty list shows none.
        return Math.min(items.size(), 5);
    }

}
