/*
 * Shows banner and native ads in an activity's layout through either the Google Mobile Ads SDK or
 * AppLovin MAX, using a lazily created singleton. The public entry points, showBanner and
 * loadNativeAd, read config.adType on each call to pick a network-specific loader. Each loader
 * builds the request and passes callbacks to listener classes. A successful native load reaches
 * populateNativeAdView, which fills the container and hides the shimmer placeholder; a purchase or
 * a failed load hides the slot instead. A nested lifecycle callback forwards activity resume and
 * pause to AppFlags' target when the matching flag is enabled.
 */
package app.ads4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ads.AdCallback;
import app.ads.InterstitialManager;
import app.ads.ActivityRevenueListener;
import app.ads.BannerAdListener;
import app.ads.ContextRevenueListener;
import app.ads.NativeAdListener;
import app.ads2.AdEventListener;
import app.admob.SplashAdManager;
import app.admob.NativeLoadedListener;
import app.admob.NativeSizeCheckRunnable;
import app.ads.state.NativeAdHolder;

import app.billing.BillingManager;
import app.core.AppFlagsProvider;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Arrays;
import java.util.Objects;

import app.flags.AppFlags;

/**
 * Routes banner and native ads to AdMob or AppLovin MAX by config.adType. Purchased users
 * trigger no ad request.
 */
public class AdManager {

    /**
     * Read again on every call to showBanner, loadNativeAd and populateNativeAdView, so a change
     * to adType switches networks for later calls. Values other than 0 or 1 load no ad at all.
     */
    public AdConfig config = new AdConfig();
    /** When non-null, ShowFlagListener starts its splash load once the SDK is initialized. */
    public SplashLoader splashLoader;
    /**
     * Boxed Boolean, starting at false; ShowFlagListener.onSdkInitialized sets it to true.
     */
    public Boolean sdkInitialized = false;
    /** Set when the user leaves for the purchase flow from an ad-free offer. */
    public boolean clickAction;

    /**
     * Public and volatile, so a write made under getInstance's lock is seen by every thread that
     * reads the field directly.
     */
    public static volatile AdManager adManager;

    /**
     * Synchronized so that two threads making the first call cannot each create an instance; later
     * calls still take the lock.
     */
    public synchronized static AdManager getInstance() {
        if (adManager == null) adManager = new AdManager();
        return adManager;
    }

    // ad type 0 is AdMob, 1 is AppLovin MAX
    public void showBanner(Activity activity, String adBannerId) {
        // An adType other than 0 or 1 creates no banner, and the shimmer keeps whatever state the
        // layout gave it.
        int adType = config.adType;
        if (adType != 0) {
            if (adType == 1) {
                showBannerMax(activity, adBannerId);
            }
        } else {
            showBannerAdmob(activity, adBannerId);
        }
    }

    /**
     * The activity layout must contain banner_container and shimmer_container_banner. When
     * offline, the shimmer is hidden and no request is made.
     */
    private void showBannerAdmob(Activity activity, String spAdBanner) {
        SplashAdManager adManager = SplashAdManager.getInstance();
        Objects.requireNonNull(adManager);
        FrameLayout frAds = activity.findViewById(R.id.banner_container);
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container_banner);

        if (!AdManager.getInstance().isNetworkConnected(activity)) {
            containerShimmer.setVisibility(View.GONE);
            return;
        }
        // When the unit ID appears in the list_id_test string array,
        // SplashAdManager.showTestAdWarning is called with argument 2 before loading goes on; the
        // native path passes 5.
        if (Arrays.asList(activity.getResources().getStringArray(R.array.list_id_test)).contains(spAdBanner)) {
            adManager.showTestAdWarning(activity, 2, spAdBanner);
        }
        if (BillingManager.getInstance().isPurchased) {
            containerShimmer.setVisibility(View.GONE);
        } else {
            containerShimmer.setVisibility(View.VISIBLE);
            containerShimmer.startShimmer();
            // Any exception in this block is printed and swallowed, so the shimmer started above
            // keeps running.
            try {
                if (frAds != null) {
                    frAds.removeAllViews();
                }
                // A new AdView is built on every call, and the container is emptied first so that
                // repeated calls do not stack banners.
                AdView mAdView = new AdView(activity);
                mAdView.setAdUnitId(spAdBanner);
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;
                // Converts the screen width to dp: 1080 pixels at density 2.625 gives 1080 / 2.625
                // = 411.
                int adWidth = (int) (widthPixels / density);

                // the adaptive size is computed, but the fixed banner size is used
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                mAdView.loadAd(adManager.buildAdRequest());
                // The listener is attached after loadAd is called and receives the manager,
                // shimmer, container, view and unit ID.
                mAdView.setAdListener(new app.admob.BannerAdListener(adManager, containerShimmer, frAds, mAdView, spAdBanner));

                frAds.addView(mAdView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a full-width MAX banner, banner_height pixels tall, into banner_container. It registers
     * the revenue and load listeners before calling loadAd, and it makes no connectivity or
     * test-ID check.
     */
    private void showBannerMax(Activity activity, String spAdBanner) {
        InterstitialManager adManager = InterstitialManager.getInstance();
        Objects.requireNonNull(adManager);
        FrameLayout frAds = activity.findViewById(R.id.banner_container);
        ShimmerFrameLayout containerShimmer = activity.findViewById(R.id.shimmer_container_banner);

        if (BillingManager.getInstance().isPurchased) {
            containerShimmer.setVisibility(View.GONE);
        } else {
            containerShimmer.setVisibility(View.VISIBLE);
            containerShimmer.startShimmer();
            MaxAdView adBanner = new MaxAdView(spAdBanner, activity);
            adBanner.setRevenueListener(new ActivityRevenueListener(activity));
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            // getDimensionPixelSize converts the dimen resource to whole pixels for the layout
            // params.
            int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            adBanner.setLayoutParams(layoutParams);
            frAds.addView(adBanner);
            adBanner.setListener(new BannerAdListener(adManager, containerShimmer, frAds));
            adBanner.loadAd();
        }
    }

    /**
     * Returns true only when there is an active network that reports itself connected. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * template is a layout resource used for the ad view. When isShowAOA is 0 or 1, a click sets
     * AppOpenManager.e; other values leave it alone. When offline, only the shimmer is hidden and
     * frAd keeps its visibility.
     */
    public void loadNativeAd(Context context, String spAdNative, int template, FrameLayout frAd, ShimmerFrameLayout containerShimmer, int isShowAOA) {
        if (isNetworkConnected(context)) {
            int adType = config.adType;
            if (adType != 0) {
                if (adType == 1) {
                    loadNativeAdMax(context, spAdNative, template, frAd, containerShimmer, isShowAOA);
                }
            } else {
                loadNativeAdAdmob(context, spAdNative, template, frAd, containerShimmer, isShowAOA);
            }
        } else {
            containerShimmer.setVisibility(View.GONE);
        }

    }

    /**
     * Loads a MAX native ad into the template and hands it to populateNativeAdView. Purchased
     * users skip the request, and the slot is hidden.
     */
    private void loadNativeAdMax(Context context, String spAdNative, int template, FrameLayout frAd, ShimmerFrameLayout containerShimmer, int isShowAOA) {
        // The callback captures this call's arguments, so each load fills the container it was
        // started for.
        AdCallback nativeAdListener = new AdCallback() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView) {
                NativeAdHolder nativeAdHolder = new NativeAdHolder(template, nativeAdView);
                populateNativeAdView(context, nativeAdHolder, frAd, containerShimmer);
            }

            @Override
            public void onAdLoadFailed(MaxError error) {
                Log.e("AperoAd", "onAdFailedToLoad : NativeAd");
                hideNativeAd(frAd, containerShimmer);
            }

            @Override
            public void onAdClicked() {
                // A value of 0 sets AppOpenManager.e to TRUE, 1 sets it to FALSE, and any other
                // value leaves it unchanged.
                if (isShowAOA == 0) {
                    AppOpenManager.e = Boolean.TRUE;
                } else if (isShowAOA == 1) {
                    AppOpenManager.e = Boolean.FALSE;
                }
            }
        };
        InterstitialManager adManager = InterstitialManager.getInstance();
        Objects.requireNonNull(adManager);
        if (!BillingManager.getInstance().isPurchased) {
            MaxNativeAdViewBinder builder = new MaxNativeAdViewBinder.Builder(template)
                    .setTitleTextViewId(R.id.ad_headline)
                    .setBodyTextViewId(R.id.ad_body)
                    .setAdvertiserTextViewId(R.id.ad_advertiser)
                    .setIconImageViewId(R.id.ad_app_icon)
                    .setMediaContentViewGroupId(R.id.ad_media)
                    .setOptionsContentViewGroupId(R.id.options_view)
                    .setCallToActionButtonId(R.id.ad_call_to_action).build();
            // Kept on the shared InterstitialManager instance; this same view is the one passed to
            // loadAd.
            adManager.nativeAdView = new MaxNativeAdView(builder, context);
            // The loader fills the shared nativeAdView. NativeAdListener is given both the manager
            // and the callback above, and it relays results to that callback.
            MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(spAdNative, context);
            nativeAdLoader.setRevenueListener(new ContextRevenueListener(context));
            NativeAdListener adapter = new NativeAdListener(adManager, nativeAdListener);
            nativeAdLoader.setNativeAdListener(adapter);
            nativeAdLoader.loadAd(adManager.nativeAdView);
        } else {
            hideNativeAd(frAd, containerShimmer);
        }
    }

    /**
     * Requests an AdMob native ad with video set to start muted and gives the same test-ID warning
     * as the banner, with argument 5. Results reach adEventListener through NativeLoadedListener
     * and app.admob.NativeAdListener.
     */
    private void loadNativeAdAdmob(Context context, String spAdNative, int template, FrameLayout frAd, ShimmerFrameLayout containerShimmer, int isShowAOA) {
        SplashAdManager adManager = SplashAdManager.getInstance();
        AdEventListener adEventListener = new AdEventListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeAdHolder nativeAdHolder = new NativeAdHolder(template, nativeAd);
                populateNativeAdView(context, nativeAdHolder, frAd, containerShimmer);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("AperoAd", "onAdFailedToLoad : NativeAd");
                hideNativeAd(frAd, containerShimmer);
            }

            @Override
            public void onAdOpened() {
                // Uses the same 0/1 mapping as the MAX click handler, but runs when the ad opens.
                if (isShowAOA == 0) {
                    AppOpenManager.e = Boolean.TRUE;
                } else if (isShowAOA == 1) {
                    AppOpenManager.e = Boolean.FALSE;
                }
            }
        };
        Objects.requireNonNull(adManager);
        if (Arrays.asList(context.getResources().getStringArray(R.array.list_id_test)).contains(spAdNative)) {
            adManager.showTestAdWarning(context, 5, spAdNative);
        }
        if (!BillingManager.getInstance().isPurchased) {
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            AdLoader adLoader = new AdLoader.Builder(context, spAdNative)
                    .forNativeAd(new NativeLoadedListener(adManager, adEventListener, context, spAdNative))
                    .withAdListener(new app.admob.NativeAdListener(adManager, adEventListener, context, spAdNative))
                    .withNativeAdOptions(adOptions)
                    .build();

            // Uses the same SplashAdManager.buildAdRequest as the AdMob banner.
            adLoader.loadAd(adManager.buildAdRequest());
        } else {
            hideNativeAd(frAd, containerShimmer);
        }
    }

    /**
     * Stops the shimmer animation before hiding it, and sets the slot to GONE so it takes no
     * layout space.
     */
    private void hideNativeAd(FrameLayout frAd, ShimmerFrameLayout containerShimmer) {
        containerShimmer.stopShimmer();
        containerShimmer.setVisibility(View.GONE);
        frAd.setVisibility(View.GONE);
    }

    /**
     * The holder must carry either an AdMob NativeAd or a MAX view; with neither, only the shimmer
     * is hidden and frAd is left as it is. A MAX view is added as loaded, while an AdMob ad is
     * inflated from holder.position and bound one asset at a time.
     */
    public void populateNativeAdView(Context context, NativeAdHolder nativeAd, FrameLayout frAd, ShimmerFrameLayout containerShimmer) {
        if (nativeAd.admobNativeAd == null && nativeAd.nativeView == null) {
            containerShimmer.setVisibility(View.GONE);
            Log.e("AperoAd", "populateNativeAdView failed : native is not loaded ");
            return;
        }
        if (frAd != null) {
            frAd.removeAllViews();
        }
        int adType = config.adType;
        View adView;
        if (adType != 0) {
            if (adType != 1) {
                // An unknown adType returns here after the container has already been emptied.
                return;
            }
            frAd.setVisibility(View.VISIBLE);
            containerShimmer.setVisibility(View.GONE);
            // The MAX view's assets were bound by the MaxNativeAdViewBinder when it was loaded, so
            // no binding is done here.
            adView = nativeAd.nativeView;
        } else {
            // The root of the template layout (held in position) must be a NativeAdView,
            // otherwise this cast throws.
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(nativeAd.position, null);
            adView = nativeAdView;
            containerShimmer.stopShimmer();
            containerShimmer.setVisibility(View.GONE);
            frAd.setVisibility(View.VISIBLE);
            SplashAdManager adManager = SplashAdManager.getInstance();
            NativeAd admobNativeAd = nativeAd.admobNativeAd;
            Objects.requireNonNull(adManager);
            nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
            if (nativeAdView.getMediaView() != null) {
                // Posted on the media view, so NativeSizeCheckRunnable runs on the UI thread 1000
                // ms later with the manager and this view.
                nativeAdView.getMediaView().postDelayed(new NativeSizeCheckRunnable(adManager, nativeAdView), 1000L);
            }
            // Registers each asset view on the NativeAdView. Each findViewById returns null if the
            // template lacks that ID.
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
            // Each asset is filled in its own try block, so a missing view or a failed cast for
            // one asset is printed and skipped without stopping the rest.
            try {
                ((TextView) nativeAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Missing assets use INVISIBLE, which keeps their space so the layout does not
                // shift; the icon alone uses GONE.
                if (admobNativeAd.getBody() == null) {
                    nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getBodyView()).setText(admobNativeAd.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (admobNativeAd.getCallToAction() == null) {
                    View callToActionView = nativeAdView.getCallToActionView();
                    Objects.requireNonNull(callToActionView);
                    callToActionView.setVisibility(View.INVISIBLE);
                } else {
                    View callToActionView = nativeAdView.getCallToActionView();
                    Objects.requireNonNull(callToActionView);
                    callToActionView.setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (admobNativeAd.getIcon() == null) {
                    View iconView = nativeAdView.getIconView();
                    Objects.requireNonNull(iconView);
                    iconView.setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(admobNativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (admobNativeAd.getPrice() == null) {
                    View priceView = nativeAdView.getPriceView();
                    Objects.requireNonNull(priceView);
                    priceView.setVisibility(View.INVISIBLE);
                } else {
                    View priceView = nativeAdView.getPriceView();
                    Objects.requireNonNull(priceView);
                    priceView.setVisibility(View.VISIBLE);
                    ((TextView) nativeAdView.getPriceView()).setText(admobNativeAd.getPrice());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (admobNativeAd.getStarRating() == null) {
                    View starRatingView = nativeAdView.getStarRatingView();
                    Objects.requireNonNull(starRatingView);
                    starRatingView.setVisibility(View.INVISIBLE);
                } else {
                    View starRatingView = nativeAdView.getStarRatingView();
                    Objects.requireNonNull(starRatingView);
                    ((RatingBar) starRatingView).setRating(admobNativeAd.getStarRating().floatValue());
                    nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (admobNativeAd.getAdvertiser() == null) {
                    nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) nativeAdView.getAdvertiserView()).setText(admobNativeAd.getAdvertiser());
                    nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every asset view has been set, which the SDK needs in order to link the
            // ad to those views.
            nativeAdView.setNativeAd(admobNativeAd);
        }
        // For both ad types, the ad view is attached last, after the visibility changes.
        frAd.addView(adView);
    }

    /**
     * Only resume and pause do any work. Each forwards to AppFlags.target when its named flag,
     * "onResume" or "onPause" with a default of false, is enabled.
     */
    public static final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        public AppLifecycleCallbacks(ShowFlagListener showFlagListener) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The flags are fetched fresh on each callback, so a changed flag takes effect on the
            // next resume.
            AppFlags componentFlags = AppFlagsProvider.getFlags();
            if (componentFlags.isEnabled("onResume", false)) {
                componentFlags.target.onResume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppFlags componentFlags = AppFlagsProvider.getFlags();
            if (componentFlags.isEnabled("onPause", false)) {
                componentFlags.target.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
