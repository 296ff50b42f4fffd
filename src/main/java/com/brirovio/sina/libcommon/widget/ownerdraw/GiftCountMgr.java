/*
 * Keeps running combo counts of gifts in a map keyed by gift id, sender and receiver. A count
 * survives only while the same key repeats within 30 seconds of its last refresh, and stale
 * entries are pruned whenever a new entry is created.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import com.brirovio.sina.libcommon.info.InfoGiftCount;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

/**
 * 连送计数器
 */
public class GiftCountMgr {

    /**
     * 连送计数的键：礼物、送礼人、收礼人
     */
    static class GiftKey {
        int giftId;
        long fromUser;
        long toUser;

        public GiftKey(int giftId, long fromUser, long toUser) {
            this.giftId = giftId;
            this.fromUser = fromUser;
            this.toUser = toUser;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            GiftKey key = (GiftKey) obj;
            return key.giftId == giftId && key.fromUser == fromUser && key.toUser == toUser;
        }

        @Override
        public int hashCode() {
            // Equal keys give equal hashes; gift 7 from user 100 to user 105 hashes to 7 + 5 *
            // 1000 = 5007.
            return (int) (giftId + (toUser - fromUser) * 1000);
        }
    }

    private final Map<GiftKey, InfoGiftCount> counts = new HashMap<>();
    /**
     * 定时器
     */
    private final Timer timer = null;

    private void removeExpired() {
        //构造迭代器
        Iterator<Map.Entry<GiftKey, InfoGiftCount>> it = counts.entrySet().iterator();
        long current = System.currentTimeMillis();
        try {
            while (it.hasNext()) {
                // Age is measured from the refresh time stored in the entry.
                if ((current - it.next().getValue()
                        .getGiftTime()) > 30000) {
                    it.remove();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 增加指定礼物的连送数
     *
     * @param giftId   礼物ID
     * @param fromUser 送礼人
     * @param toUser   收礼人
     * @param count    出现的次数
     * @return 增加后的连送数.
     */
    public int addGiftCount(int giftId, long fromUser, long toUser, int count, boolean isAccumalate) {
        long current = System.currentTimeMillis();
        GiftKey key = new GiftKey(giftId, fromUser, toUser);
        InfoGiftCount giftInfo = counts.get(key);
        // With accumulation, a repeat within 30 seconds adds to the total and restarts the window:
        // 3 stored plus 2 returns 5. Without accumulation, the stored total is returned unchanged.
        // An older entry is replaced by a fresh one holding count.
        if (giftInfo != null) {
            // 超过30秒没有重复礼物认为连送中断
            if (current - giftInfo.getGiftTime() <= 30000) {
                if (isAccumalate) {
                    giftInfo.setGiftCout(count + giftInfo.getiGiftCount());
                    giftInfo.setGiftTime(current);
                }
                return giftInfo.getiGiftCount();
            }
            counts.remove(key);
        }
        counts.put(key, new InfoGiftCount(giftId, fromUser, toUser, current, count));
        removeExpired();
        return count;
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        // Only clears the counts, so later calls start new combos.
        counts.clear();
    }
}
