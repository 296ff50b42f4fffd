/*
 * Callback that NumberView's animator end handler calls after a scroll run finishes.
 */
package cn.valratia.zhiboanim;

public interface INumberPlayEnd {
        void onPlayEnd();
}
