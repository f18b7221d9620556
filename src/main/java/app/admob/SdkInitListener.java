/*
 * A stateless initialization-complete listener with one shared instance. Completion is ignored, so
 * the per-adapter status is never read.
 */
package app.admob;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class SdkInitListener implements OnInitializationCompleteListener {
   public static final SdkInitListener INSTANCE = new SdkInitListener();

   public final void onInitializationComplete(InitializationStatus initializationStatus) {
   }
}
