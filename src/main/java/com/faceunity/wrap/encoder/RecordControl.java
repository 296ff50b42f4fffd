/*
 * Holds one RecordLog per key in a concurrent map shared by all callers; each log times a part
 * from its creation until finish().
 */
package com.faceunity.wrap.encoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the log of each recorded part, by the key its recorder was given.
 */
public class RecordControl {
    private static final Map<String, RecordLog> logs = new ConcurrentHashMap<>();

    /** The log of a part, or null if it was never recorded. */
    public static RecordLog getLog(String key) {
        return logs.get(key);
    }

    /** Starts a new log for a part. */
    public static RecordLog startLog(String key) {
        RecordLog log = new RecordLog();
        // Replaces any earlier log under the same key.
        logs.put(key, log);
        return log;
    }

    public static class RecordLog {
        private final long startTime = System.currentTimeMillis();
        private long endTime;

        /** Recorded length in tenths of a second (a part under 5, half a second, holds next to nothing). */
        public int getLengthTenths() {
            // An unfinished part is measured up to now.
            long end = endTime > 0 ? endTime : System.currentTimeMillis();
            // Counts whole tenths and truncates the rest: 2,350 ms gives 23.
            return (int) ((end - startTime) / 100);
        }

        /** Marks the part as finished. */
        public void finish() {
            endTime = System.currentTimeMillis();
        }

        /** Whether the part was finished. */
        public boolean isFinished() {
            // endTime stays 0 until finish() is called.
            return endTime > 0;
        }
    }
}
