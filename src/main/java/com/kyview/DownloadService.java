package com.kyview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalnotra.webview.NetworkUtils;

import java.io.File;

/** Saves the app that an ad offers ("adview_url") into the app's files, named by its "package" extra. */
public class DownloadService extends Service {

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				NetworkUtils.saveFile(intent.getStringExtra("adview_url"), new File(getFilesDir(), intent.getStringExtra("package")));
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
