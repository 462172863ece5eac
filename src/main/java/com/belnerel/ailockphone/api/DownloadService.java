/*
 * Runs up to five downloads at once, each on its own DownloadTask thread that streams a URL into a
 * local file and reports to an OnProgressListener. startDownload assigns an increasing id, stores
 * the task in thMap and starts it. Stop calls only set flags, which the running thread checks
 * after each written chunk. Each task removes its own map entry when its run ends, which frees a
 * slot for a new download. Listener callbacks run on the download thread, not on the caller's
 * thread.
 */
package com.belnerel.ailockphone.api;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.util.log.Logger;
import com.alraren.common.file.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadService extends Service {
	private static final String TAG = DownloadService.class.getName();
	private static final int MAX_NUM = 5;	// 同时下载数量
	private int idCount = 0;		// 用于生成下载编号
	// Download threads remove their own entries, so the map is one that threads may share.
	private Map<Integer, DownloadTask> thMap = new ConcurrentHashMap<Integer, DownloadTask>();	// 保存下载进程

	public interface OnProgressListener {
		void onFinish();
		void onError(Exception e);
		void onCancel();
		void onProgress(int progress);
		void onProgressLength(int readSum, int total);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MsgBinder();
	}

	public class MsgBinder extends Binder {
		public DownloadService getService() {
			return DownloadService.this;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	/**
	 * 生产流水号
	 */
	private synchronized int generateId() {
		// Ids are never reused, so a running task's entry is never replaced by a newer one.
		return ++idCount;
	}

	public int startDownload(String url, String localPath, OnProgressListener listener) {
		int id;
		// At five entries the call returns -1 and starts nothing, and an entry leaves the map only
		// when its thread finishes.
		if (thMap.size() < MAX_NUM) {
			id = generateId();
			thMap.put(id, new DownloadTask(id, url, localPath, listener));
			thMap.get(id).start();
		} else {
			id = -1;
		}

		return id;
	}

	public void stopAll() {
		Iterator<DownloadTask> thIt = thMap.values().iterator();
		while (thIt.hasNext()) {
			DownloadTask th = thIt.next();
			// Flags every task to stop and delete its file. The threads finish and remove
			// themselves later, so the map is not cleared here.
			th.cancelAndDelete();
		}
	}

	/**
	 * 停止下载
	 */
	public void stopDownload(int id) {
		if (thMap.containsKey(id)) {
			thMap.get(id).cancel();
		}
	}

	/**
	 * 停止下载并删除文件
	 */
	public void stopDownloadAndDelete(int id) {
		if (thMap.containsKey(id)) {
			thMap.get(id).cancelAndDelete();
		}
	}

	class DownloadTask extends Thread {
		private int id;
		private String url;
		private String localPath;
		private volatile boolean running = true;
		private volatile boolean cancelled = false;
		private int progress = 0;
		private OnProgressListener listener;
		private long lastNotifyTime;
		private long currentTime;

		public DownloadTask(int id, String url, String path, OnProgressListener listener) {
			this.id = id;
			this.url = url;
			this.localPath = path;
			this.listener = listener;
		}

		public void cancel() {
			running = false;
		}

		public void cancelAndDelete() {
			running = false;
			cancelled = true;
		}

		@Override
		public void run() {
			Logger.debug(TAG, "start download: url=" + url + ", local path=" + localPath);

			if (FileUtil.exists(localPath)) {
				FileUtil.delete(localPath);
			}

			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL urlLink = new URL(url);
				URLConnection ucon = urlLink.openConnection();
				ucon.connect();
				is = ucon.getInputStream();
				if (is == null) {
					throw new Exception("stream is null");
				}
				File file = new File(localPath);
				fos = new FileOutputStream(file);
				// A length of zero or below, as when the length is unknown, takes the else branch,
				// which reports onError instead of downloading.
				int length = ucon.getContentLength();
				Logger.error(TAG, "update download total" + length);
				int readSum = 0;
				if (length > 0) {
					lastNotifyTime = System.currentTimeMillis();
					byte[] buffer = new byte[100 * 1024];
					int read;
					while (true) {
						currentTime = System.currentTimeMillis();
						read = is.read(buffer);
						readSum += read;
						// The product is taken in long so a large readSum cannot overflow an int.
						// For example, readSum 250 of length 1000 gives 25000 / 1000 = 25.
						progress = (int) (readSum * 100L / length);

						// Progress callbacks go out only when more than 100 ms have passed since
						// the last one, so chunks read in quick succession share a single report.
						if (currentTime - lastNotifyTime > 100) {
							lastNotifyTime = currentTime;

							if (listener != null) {
								listener.onProgress(progress);
								listener.onProgressLength(readSum, length);
							}
						}
						if (read <= 0) {
							break;
						}
						fos.write(buffer, 0, read);

						// Checked after the write, so a cancel still stores the chunk already read
						// before the loop stops.
						if (!running) {
							break;
						}
					}
					is.close();
					fos.close();
					if (listener != null) {
						// If running is still true, the loop ended at end of stream, so the
						// download finished. If it is false, a stop request ended it.
						if (running) {
							listener.onFinish();
						} else {
							listener.onCancel();
						}
					}
				} else {
					throw new FileNotFoundException("There are exceptions to the downloaded files");
				}
			} catch (Exception e) {
				Logger.error(TAG, "download 异常： " + e);

				if (listener != null) {
					listener.onError(e);
				}
			} finally {
				// An error skips the closes above, so both streams (and with them the connection)
				// are closed here as well.
				try {
					if (is != null) is.close();
					if (fos != null) fos.close();
				} catch (IOException ignored) {
				}
			}

			// Only cancelAndDelete sets cancelled, so a plain cancel keeps the partial file.
			if (cancelled && FileUtil.exists(localPath)) {
				FileUtil.delete(localPath);
			}

			// Removing the entry frees a slot under startDownload's five-task limit.
			if (thMap.containsKey(id)) {
				thMap.remove(id);
			}
		}
	}
}
