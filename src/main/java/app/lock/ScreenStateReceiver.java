/*
 * Broadcast receiver for screen off and on. On ACTION_SCREEN_OFF it reloads AppSettings and starts
 * a CountDownTimer whose onFinish opens CAPL_ScreenLockActivity when screen lock is enabled; on
 * ACTION_SCREEN_ON it cancels the stored timer. The timer field is shared between the two
 * broadcasts, so both must reach the same receiver instance for the cancel to apply.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockActivity;

import utils.AppSettings;

public class ScreenStateReceiver extends BroadcastReceiver {

	public CountDownTimer timer;
	public AppSettings lockHelper;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.e("---applock", "ScreenOnOffReciever");
		lockHelper = new AppSettings(context);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			try{
				// With a duration of 0, CountDownTimer.start calls onFinish right away, so the
				// enabled check and launch happen during this onReceive.
				timer = new CountDownTimer(0, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {}

					@Override
					public void onFinish() {
						if(lockHelper.isScreenLockEnabled()){
							launchScreenLock(context);
						}
					}

				}.start();
			}catch (Exception e){
				e.printStackTrace();

				timer = new CountDownTimer(0, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {}

					@Override
					public void onFinish() {
						if(lockHelper.isScreenLockEnabled()){
							launchScreenLock(context);
						}
					}

				}.start();


			}



		}else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
			// A screen-on that arrives before any screen-off leaves timer null, so there is
			// nothing to cancel.
			if(timer == null){
				return;
			}else{
				timer.cancel();
			}
		}
	}

	public void launchScreenLock(Context context){
		// NEW_TASK is required when starting from a receiver context; REORDER_TO_FRONT brings an
		// existing lock activity forward instead of stacking another.
		Intent lockScreenIntent = new Intent(context, CAPL_ScreenLockActivity.class);
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		lockScreenIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		context.startActivity(lockScreenIntent);
	}
}
