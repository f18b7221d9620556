package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.ads4.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** The lock screens' native ad: online it fills the slot, offline the slot hides. */
    @Test
    public void nativeAdFillsTheSlotOnlineAndHidesItOffline() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager network = shadowOf(context.getSystemService(ConnectivityManager.class));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        FrameLayout slot = new FrameLayout(context);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(context);
        load(context, slot, shimmer);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());

        network.setActiveNetworkInfo(null);
        slot = new FrameLayout(context);
        shimmer = new ShimmerFrameLayout(context);
        load(context, slot, shimmer);
        assertEquals(0, slot.getChildCount());
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    private static void load(Context context, FrameLayout slot, ShimmerFrameLayout shimmer) {
        AdManager.getInstance().loadNativeAd(context, context.getString(R.string.Native_open_lockedapp),
                R.layout.custom_native_admob_free_size, slot, shimmer, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
