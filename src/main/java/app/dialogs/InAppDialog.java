/*
 * Shows the purchase dialog: it inflates dialog_inapp, sends the close icon to CloseClickListener
 * and the buy button to PurchaseClickListener, and fills in the price from BillingManager's
 * product details. Whether the old-price row is shown depends on BillingManager's discount field.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zennolix.password.lockprivate.R;

import billing.ProductDetails;

import app.billing.BillingManager;

public class InAppDialog extends Dialog {
    /**
     * PurchaseClickListener casts this to ListenerCallbackHolder on a buy click, so it must be set
     * before the dialog can be used to buy.
     */
    public DialogCallback callback;

    public InAppDialog(Context context) {
        super(context, R.style.AppTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inapp);
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.tv_pucharse).setOnClickListener(new PurchaseClickListener(this));
        TextView tvOld = findViewById(R.id.tv_old_price);
        TextView tvNew = findViewById(R.id.tv_price);
        // A discount of exactly 1 hides the old price and its splitter. Any other value, such as
        // 0, shows both.
        int visibility = BillingManager.getInstance().discount == 1 ? View.GONE : View.VISIBLE;
        tvOld.setVisibility(visibility);
        findViewById(R.id.view_split).setVisibility(visibility);
        ProductDetails productDetails = BillingManager.getInstance().productDetailsMap.get("android.test.purchased");
        String price;
        // Without details for the product, for example when the map has no entry for that key, the
        // price text is set to an empty string.
        if (productDetails == null) {
            price = "";
        } else {
            Log.e("PurchaseEG", "getPrice: " + productDetails.getOfferDetails().formattedPrice);
            price = productDetails.getOfferDetails().formattedPrice;
        }
        tvNew.setText(price);
        // The strike-through is applied even when the old price is hidden, so it is already in
        // place if the view is shown later.
        tvOld.setPaintFlags(tvOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public interface DialogCallback {
    }
}
