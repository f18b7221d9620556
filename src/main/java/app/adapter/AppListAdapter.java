/*
 * Shows app entries as rows, each with a name, an icon and a lock button, and offers a background
 * task that locks every visible entry at once. Binding reads filteredApps, which AppFilter
 * replaces on the UI thread, while allApps stays the source that filtering reads from. LockAllTask
 * relies on the AsyncTask order of its steps. First a progress dialog opens on the UI thread, then
 * the store is written off it, and only afterwards are the lists cleared and the listener told.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.bumptech.glide.Glide;

import java.util.List;

import app.listener.AppLockListener;
import app.model.AppItem;
import utils.AppSettings;
import utils.StringUtils;

/**
 * Adapter for the list of apps to lock. Rows come from filteredApps, while allApps keeps the
 * unfiltered set.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * Both lists start as the same object given to the constructor, so a change to one shows in
     * the other until AppFilter assigns a new list to filteredApps.
     */
    public List<AppItem> allApps;
    public List<AppItem> filteredApps;
    public AppSettings appLockStore;
    /**
     * Created in LockAllTask.onPreExecute and read in onPostExecute; it stays null until the first
     * lock-all run.
     */
    public Dialog progressDialog;
    public AppLockListener callback;

    public AppListAdapter(Activity activity, Context context, List<AppItem> items, AppSettings appLockStore, AppLockListener callback) {
        this.context = context;
        this.activity = activity;
        this.allApps = items;
        this.filteredApps = items;
        this.appLockStore = appLockStore;
        this.callback = callback;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_app_list_item, parent,false);
        return new AppViewHolder(view);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The outer catch covers the list read and the view setup. A bad position, such as one
        // past the end after the lists changed, is logged and the row keeps its old content
        // instead of crashing the list.
        try {
                AppItem item = filteredApps.get(position);
                holder.name.setText(item.name);
                // Icon loading has its own catch, so a Glide failure still leaves the name set and
                // the lock button wired.
                try {
                    Glide.with(context).load(item.icon).into(holder.icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The listener keeps the bound item, which the lock handler removes from the
                // lists.
                holder.unlockedIcon.setOnClickListener(new LockAppClickListener(this,holder,item,position));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView icon;
        public TextView name;
        public ImageView unlockedIcon;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public AppViewHolder( View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivIcon);
            name = itemView.findViewById(R.id.tvName);
            unlockedIcon = itemView.findViewById(R.id.ivUnloked);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);
        }
    }

    @Override
    public int getItemCount() {
        // With a query matching 3 of 20 apps, this returns 3 and only 3 rows are shown.
        return filteredApps.size();
    }





    /**
     * Locks every entry currently in filteredApps, then empties both lists.
     */
    @SuppressLint("StaticFieldLeak")
    public class LockAllTask extends AsyncTask<Void, Void, Void> {

        /**
         * Runs off the UI thread and reads filteredApps by index, so the list must stay unchanged
         * until onPostExecute. Each entry costs two store calls, setLocked then saveLock, so 10
         * visible apps give 20 calls.
         */
        @Override
        public Void doInBackground(Void[] voidArr) {
            for (int i = 0; i < filteredApps.size(); i++) {
                String packageName = filteredApps.get(i).packageName;
                appLockStore.setLocked(packageName, true);
                appLockStore.saveLock(packageName, null, null, false);
            }
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Clearing both lists empties them whether or not they are one object; allApps loses
            // any entries a filter had hidden, too.
            filteredApps.clear();
            allApps.clear();
            notifyDataSetChanged();
            // The count passed here is always 0, since both lists were just cleared.
            callback.onAppChanged("", 0, filteredApps.size());
            // The dialog is dismissed only after the listener has been told.
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built on the UI thread before the background work starts, and it
            // cannot be closed by back press or an outside touch while the lock run is going.
            progressDialog = new Dialog(activity, R.style.MyDialog);
            // The title feature must be requested before setContentView, or the window rejects the
            // request.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.capl_dialog_applockunlock_progress);
            progressDialog.show();
        }
    }
}
