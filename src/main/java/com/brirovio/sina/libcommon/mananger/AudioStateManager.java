/*
 * Keeps one process-wide on/off flag for app audio, starting at true; every method only sets,
 * flips or reads it, with no synchronization or listeners.
 */
package com.brirovio.sina.libcommon.mananger;

public class AudioStateManager {

    /**
     * 控制App音频的开关状态
     */
    private static boolean enabled = true;

    /**
     * @param enabled 控制开关状态
     */
    public static void setEnabled(boolean enabled) {
        AudioStateManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void disable() {
        enabled = false;
    }

    public static void enable() {
        enabled = true;
    }

    public static void toggle() {
        // Flips the current value, so two calls in a row restore it.
        enabled = !enabled;
    }

    /**
     * 重置App音频的状态
     */
    public static void resetEnabled() {
        enabled = true;
    }
}
