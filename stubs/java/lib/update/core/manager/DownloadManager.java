// Stand-in for the app-update helper `lib.update.core` (not served here): only the members this app calls.
package lib.update.core.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import lib.update.core.config.UpdateConfiguration;

/**
 * Asks the user about a new version (name, size, description) and on 更新 downloads its APK into
 * the app's external Downloads folder under the APK name. The icon, version code, release time
 * and the auto-install flag feed the real library's notification and installer, which this
 * stand-in has not; they are accepted for the call chain.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private Context context;
    private String apkName;
    private String apkUrl;
    private UpdateConfiguration configuration;
    private String apkVersionName;
    private String apkSize;
    private String apkDescription;

    private DownloadManager() {
    }

    /** The context of the latest call is kept (the dialog needs the screen's) until {@link #release()}. */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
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
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setReleaseTime(String releaseTime) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    /**
     * Shows the version name, size and description with 更新 and, unless the update is forced
     * (then the dialog can't be dismissed either), 取消.
     */
    public void download() {
        boolean forced = configuration.forcedUpgrade;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(apkVersionName)
                .setMessage(apkSize + "\n" + apkDescription)
                .setCancelable(!forced)
                .setPositiveButton("更新", (dialog, which) -> fetch());
        if (!forced) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    /**
     * Fetches the APK from its URL in the background, as the real library's download service
     * does, into the app's external Downloads folder under the APK name (written whole or not at
     * all).
     */
    private void fetch() {
        final String url = apkUrl;
        final File target = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(target);
                } catch (IOException e) {
                    part.delete();
                    Log.e("DownloadManager", "download failed: " + url, e);
                }
            }
        }, "apk-download").start();
    }

    /** Lets go of this manager; a download already started goes on. */
    public void release() {
        instance = null;
    }
}
