/*
 * Keeps one process-wide, duplicate-free list of user ids that applied for the mic, reached
 * through a lazily created singleton. It posts an EventUpdateApplySortMicList on each add that
 * changes the list, with true, and on each such remove, with false.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.logic;

import cn.valratia.zhiboactivity.connectmic.videolib.EventUpdateApplySortMicList;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApplySortMicListManager {

    private final List<Long> userIds = new ArrayList<>();

    private static ApplySortMicListManager instance;

    public synchronized static ApplySortMicListManager getInstance() {
        if(instance == null) {
            instance = new ApplySortMicListManager();
        }
        return instance;
    }

    private ApplySortMicListManager() {

    }

    /**
     * Empties the list without posting any update event.
     */
    public void clear() {
        userIds.clear();
    }

    public void add(Long userId) {
        if (!userIds.contains(userId)) {
            userIds.add(userId);
            EventBus.getDefault().post(new EventUpdateApplySortMicList(userId, true));
        }

    }

    /**
     * Drops ids that are missing from the room's live-user map, without posting remove events, and
     * returns the backing list itself, so callers see later changes to it.
     */
    public synchronized List<Long> getOnlineUserIds() {
        Iterator<Long> iterator =  userIds.iterator();
        while (iterator.hasNext()) {
            Long userId = iterator.next();
            if (!AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(userId)) {
                iterator.remove();
            }
        }
        return userIds;
    }

    public boolean contains(Long userId) {
        return userIds.contains(userId);
    }

    /**
     * Because userId is a Long, remove resolves to remove(Object) and deletes the matching value,
     * not an index.
     */
    public void remove(Long userId) {
        if (userIds.contains(userId)) {
            userIds.remove(userId);
            EventBus.getDefault().post(new EventUpdateApplySortMicList(userId, false));
        }
    }

}
