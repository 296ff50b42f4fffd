/*
 * check() tries to load each class name and sets a flag when any of them loads. isIllegal() reads
 * that flag, which is volatile so that other threads see it.
 */
package com.brirovio.sina.libcommon.utils;

/**
 * Looks for hooking frameworks (Xposed, Substrate) loaded into the app, which cheat tools use to
 * fake gifts and room messages. The finding is kept in isIllegal() and logged.
 */
public class IllegalCheck {

    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS$2"};
    private static volatile boolean illegal;

    public static void check() {
        for (String name : HOOK_CLASSES) {
            try {
                // Passing false for initialize finds the class without running its static code.
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                // The flag is only ever set, never cleared, so a single hit lasts for the rest of
                // the process.
                illegal = true;
                UtilLog.logError("IllegalCheck", "hook framework found: " + name);
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
    }

    public static boolean isIllegal() {
        return illegal;
    }
}
