/*
 * Shows the dialog_prepair_loading_ads layout in a Dialog styled with R.style.AppTheme. It keeps
 * no state, and showing and dismissing it are left to the caller.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zennolix.password.lockprivate.R;

public class LoadingAdsDialog extends Dialog {

    public LoadingAdsDialog(Context context) {
        super(context, R.style.AppTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prepair_loading_ads);
    }
}
