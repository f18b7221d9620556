/*
 * Shows a filterable list of apps with their lock state and lets the user manage each app's lock
 * from an options dialog. onBindViewHolder reads the lock records from the AppSettings store to
 * choose each row's lock icon, and it attaches listeners that open showAppOptions. That dialog
 * writes through the same store. Its app-removal button edits both filteredApps and allApps, which
 * are the same list object until a non-empty filter publishes a new one. UnlockTask clears the
 * lock of every shown app off the UI thread and then empties both lists, and AppFilter rebuilds
 * filteredApps with a case-insensitive name match.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ShowPwdActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_SingleAppPatternLockActivity;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import app.listener.AppLockListener;
import app.model.AppItem;
import app.model.LockRecord;
import com.bumptech.glide.Glide;
import utils.AppSettings;
import utils.AppUtils;
import utils.StringUtils;

public class AppLockAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * The full app list, which the filter always searches.
     */
    public List<AppItem> allApps;
    /**
     * The list currently on screen. Every adapter position, and every position a listener
     * captures, indexes this list.
     */
    public List<AppItem> filteredApps;
    public Activity activity;
    public Context context;
    public AppSettings lockRepo;
    public AppLockListener listener;
    /**
     * Created in UnlockTask.onPreExecute and dismissed in its onPostExecute, so the dialog is
     * shown only while a task runs.
     */
    public Dialog progressDialog;

    public AppLockAdapter(Activity activity, Context context, List<AppItem> allApps, AppSettings lockRepo, AppLockListener listener) {
        this.context = context;
        this.activity = activity;
        this.allApps = allApps;
        // Both fields start as the same list, so a removal through one is seen through the other
        // until AppFilter publishes a separate list.
        this.filteredApps = allApps;
        this.listener = listener;
        this.lockRepo = lockRepo;
    }

    @Override
    public Filter getFilter() {
        // A new filter is made on each call. It keeps no state of its own and reads and writes the
        // adapter's lists.
        return new AppFilter(AppLockAdapter.this);
    }

    @Override
    public int getItemCount() {
        // Counting filteredApps keeps positions consistent with what onBindViewHolder indexes.
        return this.filteredApps.size();
    }

    /**
     * Looks up the row's views once for each inflated row, so binding only sets content and
     * listeners.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView iconView;
        public ImageView lockIconView;
        public TextView nameView;
        public ImageView unlockedView;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public AppViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.ivIcon);
            this.nameView = view.findViewById(R.id.tvName);
            this.unlockedView = view.findViewById(R.id.ivUnloked);
            this.lockIconView = view.findViewById(R.id.ivLevelLockPwd);
            adContainer = view.findViewById(R.id.fl_ad);
            nativeAdContainer = view.findViewById(R.id.native_container);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same layout and holder type.
        View inflate = StringUtils.inflate(parent, R.layout.capl_app_locked_list_item, parent, false);
        return new AppViewHolder(inflate);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast relies on onCreateViewHolder only ever creating AppViewHolder.
        final AppViewHolder holder = (AppViewHolder) viewHolder;
        try {
            AppItem item = this.filteredApps.get(position);

            AppSettings appSettings = this.lockRepo;
            String pkg = item.packageName;
            // Stays FALSE when no record matches the package, so an app with no record gets the
            // unlocked icon.
            Boolean locked = Boolean.FALSE;
            List<LockRecord> locks = appSettings.getLockRecords();

            // Scans every record, and the last match wins. A null package name is skipped.
            for (int i = 0 ; i < locks.size() ; i++){
                LockRecord record = locks.get(i);
                if (record.packageName != null){
                    if (record.packageName.equals(pkg)){
                        // For example, two records for this package, locked true and then false,
                        // leave the row showing unlocked.
                        locked = record.locked;
                    }
                }
            }

            if (locked) {
                holder.lockIconView.setBackgroundResource(R.drawable.capl_ic_levelpwd_locked);
            } else {
                holder.lockIconView.setBackgroundResource(R.drawable.capl_ic_levelpwd_unlock);
            }
            holder.nameView.setText(item.name);
            // Glide loads the icon asynchronously into the recycled view, replacing any image a
            // previous bind left there.
            Glide.with(context).load(item.icon).into(holder.iconView);
            // Fresh listeners are attached on each bind, so they hold this row's current item and
            // position rather than those of an earlier bind of the recycled holder.
            holder.unlockedView.setOnClickListener(
                    new UnlockAppClickListener(AppLockAdapter.this, holder, item, position));
            holder.itemView.setOnClickListener(new AppItemClickListener(AppLockAdapter.this, item, position));

            holder.lockIconView.setOnClickListener(new AppIconClickListener(AppLockAdapter.this, item, position));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Removes the lock from every listed app in the background, then empties the list.
    @SuppressLint("StaticFieldLeak")
    public class UnlockTask extends AsyncTask<Void, Void, Void> {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground has written every unlock, so clearing the
            // lists here cannot race the loop that reads them.
            super.onPostExecute(result);
            AppLockAdapter.this.filteredApps.clear();
            AppLockAdapter.this.allApps.clear();
            notifyDataSetChanged();
            // The empty package and position 0 go with a remaining count of 0 to mark a bulk clear
            // rather than a single removal.
            listener.onAppChanged("", 0, AppLockAdapter.this.filteredApps.size());

            if (progressDialog.isShowing() && progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The dialog is built on the Activity rather than the plain context because a dialog
            // window needs an activity to attach to.
            progressDialog = new Dialog(activity, R.style.MyDialog);
            // It must be requested before setContentView, or the dialog throws.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be cancelled, so the user cannot leave it while the store is being
            // rewritten.
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.capl_dialog_applockunlock_progress);
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Only the apps in filteredApps are unlocked. For each one the lock flag is set off
            // and its record is removed.
            for (int i = 0; i < AppLockAdapter.this.filteredApps.size(); i++) {
                String pkg = AppLockAdapter.this.filteredApps.get(i).packageName;
                lockRepo.setLocked(pkg, Boolean.FALSE);
                lockRepo.removeLock(pkg);
            }
            return null;
        }
    }

    @SuppressLint("SetTextI18n")
    public void showAppOptions(final AppItem item, final int position) {

        // Builds a new options dialog for one app on each call. Every button below acts on the
        // item and position this call received.
        final Dialog dialog = new Dialog(context, R.style.MyDialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        StringUtils.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.capl_dialog_singleapp_pwd);
        ImageView cross = dialog.findViewById(R.id.tvClose);
        TextView appNameView = dialog.findViewById(R.id.tvAppName);
        MaterialButton mBtnSet = dialog.findViewById(R.id.btnSet);
        MaterialButton mBtnChange = dialog.findViewById(R.id.btnChange);
        MaterialButton mBtnView = dialog.findViewById(R.id.btnView);
        MaterialButton mBtnRemove = dialog.findViewById(R.id.btnRemove);
        MaterialButton mBtnAppRemove = dialog.findViewById(R.id.btnRemoveApp);


        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N), so
        // older devices use the one-argument form. Both branches build the same text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // The app name is placed raw inside a colored font tag between two string resources.
            // For example, the name "Chat" becomes <font color='#3AAFFE'>Chat</font> followed by a
            // space.
            String coloredName = "<font color='#3AAFFE'>" + item.name + "</font> ";
            appNameView.setText(Html.fromHtml(context.getString(R.string.your) +"  " + coloredName + context.getString(R.string.your1), Html.FROM_HTML_MODE_COMPACT));
        }
        else {
            String coloredName = "<font color='#3AAFFE'>" + item.name + "</font> ";
            appNameView.setText(Html.fromHtml(context.getString(R.string.your) + "  " + coloredName + context.getString(R.string.your1)));
        }


        // The Set or Change choice reads the shared AppUtils.hasPassword flag right after this
        // package is selected in the store.
        lockRepo.selectPackage(item.packageName);
        if (AppUtils.hasPassword) {
            mBtnSet.setVisibility(View.GONE);
            mBtnChange.setVisibility(View.VISIBLE);
        } else {
            mBtnSet.setVisibility(View.VISIBLE);
            mBtnChange.setVisibility(View.GONE);
        }
        cross.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnSet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    // The flag is checked again at click time. The item is handed to the pattern
                    // screen through static AppUtils fields because the Intent carries no extras,
                    // and that single screen serves both Set and Change.
                    if (!AppUtils.hasPassword) {
                        AppUtils.selectedPackage = item.packageName;
                        AppUtils.selectedName = item.name;
                        AppUtils.selectedIcon = item.icon;
                        context.startActivity(new Intent(context, CAPL_SingleAppPatternLockActivity.class));
                        dialog.dismiss();
                    } else {
                        AppUtils.showToast(activity, StringUtils.newBuilder("").append(context.getString(R.string.already_setpwd)).toString());
                    }

            }
        });
        mBtnChange.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    if (AppUtils.hasPassword) {
                        AppUtils.selectedPackage = item.packageName;
                        AppUtils.selectedName = item.name;
                        AppUtils.selectedIcon = item.icon;
                        context.startActivity(new Intent(context, CAPL_SingleAppPatternLockActivity.class));
                        dialog.dismiss();
                    } else {
                        AppUtils.showToast(activity, StringUtils.newBuilder("").append(context.getString(R.string.setfirst_pwd)).toString());
                    }

            }
        });
        mBtnView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                    if (AppUtils.hasPassword) {
                        // Only the icon is passed to the password screen.
                        AppUtils.pwdIcon = item.icon;
                        context.startActivity(new Intent(context, CAPL_ShowPwdActivity.class));
                        dialog.dismiss();
                    } else {
                        AppUtils.showToast(activity, StringUtils.newBuilder("").append(context.getString(R.string.setfirst_pwd)).toString());
                    }

            }
        });
        mBtnRemove.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View v) {

                    if (AppUtils.hasPassword) {
                        // Overwrites the app's record with empty values and an unlocked state but
                        // leaves the app in the list. notifyDataSetChanged then rebinds, so the
                        // icon is read again from the records.
                        lockRepo.saveLock(item.packageName,"","",Boolean.FALSE);
                        AppUtils.showToast(activity, StringUtils.newBuilder("").append(context.getString(R.string.pwd_remove_succ)).toString());
                        notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        AppUtils.showToast(activity, StringUtils.newBuilder("").append(context.getString(R.string.setfirst_pwd)).toString());
                    }

            }
        });
        mBtnAppRemove.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            public void onClick(View v) {
                // Fully removes the app: its lock is cleared, its record is dropped, and it leaves
                // both lists.
                lockRepo.setLocked(item.packageName, Boolean.FALSE);
                lockRepo.removeLock(item.packageName);
                // Removes by the position captured at bind time, so that position must still match
                // filteredApps.
                AppLockAdapter.this.filteredApps.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows after the gap because their listeners captured positions that
                // are now one too high.
                notifyItemRangeChanged(position, AppLockAdapter.this.filteredApps.size());

                // With no filter both fields hold one list, so the remove above already took the
                // item out and this loop finds nothing more. Under a filter, this loop removes the
                // item from the full list by package name.
                for (int i = 0 ; i < allApps.size() ; i++){
                    AppItem appItem = allApps.get(i);
                    if (appItem.packageName.equals(item.packageName)){
                        allApps.remove(i);
                    }
                }
                notifyDataSetChanged();
                // The listener gets the removed package, its former position and the number of
                // rows left.
                listener.onAppChanged(item.packageName, position, AppLockAdapter.this.filteredApps.size());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Static so that it holds the adapter only through its own field. Filter runs performFiltering
     * on a worker thread and publishResults on the UI thread.
     */
    public static class AppFilter extends Filter {
        public final AppLockAdapter adapter;

        public AppFilter(AppLockAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            String filterPattern = constraint.toString();
            List<AppItem> filteredList;

            if (filterPattern.isEmpty()) {
                // An empty pattern returns allApps itself, not a copy, so after publishing both
                // fields are one list again.
                filteredList = adapter.allApps;
            } else {
                filteredList = new ArrayList<>();
                for (AppItem app : adapter.allApps) {
                    // Case-insensitive substring match on the display name. For example, "ca"
                    // matches both "Camera" and "Calculator".
                    if (app.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(app);
                    }
                }
            }

            // The shown list changes only in publishResults, on the UI thread.
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The shown list reference is replaced. Listeners bound earlier keep positions into
            // the old list until notifyDataSetChanged rebinds them.
            adapter.filteredApps = (ArrayList<AppItem>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
