/*
 * Lazily created singleton that only records when a refresh last counted.
 */
package cn.valratia.patch;

/**
 * Patch check of the KSY streaming SDK. KSY's patch service is not part of this build (KSY is a
 * stand-in), so a refresh only records when it was last asked for.
 */
public class KsyPatch {
    private static final long REFRESH_INTERVAL = 24 * 60 * 60 * 1000L;
    private static KsyPatch instance;
    private long lastRefresh = 0;

    public static KsyPatch getInstance() {
        if (instance == null) {
            instance = new KsyPatch();
        }
        return instance;
    }

    public void refresh(boolean force) {
        long now = System.currentTimeMillis();
        // A refresh counts when forced or when more than 24 hours (86,400,000 ms) have passed.
        // Because lastRefresh starts at 0, the first call always counts.
        if (force || now - lastRefresh > REFRESH_INTERVAL) {
            lastRefresh = now;
        }
    }
}
