/*
 * Downloads an APK from the URL in the start intent, shows its progress in a custom notification,
 * and opens the package installer when it completes. onStartCommand fills the shared fields and
 * starts DownloadTask, whose background step calls downloadFile. downloadFile calls
 * hasEnoughSpace, which calls prepareTarget to pick a directory and create an empty apkFile.
 * onPostExecute then reads apkFile and the integer result on the main thread, updates the same
 * notification and stops the service.
 */
package ran3.esygl8.dnfrirxcxuadg.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import app.client.main.R;

import lib.common.common.util.ResourceUtils;
import lib.common.common.util.StorageUtils;

public class QfqUpdateService extends Service {
    /**
     * These fields are written by onStartCommand and prepareTarget and read later by DownloadTask
     * on both threads, so onStartCommand must finish setting them before the task is started.
     */
    public String appName = null;
    public String appUrl = null;
    public File downloadDir = null;
    public File apkFile = null;
    public NotificationManager notificationManager = null;
    public Notification notification = null;
    public Intent launchIntent = null;
    public PendingIntent pendingIntent = null;

    public QfqUpdateService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            appName = getResources().getString(R.string.app_name);
            appUrl = intent.getStringExtra("appurl");
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            int icon = ResourceUtils.getDrawableId(getApplicationContext(), "ic_launcher");
            Bitmap iconBitmap = ResourceUtils.getDrawableBitmap(getApplication(), "ic_launcher");
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.qfq_download_notification);
            contentView.setImageViewBitmap(R.id.imageIv, iconBitmap);
            NotificationCompat.Builder builder = createBuilder(this, notificationManager)
                    .setSmallIcon(icon);
            builder.setLargeIcon(iconBitmap)
                    .setContent(contentView)
                    .setDefaults(8);
            // The notification built here is the one object that every later step mutates through
            // its public fields and posts again.
            notification = builder.build();
            notification.icon = icon;
            notification.tickerText = "正在下载 " + appName;
            notification.when = System.currentTimeMillis();
            launchIntent = new Intent();
            launchIntent.setClassName(this,"vip.qufenqian.crayfish.application.MyApplication");
            pendingIntent = PendingIntent.getActivity(this, 0, launchIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            notification.contentIntent = pendingIntent;
            // 这样下载的时候，点击notification就不会做任何操作
            pendingIntent.cancel();

            notification.contentView = contentView;
            notification.contentView.setTextViewText(R.id.download_notice_namme_tv, appName + " 正在下载");
            notification.contentView.setTextViewText(R.id.download_notice_speed_tv, "0MB (0%)");
            // Every notify in this class uses id 0, so each progress or result update replaces
            // this same notification instead of adding a new one.
            notificationManager.notify(0, notification);
            builder.build();
            // The download runs on a background thread, and onStartCommand returns without waiting
            // for it.
            new DownloadTask().execute();

        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
            return Service.START_REDELIVER_INTENT;
        }
        return Service.START_REDELIVER_INTENT;
    }

	public final NotificationCompat.Builder createBuilder(Context context, NotificationManager notificationManager) {
		// The package name serves as both the channel id and the group id, so repeated calls
		// create the same channel each time.
		String id = context.getPackageName();
		String label = context.getString(R.string.app_name);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel notificationChannel = new NotificationChannel(id, label, NotificationManager.IMPORTANCE_HIGH);
			notificationChannel.enableLights(false);
			notificationChannel.enableVibration(false);
			notificationChannel.setVibrationPattern(new long[]{0});
			notificationChannel.setSound(null, null);
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
			// With a null manager no channel or group is created, but the builder below still
			// refers to the id.
			if (notificationManager != null) {
				NotificationChannelGroup group = new NotificationChannelGroup(id, label);
				notificationManager.createNotificationChannelGroup(group);
				notificationChannel.setGroup(group.getId());
				notificationManager.createNotificationChannel(notificationChannel);
			}
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
		return builder
				.setAutoCancel(true)
				.setOngoing(true)
				.setVibrate(new long[]{0})
				.setSound(null);
	}

	public class DownloadTask extends AsyncTask<Void, Void, Integer> {

		@Override
		public Integer doInBackground(Void... voids) {
			return downloadFile(appUrl);
		}

		@Override
		public void onPostExecute(Integer integer) {
			super.onPostExecute(integer);
			// A result of 1 means every announced byte was written to apkFile, which prepareTarget
			// has already set by this point.
			if (integer == 1) {
				final String fileName = apkFile.getPath();
				// Runs chmod 644 on the downloaded file so it can be read by others before the
				// installer opens it; a failure to run the command is only printed.
				String[] cmd = {"chmod", "644", fileName};
				try {
					Runtime.getRuntime().exec(cmd);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 当文件下载成功时,进行安装
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri uri;
				// On API 24 and above the file is shared as a content URI with a read grant, so a
				// FileProvider with this authority must be declared; older versions get a plain
				// file URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".component.fileprovider", apkFile);
					i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					uri = Uri.fromFile(apkFile);
				}
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setDataAndType(uri, "application/vnd.android.package-archive");
				// Tapping the finished notification opens the same installer intent that is also
				// started directly below.
				pendingIntent = PendingIntent.getActivity(QfqUpdateService.this, 0, i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
				notification.contentIntent = pendingIntent;
				notification.contentView.setTextViewText(R.id.download_notice_speed_tv, "下载完成");
				notification.tickerText = appName + "下载完成";
				notification.when = System.currentTimeMillis();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(0, notification);
				startActivity(i);
				stopSelf();
				return;
			}
			// -1 is returned only when hasEnoughSpace found too little room.
			if (integer == -1) {
				notification.tickerText = appName + "下载失败";
				notification.when = System.currentTimeMillis();
				notification.contentView.setTextViewText(R.id.download_notice_speed_tv, "内存不足");
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(0, notification);
				stopSelf();
				return;
			}
			// -2 covers a non-200 response, a null stream, a short download and any exception
			// caught in downloadFile.
			if (integer == -2) {
				notification.tickerText = appName + "下载失败";
				notification.when = System.currentTimeMillis();
				notification.contentView.setTextViewText(R.id.download_notice_speed_tv, "下载失败");
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notificationManager.notify(0, notification);
				stopSelf();
			}
		}
	}

	public final boolean hasEnoughSpace(long length) {
		// One MiB is kept as a margin; for a 10,485,760-byte file the free space must exceed
		// 11,534,336 bytes.
		long size = 1048576 + length;
		// External storage is preferred, with internal storage used when external storage is
		// missing or too full; whichever succeeds decides where prepareTarget puts the file.
		if (StorageUtils.isExternalStorageAvailable()) {
			if (StorageUtils.getExternalAvailableSize(getApplicationContext()) > size) {
				prepareTarget(true);
				return true;
			} else if (StorageUtils.getInternalAvailableSize() > size) {
				prepareTarget(false);
				return true;
			} else {
				return false;
			}
		} else if (StorageUtils.getInternalAvailableSize() > size) {
			prepareTarget(false);
			return true;
		} else {
			return false;
		}
	}

	public final void prepareTarget(boolean cacheOnExternal) {
		if (cacheOnExternal) {
			// External copies go into a "daren" subfolder of the app's external Downloads
			// directory; internal copies go straight into the files directory.
			downloadDir = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "daren");
		} else {
			downloadDir = getFilesDir();
		}
		apkFile = new File(downloadDir.getPath(), appName + ".apk");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		if (!apkFile.exists()) {
			try {
				apkFile.createNewFile();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		// An existing file with the same name is deleted and recreated, so each download starts
		// from an empty file.
		apkFile.delete();
		try {
			apkFile.createNewFile();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * Downloads the APK; returns 1 on success, -1 when storage is short, -2 on failure.
	 */
	public final int downloadFile(String str) {
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		HttpURLConnection httpURLConnection = null;
		int result = -2;
		try {
			URL url = new URL(str);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			// Only a 200 response proceeds; any other status leaves result at -2.
			if (httpURLConnection.getResponseCode() == 200) {
				// getContentLength returns -1 when the server sends no length; that -1 still
				// reaches hasEnoughSpace, which then requires 1,048,575 free bytes.
				long contentLength = httpURLConnection.getContentLength();
				if (!hasEnoughSpace(contentLength)) {
					result = -1;
				} else {
					inputStream = httpURLConnection.getInputStream();
					if (inputStream != null) {
						fileOutputStream = new FileOutputStream(apkFile, false);
						byte[] buffer = new byte[4096];
						long downloaded = 0;
						// The first read always posts progress, and each post raises the threshold
						// by 5. For a length of 100000 with 4096-byte reads, the posts come at
						// 4096 bytes (threshold becomes 5), 8192 (8%, threshold 10) and so on,
						// while 24576 (24%, below 25) is skipped. With a length of -1 the
						// percentage is negative, so only the first read posts.
						int nextPercent = 0;
						while (true) {
							int read = inputStream.read(buffer);
							if (read == -1) {
								break;
							}
							fileOutputStream.write(buffer, 0, read);
							downloaded += read;
							// Refresh the notification at every further 5 percent
							if (nextPercent != 0 && (int) ((100 * downloaded) / contentLength) < nextPercent) {
								continue;
							}
							nextPercent += 5;
							String progress = formatProgress(downloaded, contentLength);
							notification.contentView.setTextViewText(R.id.download_notice_speed_tv, progress);
							notificationManager.notify(0, notification);
						}
						fileOutputStream.flush();
						// A length of -1 means the server sent none; otherwise every announced byte must arrive.
						if (contentLength <= downloaded) {
							result = 1;
						}
					}
				}
			}
		} catch (Exception e) {
			// On an exception, result still holds -2, or -1 if space was short, because 1 is only
			// set after the loop has finished.
			e.printStackTrace();
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
					return result;
				}
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			return result;
		} catch (Throwable th) {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (httpURLConnection != null) {
					httpURLConnection.disconnect();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			throw th;
		}
		// On the normal path the file stream is closed first; if that close fails, the method
		// returns right away and the input stream and connection stay open.
		if (fileOutputStream != null) {
			try {
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}
		}
		try {
			if (inputStream != null) {
				inputStream.close();
			}
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		return result;
	}

    /**
     * 获得进度
     */
    public static String formatProgress(final long progress, final long fileSize) {
        // For example, 1536 of 3072 bytes gives "1.5KB/3.0KB (50.0%)".
        String progressText = formatSize(progress) + "/" + formatSize(fileSize) + " " + getProgressRatio(progress, fileSize);
        return progressText;
    }

    /**
     * 格式化大小 保留1位小数
     */
    public static String formatSize(final long fileSize) {
        // The size is rounded to one decimal in the largest unit that keeps it below 1024: 500
        // gives "500.0B" and 1536 gives "1.5KB". Negative sizes and sizes of 1 GiB or more match
        // no branch and give an empty string.
        String fileSizeString = "";
        if (fileSize >= 0 && fileSize < 1024) {
            fileSizeString = Math.round((float) fileSize * 10) / 10d + "B";
        } else if (fileSize >= 1024 && fileSize < 1024 * 1024) {
            fileSizeString = Math.round((float) fileSize / 1024 * 10) / 10d + "KB";
        } else if (fileSize >= 1024 * 1024 && fileSize < 1024 * 1024 * 1024) {
            fileSizeString = Math.round((float) fileSize / (1024 * 1024) * 10) / 10d + "MB";
        }
        return fileSizeString;
    }

    /**
     * 获得进度的百分比 保留1位小数
     */
    public static String getProgressRatio(final long progress, final long fileSize) {
        // A size of 0 gives "(0.0%)" without dividing; 1 of 3 gives "(33.3%)".
        String progressText = "0.0";
        if (fileSize != 0) {
            progressText = new DecimalFormat("0.0").format(((double) progress) / fileSize * 100);
        }
        return "(" + progressText + "%)";
    }
}
