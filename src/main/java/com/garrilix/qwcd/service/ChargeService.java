/*
 * Runs a started service that, for as long as it lives, listens for power and screen broadcasts
 * and opens the charge animation activity when power is connected. onCreate registers the
 * receiver, onDestroy unregisters it, and onStartCommand asks the system to recreate the service
 * if it is killed. On each broadcast the receiver reads two preferences and keeps a flag, so that
 * one connect launches the animation at most once until another broadcast clears the flag.
 */
package com.garrilix.qwcd.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.garrilix.qwcd.ui.activity.ChargeAnimActivity;

import unnamed.DelayHelper;
import unnamed.DelayedTask;
import unnamed.PrefsHelper;

/**
 * 监听充电状态并在接通电源时展示充电动画的服务
 */
public class ChargeService extends Service {

	public static void startService(Context context) {
		try {
			Intent intent = new Intent(context, ChargeService.class);
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerChargeReceiver();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterChargeReceiver();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; onCreate then
		// registers the receiver again.
		return START_STICKY;
	}

	private ChargeReceiver receiver;

	private void unregisterChargeReceiver() {
		try {
			// Unregistering twice would throw, so a null receiver means there is nothing to do.
			if (receiver == null) {
				return;
			}
			unregisterReceiver(receiver);
			receiver = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerChargeReceiver() {
		try {
			// The guard keeps a second call from registering a second receiver for the same
			// broadcasts.
			if (receiver != null) {
				return;
			}
			final IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			receiver = new ChargeReceiver();
			registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class ChargeReceiver extends BroadcastReceiver {
		/**
		 * Set when a launch is scheduled and cleared by any other broadcast that reaches the else
		 * branch.
		 */
		private boolean animPlaying;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (context == null || intent == null) {
				return;
			}
			final String action = intent.getAction();
			Log.e("LockerScreen", "action = " + action);
			final int toMainActivity = PrefsHelper.getInt("KEY_TO_MAIN_ACTIVITY", 1);
			final String animFile = PrefsHelper.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "");
			// All four must hold: no launch pending, a non-empty animation file name, a
			// power-connected action, and KEY_TO_MAIN_ACTIVITY equal to 1, which is also its
			// default when unset.
			if (!animPlaying &&
					!TextUtils.isEmpty(animFile) &&
					Intent.ACTION_POWER_CONNECTED.equals(action) &&
					1 == toMainActivity) {
				animPlaying = true;
				// The activity starts 500 ms later, using the context captured from this
				// broadcast.
				DelayHelper.postDelayed(new DelayedTask() {
					@Override
					public void run() {
						Intent animIntent = new Intent(context, ChargeAnimActivity.class);
						// NEW_TASK is required because the activity is started from a non-activity
						// context.
						animIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(animIntent);
					}
				}, 500L);
			} else {
				// Disconnects, screen changes, and a repeated connect while the flag is set all
				// reset the flag, so the next connect can launch again.
				animPlaying = false;
			}
		}
	}

}
