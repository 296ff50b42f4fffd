/*
 * Lets PullToRefreshLayout ask its content whether a downward or upward drag may start.
 */
package cn.valratia.zhiboui.pullableview;

/**
 * Content of a PullToRefreshLayout: whether it is at its top (pull down refreshes) or its end
 * (pull up loads more).
 */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
