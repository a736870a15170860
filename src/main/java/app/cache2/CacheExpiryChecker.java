/*
 * Decides whether a persisted installation entry's auth token needs a refresh. It adds the token's
 * creation time to its lifetime, in seconds, and compares the sum with the current wall-clock time
 * plus a one-hour margin.
 */
package app.cache2;

import android.text.TextUtils;

import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.google.firebase.installations.time.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class CacheExpiryChecker {
    public static final long EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1);
    public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static CacheExpiryChecker instance = null;
    public final Clock source;

    public CacheExpiryChecker(Clock source) {
        this.source = source;
    }

    // Stale when there is no token or it expires within EXPIRY_SECONDS from now.
    public final boolean isStale(PersistedInstallationEntry entry) {
        // Example: a token created at 1000 s with a 3600 s lifetime ends at 4600. At now 1500 the
        // bound is 1500 + 3600 = 5100, and 4600 < 5100, so the entry is stale.
        return TextUtils.isEmpty(entry.getAuthToken()) ||
                entry.getTokenCreationEpochInSecs() + entry.getExpiresInSecs() < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) +
                        EXPIRY_SECONDS;
    }
}
