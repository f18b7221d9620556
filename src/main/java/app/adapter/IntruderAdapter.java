/*
 * Shows photos from lock attempts in a two-column grid, with a date, a success or failure marker
 * and multi-select. Each bind attaches three listeners. A tap on the cell either opens the photo
 * or toggles its selection, depending on selectedFlag. A tap on the select icon always toggles,
 * and a tap on the info icon opens a details dialog that can delete the photo. Selection is stored
 * in each IntruderRecord.selected, and getSelectedRecords collects it from there.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ImageSelectListener;
import app.model.IntruderRecord;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.StringUtils;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class IntruderAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Created, shown and dismissed by the delete handler in IntruderInfoClickListener.
     */
    public ProgressDialog progressDialog;
    public ImageSelectListener callback;
    public List<IntruderRecord> records;
    /**
     * Subtracted from half the screen width to give each cell's width.
     */
    public int gridPadding = 0;
    /**
     * While true, a tap on a cell toggles selection instead of opening it; toggleSelection sets it
     * to true but never back to false.
     */
    public Boolean selectedFlag = Boolean.FALSE;

    /**
     * Walks records in list order, skips null entries and returns a new list, which is empty when
     * nothing is selected.
     */
    public List<IntruderRecord> getSelectedRecords() {
        ArrayList<IntruderRecord> arrayList = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i) != null && records.get(i).selected) {
                arrayList.add(records.get(i));
            }
        }
        return arrayList;
    }

    public static class IntruderViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;
        public ShapeableImageView thumbnail;
        public TextView dateLabel;
        public ImageView infoIcon;
        public ImageView selectIcon;
        public RelativeLayout root;
        public LinearLayout selectedLayout;
        public FrameLayout nativeAdContainer;

        public IntruderViewHolder(View view) {
            super(view);
            this.root = itemView.findViewById(R.id.root);
            this.selectIcon = itemView.findViewById(R.id.ivSelect);
            this.selectedLayout = itemView.findViewById(R.id.lytSeleted);
            RelativeLayout innerRoot = itemView.findViewById(R.id.lytImage);
            this.thumbnail = itemView.findViewById(R.id.ivImage);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);
            this.dateLabel = itemView.findViewById(R.id.tvDate);
            this.infoIcon = itemView.findViewById(R.id.ivInfo);
        }
    }

    /**
     * Flips the record's flag and updates this holder's icon and overlay directly, without an
     * adapter notify, then reports the position to the callback.
     */
    public void toggleSelection(int position, IntruderRecord intruderRecord, IntruderViewHolder intruderViewHolder) {
        if (intruderRecord.selected) {
            intruderRecord.selected = Boolean.FALSE;
            intruderViewHolder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
            intruderViewHolder.selectedLayout.setVisibility(View.GONE);
        } else {
            intruderViewHolder.selectedLayout.setVisibility(View.VISIBLE);
            intruderViewHolder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
            // The chained assignment sets both the record's flag and selectedFlag to TRUE.
            selectedFlag = intruderRecord.selected = Boolean.TRUE;
        }
        this.callback.onSelectionChanged(position);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(
            RecyclerView.ViewHolder viewHolder, final int index) {
        final IntruderViewHolder intruderViewHolder = (IntruderViewHolder) viewHolder;
        // The cell is half the screen width minus gridPadding, and 35% of the screen height tall.
        // For example, a 1080x2400 screen with padding 20 gives cells 520 wide and 840 tall.
        intruderViewHolder.root.setLayoutParams(new RelativeLayout.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels / 2 - this.gridPadding, (this.context.getResources().getDisplayMetrics().heightPixels * 35) / 100));

        IntruderRecord intruderRecord = this.records.get(index);
        try {
            // The file's last-modified time goes through Date.toString and then formatDate. The
            // result is split at "@" into date and time, which are shown joined by a space.
            String[] parts = formatDate("" + new Date(new File(intruderRecord.path).lastModified())).split("@");
            String date = parts[0];
            String time = parts[1];
            intruderViewHolder.dateLabel.setText(date + " " + time);
            intruderViewHolder.dateLabel.setSelected(true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Glide.with(this.context).load(intruderRecord.path).placeholder(R.drawable.capl_ic_placeimage).into(intruderViewHolder.thumbnail);

        // The attempt's outcome is read from the path text, and "right" is tested first. A path
        // with neither word leaves whatever icon the recycled view last had.
        if (intruderRecord.path.contains("right")) {
            intruderViewHolder.infoIcon.setImageResource(R.drawable.capl_ic_intruder_success_info);
        } else if (intruderRecord.path.contains("wrong")) {
            intruderViewHolder.infoIcon.setImageResource(R.drawable.capl_ic_intruder_wrong_info);
        }

        // The selection state is set again on every bind because holders are reused for other
        // records.
        if (intruderRecord.selected) {
            intruderViewHolder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
        } else {
            intruderViewHolder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
        }
        intruderViewHolder.selectedLayout.setVisibility(intruderRecord.selected ? View.VISIBLE : View.GONE);

        // Each listener captures the index, record and holder as they are at this bind.
        intruderViewHolder.itemView.setOnClickListener(new IntruderItemClickListener(this, index, intruderRecord, intruderViewHolder));
        intruderViewHolder.selectIcon.setOnClickListener(new IntruderSelectClickListener(this, index, intruderRecord, intruderViewHolder));
        intruderViewHolder.infoIcon.setOnClickListener(new IntruderInfoClickListener(this, intruderRecord, index));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = StringUtils.inflate(viewGroup, R.layout.capl_intruder_list_item, viewGroup, false);
        return new IntruderViewHolder(view);
    }

    public IntruderAdapter(Activity activity, Context context, List<IntruderRecord> records, AppSettings settings, ImageSelectListener callback, int padding) {
        this.context = context;
        this.records = records;
        new ActivityHelper(activity);
        this.callback = callback;
        this.gridPadding = padding;
    }

    @Override
    public int getItemCount() {
        return this.records.size();
    }

    /**
     * The id is the position, so ids shift when rows are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Null entries get type 0 and others type 1; onCreateViewHolder inflates the same layout for
     * both.
     */
    @Override
    public int getItemViewType(int position) {
        return this.records.get(position) != null ? 1 : 0;
    }

    /**
     * Parses Date.toString text with a US-locale pattern, including its zone name. It reformats
     * the result as "dd-MM-yyyy@hh:mm aaa" in the device's default zone and locale. Text that
     * doesn't match the pattern throws ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    public String formatDate(String date) throws ParseException {
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        SimpleDateFormat parser = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy@hh:mm aaa");
        parser.setTimeZone(timeZone);
        return formatter.format(parser.parse(date));
    }

}
