/*
 * Null and emptiness checks: a CharSequence is empty at length 0, a Collection at size 0, and
 * anything else only when null.
 */
package com.brirovio.sina.libcommon.utils;

import java.util.Collection;

public class EmptyUtils {
    public static <T> boolean isNull(T t) {
        return null == t;
    }

    public static <T> boolean isEmpty(T t) {
        if (t instanceof CharSequence) {
            return ((CharSequence) t).length() == 0;
        }
        return isNull(t);
    }

    public static <T> boolean isNotEmpty(T t) {
        return !isEmpty(t);
    }

    /**
     * The overload is chosen at compile time, so a collection passed as a plain Object goes to
     * isEmpty(T) and counts as empty only when null.
     */
    public static <T> boolean isEmpty(Collection<T> t) {
        return isNull(t) || t.size() == 0;
    }

    public static <T> boolean isNotEmpty(Collection<T> t) {
        return !isEmpty(t);
    }
}
