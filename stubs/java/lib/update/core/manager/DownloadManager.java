// Stand-in for the app-update helper `lib.update.core` (not served here): only the members this app calls.
package lib.update.core.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import lib.update.core.config.UpdateConfiguration;

/**
 * Downloads a new APK through the platform's DownloadManager, into the app's external
 * Downloads folder under the APK name. The icon, version, size, release time and the
 * auto-install flag feed the real library's own dialog and installer, which this stand-in has
 * not; they are accepted for the call chain.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private String apkName;
    private String apkUrl;
    private String apkDescription;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setAutoInstall(boolean autoInstall) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionCode(String apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        return this;
    }

    public DownloadManager setReleaseTime(String releaseTime) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /** Hands the APK's URL to the platform's download service. */
    public void download() {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(apkName);
        request.setDescription(apkDescription);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(configuration.isShowNotification()
                ? android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                : android.app.DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        ((android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /** Lets go of this manager; a download already handed on goes on in the platform. */
    public void release() {
        instance = null;
    }
}
