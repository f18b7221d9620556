/*
 * Starts a polling thread when a broadcast lists this app's own package in its PACKAGES extra. The
 * thread reads the front task again and again without pausing. If the system uninstaller screen is
 * in front, it opens CAPL_AppPatternLockActivity with this app's package as the target and stops.
 * It also stops, without opening anything, when the application manager settings screen is in
 * front.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPatternLockActivity;

import java.util.List;

/**
 * Starts a watcher thread when the PACKAGES extra of the broadcast names this app.
 */
public class CAPL_AppUninstallReceiver extends BroadcastReceiver {
	  @Override
	  public void onReceive(Context context, Intent intent) {
	    String[] packages = intent.getStringArrayExtra("android.intent.extra.PACKAGES");
	    if( packages == null ) return;

	    // Each matching entry starts its own watcher thread, so a name listed twice starts two
	    // threads.
	    for( String packageName : packages ){
	      if( packageName == null ) continue;
	      if( packageName.equals(context.getPackageName()) ){
	        new UninstallWatcherThread(context).start();
	      }
	    }   
	  }

  public class UninstallWatcherThread extends Thread{
    /**
     * In the shown code this flag is set only inside run, which then leaves its loop.
     */
    public boolean stopped = false;
    public ActivityManager activityManager = null;
    public Context context = null;

    public UninstallWatcherThread(Context context){
      this.context = context;
      activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void run() {
      // After polling stops, loop() handles what is already queued, then quits and the thread ends.
      Looper.prepare();
      while(!stopped){
        // Asks for up to ten tasks but reads only the first, which is the task in front.
        List< ActivityManager.RunningTaskInfo > taskInfo = activityManager.getRunningTasks(10);        
        String activityName = taskInfo.get(0).topActivity.getClassName();

        if( activityName.equals("com.android.packageinstaller.UninstallerActivity") ){
          Intent intent = new Intent(context, CAPL_AppPatternLockActivity.class );
          intent.putExtra("PrivateAppLock_GET_PACKAGEID", context.getPackageName());
          // NEW_TASK is required because the context here is not an activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity( intent  );
          stopped = true;
        }else if( activityName.equals("com.android.settings.ManageApplications") ){
          stopped = true;
        }
      }
      Looper.myLooper().quitSafely();
      Looper.loop();
    }
  }

}
