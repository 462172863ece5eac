/*
 * Keeps one process-wide DownloadManager that starts and binds DownloadService and passes download
 * calls through to it. Callers must call init before getInstance, which returns null until then
 * and again after the last release. The service reference arrives later, in the connection
 * callback, so startDownload parks one start in pendingStart until the binding completes. init and
 * release share a static holder count. Each init adds one, and only the release that brings the
 * count to zero stops all tasks, unbinds, stops the service and clears the instance.
 */
package com.belnerel.ailockphone.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class DownloadManager {
	private static final String TAG = DownloadManager.class.getName();
	private static class InstanceHolder {
		private static DownloadManager instance;
	}

	public static DownloadManager getInstance() {
		return InstanceHolder.instance;
	}

	public static void init(Context context) {
		// Counted even when the instance already exists, so each init needs a matching release.
		holders++;
		if (InstanceHolder.instance == null) {
			InstanceHolder.instance = new DownloadManager(context);
		}
	}

	// Screens that called init and have not released yet; the last release stops the service
	private static int holders;
	private Context context;
	private Intent downloadServiceIntent;
	private DownloadService downloadService;
	private Runnable pendingStart;

	private DownloadManager(Context context) {
		this.context = context;
		downloadServiceIntent = new Intent(context, DownloadService.class);
		// Started as well as bound, so the service keeps running after unbinding until stopService
		// is called in release.
		this.context.startService(downloadServiceIntent);
		this.context.bindService(downloadServiceIntent, downloadServiceConn, Context.BIND_AUTO_CREATE);
	}

	public void release() {
		if (--holders > 0) {
			return;
		}
		if (downloadService != null) {
			downloadService.stopAll();
		}
		context.unbindService(downloadServiceConn);

		if (downloadServiceIntent != null) {
			context.stopService(downloadServiceIntent);
		}

		InstanceHolder.instance = null;
	}

	private ServiceConnection downloadServiceConn = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder service) {
			downloadService = ((DownloadService.MsgBinder) service).getService();
			if (pendingStart != null) {
				pendingStart.run();
				pendingStart = null;
			}
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};


	/**
	 * Returns the task id from the service, or -1 when five downloads are already active or the
	 * service is not bound yet (the download then starts once it is).
	 */
	public int startDownload(String url, String localPath, DownloadService.OnProgressListener listener) {
		if (downloadService == null) {
			pendingStart = () -> downloadService.startDownload(url, localPath, listener);
			return -1;
		}
		return downloadService.startDownload(url, localPath, listener);
	}

	public void stopDownload(int id) {
		downloadService.stopDownload(id);
	}

	public void stopDownloadAndDelete(int id) {
		downloadService.stopDownloadAndDelete(id);
	}
}
