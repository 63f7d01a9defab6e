// Stand-in for the app-update helper `lib.update.core` (not served here): only the members this app calls.
package lib.update.core.config;

/**
 * How an update is fetched. Only the forced flag is used (the dialog then has no cancel); the
 * others set up the real library's notification and logs, which this stand-in has not; they are
 * accepted for the call chain.
 */
public class UpdateConfiguration {
    public boolean forcedUpgrade;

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
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }
}
