// Stand-in for the app-update helper `lib.update.core` (not served here): only the members this app calls.
package lib.update.core.config;

/**
 * How an update is fetched. Only the notification flag reaches the platform's download; the
 * other flags set up the real library's own update dialog and logs, which this stand-in has not.
 */
public class UpdateConfiguration {
    private boolean showNotification = true;

    public UpdateConfiguration setLogEnabled(boolean logEnabled) {
        return this;
    }

    /** Whether the download's notification stays after it completes. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setSeparateCache(boolean separateCache) {
        return this;
    }

    public UpdateConfiguration setBackgroundDownload(boolean backgroundDownload) {
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }
}
