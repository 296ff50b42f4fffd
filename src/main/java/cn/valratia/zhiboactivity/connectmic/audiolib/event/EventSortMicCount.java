/*
 * Holds a single count, set once in the constructor and read with getCount.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.event;

/**
 * 文件描述：有人连麦时，通知其他人
 */

public class EventSortMicCount {
    int count;

    public EventSortMicCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
