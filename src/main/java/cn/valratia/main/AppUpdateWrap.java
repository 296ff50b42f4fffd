/*
 * Static flag, false in each new process until the splash sets it.
 */
package cn.valratia.main;

/**
 * App update state: the splash marks that this run started from the launcher.
 */
public class AppUpdateWrap {
    public static boolean splashStarted = false;
}
