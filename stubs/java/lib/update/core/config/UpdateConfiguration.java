// Stand-in for the app-update helper `lib.update.core` (not served here): only the members this app calls.
package lib.update.core.config;

/**
 * How an update is fetched. The flags set up the real library's own update dialog, notification
 * and logs, which this stand-in has not; they are accepted for the call chain.
 */
public class UpdateConfiguration {
    public UpdateConfiguration setLogEnabled(boolean logEnabled) {
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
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
}
