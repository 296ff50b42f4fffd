/*
 * Declares a single no-argument callback, onDismiss, for dismissal notification.
 */
package cn.valratia.zhibofragment;

public interface OnDismissListener {
    void onDismiss();
}
