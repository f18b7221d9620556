/*
 * Exercises the premium purchase path against the billing client that the app starts by itself in
 * the test environment. billing() polls until that client is ready and the product's details are
 * loaded, because both tests depend on them. tearDown resets the two static flags a purchase flow
 * touches, so later tests start unpurchased. One test drives the main screen's premium dialog into
 * a purchase that the service answers as unavailable. The other feeds purchase updates straight
 * into BillingManager and checks that only the ad-free product, in purchaseState 0, stops native
 * ads from loading.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ads.control.admob.AppOpenManager;
import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import app.ads4.AdManager;
import app.billing.BillingManager;
import billing.BillingClientImpl;
import billing.BillingResponseCode;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @After
    public void tearDown() {
        // BillingManager and AppOpenManager are singletons that live across tests, so the flags
        // the tests change are put back here.
        BillingManager.getInstance().isPurchased = false;
        AppOpenManager.k().q = false;
    }

    /** Waits for the billing the app started: connected, and the product's details loaded. */
    static BillingManager billing() throws InterruptedException {
        BillingManager billing = BillingManager.getInstance();
        // Each round sleeps 10 ms and then idles the main looper so billing callbacks are
        // delivered. The 500-round bound ends the wait with a failure after about 5 s.
        for (int i = 0; !(((BillingClientImpl) billing.billingClient).isReady()
                && billing.productDetailsMap.containsKey(BillingManager.PRODUCT_ID)); i++) {
            assertTrue("billing not ready after 5 s", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return billing;
    }

    /** Job 5: the offer shows billing's price; Buy goes through the billing client to the service, which answers unpaid. */
    @Test
    public void buyGoesToTheBillingServiceWhichAnswersUnpaid() throws Exception {
        BillingManager billing = billing();
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        main.findViewById(R.id.iv_toolbarPremimum).performClick();
        assertTrue(main.inAppDialog.isShowing());
        // The price text comes from the loaded product details, which is why billing() must finish
        // first.
        assertEquals("$0.99", ((TextView) main.inAppDialog.findViewById(R.id.tv_price)).getText().toString());

        // Buy closes the dialog and sets AppOpenManager.k().q. The PurchaseEG log then records the
        // service's BILLING_UNAVAILABLE answer, and isPurchased stays false.
        main.inAppDialog.findViewById(R.id.tv_pucharse).performClick();
        assertFalse(main.inAppDialog.isShowing());
        assertTrue(AppOpenManager.k().q);
        assertTrue(ShadowLog.getLogsForTag("PurchaseEG").stream()
                .anyMatch(log -> log.msg.startsWith("onPurchasesUpdated: Response Code: BILLING_UNAVAILABLE")));
        assertFalse(billing.isPurchased);
    }

    @Test
    public void onlyAPurchasedAdFreeProductTurnsTheAdsOff() throws Exception {
        BillingManager billing = billing();
        // Neither a different product id nor PRODUCT_ID with purchaseState 4 sets isPurchased.
        billing.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(
                new Purchase("{\"productId\":\"other\",\"purchaseState\":0}", "")));
        billing.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(
                new Purchase("{\"productId\":\"" + BillingManager.PRODUCT_ID + "\",\"purchaseState\":4}", "")));
        assertFalse(billing.isPurchased);

        // PRODUCT_ID with purchaseState 0 sets isPurchased.
        billing.onPurchasesUpdated(BillingResponseCode.OK, Collections.singletonList(
                new Purchase("{\"productId\":\"" + BillingManager.PRODUCT_ID + "\",\"purchaseState\":0}", "")));
        assertTrue(billing.isPurchased);
        FrameLayout slot = new FrameLayout(RuntimeEnvironment.getApplication());
        // With isPurchased true, loadNativeAd adds nothing to the slot, even after the main looper
        // has run its posted work.
        AdManager.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), "unit", R.layout.custom_native_admob_free_size,
                slot, new ShimmerFrameLayout(RuntimeEnvironment.getApplication()), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, slot.getChildCount());
    }
}
