/*
 * Listens for download-complete broadcasts and reacts only to the download whose id it was given.
 * When that broadcast arrives, it asks DownloadManager for the file's URI. If there is one, it
 * starts an install view intent from the activity. It then unregisters itself so later broadcasts
 * are ignored.
 */
package app.handlers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alnoro.app.activities.PlayDrawerActivity;

/**
 * Waits for the update download started by PlayDrawerActivity.downloadUpdate and then offers to
 * install the downloaded APK.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    public final PlayDrawerActivity activity;
    public final long downloadId;
    public final DownloadManager downloadManager;

    public DownloadCompleteReceiver(PlayDrawerActivity activity, long downloadId, DownloadManager downloadManager) {
        this.activity = activity;
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts for other downloads, or ones without the id extra (read as -1), return early
        // and leave the receiver registered.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        try {
            // Null unless the download finished successfully.
            Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
            if (apkUri != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // NEW_TASK lets the view intent start in a new task, and the read grant lets the
                // receiving app open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(install);
            }
            // The receiver unregisters after a failed download too. If startActivity throws, the
            // catch skips this line and the receiver stays registered.
            activity.unregisterReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
