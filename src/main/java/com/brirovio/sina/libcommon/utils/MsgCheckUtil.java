/*
 * One lazily created instance holds a set of message keys. getInstance and clear are both
 * synchronized, so threads share one set under one lock.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * The room messages already seen, so that one resent by the server is shown once; cleared when a
 * new room is entered.
 */
public class MsgCheckUtil {

    private static MsgCheckUtil instance;
    private final Set<String> seen = new HashSet<>();

    public static synchronized MsgCheckUtil getInstance() {
        if (instance == null) {
            instance = new MsgCheckUtil();
        }
        return instance;
    }

    public synchronized void clear() {
        seen.clear();
    }
}
