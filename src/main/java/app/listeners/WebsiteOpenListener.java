/*
 * Opens a fixed web page in whichever app handles ACTION_VIEW for its URL, after setting
 * AppOpenManager.k().q to true.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class WebsiteOpenListener implements View.OnClickListener {
    private final CAPL_MainActivity activity;

    public WebsiteOpenListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppOpenManager.k().q = true;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor-site.example/"));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
