/*
 * Opens a details dialog for one intruder photo. It shows the image, an app name taken from the
 * file name, a date and time from the file's last-modified time, and the attempt outcome from the
 * path. OK only closes the dialog. Delete removes the file, takes the record out of the adapter's
 * list and notifies the adapter, and sends a media-scan broadcast. If no records are left, it also
 * sets AppState.refreshRequired and calls the callback.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.model.IntruderRecord;
import utils.AppState;
import utils.AppUtils;
import utils.StringUtils;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.Date;

public class IntruderInfoClickListener implements View.OnClickListener {
    public final IntruderAdapter adapter;
    public final IntruderRecord record;
    public final int position;

    public IntruderInfoClickListener(IntruderAdapter adapter, IntruderRecord record, int position) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(this.adapter.context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The dialog layout is set here, before the findViewById calls below that look up its
        // views.
        StringUtils.setupDialog(0, dialog.getWindow(), dialog, true, R.layout.capl_dialog_intruderinfo);
        ShapeableImageView imageView = dialog.findViewById(R.id.ivImage);
        TextView appNameLabel = dialog.findViewById(R.id.tvName);
        TextView dateLabel = dialog.findViewById(R.id.tvDate);
        TextView timeLabel = dialog.findViewById(R.id.tvTime);
        TextView attemptLabel = dialog.findViewById(R.id.tvAttempt);
        Button okBtn = dialog.findViewById(R.id.btnOkay);
        Button deleteBtn = dialog.findViewById(R.id.btnDelete);

        Glide.with(this.adapter.context).load(record.path).into(imageView);

        try {

            String fileName = new File(record.path).getName();
            // The package is the file name up to the first underscore; "com.example.app_12.jpg"
            // gives "com.example.app". A name with no "_" makes substring throw, and the catch
            // below then leaves the date, time and attempt labels unset.
            String extractedPackage = fileName.substring(0, fileName.indexOf("_"));
            appNameLabel.setText(this.adapter.context.getString(R.string.appname) + ": " + AppUtils.getAppName(this.adapter.context, extractedPackage));
            appNameLabel.setSelected(true);

            dateLabel.setSelected(true);
            Date d = new Date(new File(record.path).lastModified());

            // formatDate reparses the Date.toString() text and returns "dd-MM-yyyy@hh:mm aaa".
            // split("@") relies on that single separator to give the date part and then the time
            // part.
            String[] parts = this.adapter.formatDate("" + d).split("@");
            String date = parts[0];
            String time = parts[1];
            dateLabel.setText(this.adapter.context.getString(R.string.date) + ": " + date);
            timeLabel.setText(this.adapter.context.getString(R.string.time) + ": " + time);


            // These are the same path checks the adapter uses; a path with neither word leaves
            // attemptLabel as the layout defines it.
            if (record.path.contains("right")) {
                attemptLabel.setTextColor(Color.parseColor("#00C180"));
                attemptLabel.setText("" + this.adapter.context.getString(R.string.succ_attempt));
            } else if (record.path.contains("wrong")) {
                attemptLabel.setTextColor(Color.parseColor("#FF4C4C"));
                attemptLabel.setText("" + this.adapter.context.getString(R.string.wrong_attempt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The progress dialog is stored on the adapter, can't be cancelled, and is
                    // dismissed on both the normal path and the exception path.
                    adapter.progressDialog = new ProgressDialog(adapter.context);
                    adapter.progressDialog.setCancelable(false);
                    adapter.progressDialog.setMessage("" + adapter.context.getString(R.string.pleasewait));
                    adapter.progressDialog.show();

                    File file = new File(record.path);

                    // The list and views change only if the file still exists; for a missing file
                    // the row stays and only the dialogs close.
                    if (file.exists()) {
                        file.delete();
                        // Removal uses the position captured at bind time. notifyItemRangeChanged
                        // rebinds the rows after it so their listeners pick up new positions. For
                        // example, deleting index 2 of 5 leaves 4 records and rebinds from 2
                        // onward.
                        adapter.records.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.records.size());
                        // The media-scan broadcast carries the file's URI so the system's media
                        // index picks up that the file is gone.
                        adapter.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        if (adapter.records.size() == 0) {
                            AppState.refreshRequired = true;
                            // Called only once the list is empty, and it passes the position of
                            // the record just removed.
                            adapter.callback.onItemClick(position);
                        }
                    }

                    if (adapter.progressDialog.isShowing()) {
                        adapter.progressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (adapter.progressDialog.isShowing()) {
                        adapter.progressDialog.dismiss();
                    }
                }
                // The details dialog closes after every delete attempt, whether or not it
                // succeeded.
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
