/*
 * Callback pair that receives either an installation entry or an exception, answering each with a
 * boolean.
 */
package app.cache2;

import com.google.firebase.installations.local.PersistedInstallationEntry;

public interface CacheListener {
    boolean accept(PersistedInstallationEntry cacheEntry);

    boolean onFailure(Exception exc);
}
