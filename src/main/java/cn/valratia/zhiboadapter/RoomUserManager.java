/*
 * Keeps a sorted list of the users in a live room on a background HandlerThread and publishes
 * snapshots of it as EventRoomUser events on EventBus. Public add, remove and update calls only
 * queue messages. handleMessage applies them on the worker thread, re-sorts the list with
 * compareUsers and posts the first N users, where N is the in-room count kept in state.
 * updateState changes that count and schedules a push: one second after the first non-zero count,
 * and five milliseconds after later changes. clear empties everything and cancels queued pushes,
 * and release also stops the thread.
 */
package cn.valratia.zhiboadapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import cn.valratia.eventbus.EventRoomUser;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserIdentityInfo;
import norvitec.info.UserLiveInRoom;

/**
 * Serves both as the worker thread's message callback and as the comparator handed to
 * Collections.sort, so both roles share one list and one ordering.
 */
public class RoomUserManager implements Handler.Callback, Comparator<UserLiveInRoom> {
    private final HandlerThread userThread;

    private final Handler handler;
    /**
     * Holds the in-room count last passed to updateState, or 0 after clear; it is also the size
     * limit of each posted snapshot.
     */
    AtomicInteger state = new AtomicInteger(0);
    private final LinkedList<UserLiveInRoom> users;

    public RoomUserManager() {
        userThread = new HandlerThread("user", Process.THREAD_PRIORITY_BACKGROUND);
        userThread.start();
        handler = new Handler(userThread.getLooper(), this);
        users = new LinkedList<>();
    }

    /**
     * Posts a snapshot of the first state users, starting at index 0.
     */
    private void pushUsersFrom(int pos, int count) {
        postUserEvent(false, 0, getState());
    }

    private void pushUsers() {
        postUserEvent(false, 0, getState());
    }

    private void addUserIfAbsent(UserLiveInRoom user) {
        if (users == null) {
            return;
        }
        if (users.indexOf(user) == -1) {
            users.add(user);
        }
    }

    /**
     * Marks the push as coming from the delayed path, so postUserEvent re-queues it while the list
     * is still empty.
     */
    private void pushUsersDelayed() {
        postUserEvent(true, 0, getState());
    }

    private void onUserRemoved() {
        refreshUsers();
    }

    /**
     * Queues the slower push, one second out; it is used for the first count and for retries while
     * the list is empty.
     */
    private void scheduleDelayedPush() {
        Message message = handler.obtainMessage(MSG_UPDATE_STATE_DELAYED);
        message.arg1 = 1;
        handler.sendMessageDelayed(message, 1000);
    }

    private void refreshUsers() {
        pushUsersFrom(0, 0);
    }

    /**
     * The comparator is this object, that is compareUsers, so the list is re-sorted on every add
     * or update before the push.
     */
    private void sortAndRefresh() {
        Collections.sort(users, RoomUserManager.this);
        pushUsersFrom(0, 0);
    }

    /**
     * Each count change after the first queues its own message, sent after 5 ms.
     */
    private void scheduleQuickPush() {
        Message message = handler.obtainMessage(MSG_UPDATE_STATE);
        handler.sendMessageDelayed(message, 5);
    }

    @Override
    public int compare(UserLiveInRoom o1, UserLiveInRoom o2) {
        return compareUsers(o1, o2);
    }

    /**
     * Emptying users here and again through MSG_CLEAR matters: add messages already queued run on
     * the worker thread before MSG_CLEAR, and the second clear drops what they added. Only push
     * messages are cancelled; queued add, remove and update messages still run.
     */
    public synchronized void clear() {
        state.set(0);
        users.clear();
        if (handler.hasMessages(MSG_UPDATE_STATE_DELAYED)) {
            handler.removeMessages(MSG_UPDATE_STATE_DELAYED);
        }
        if (handler.hasMessages(MSG_CONFIRM_STATE)) {
            handler.removeMessages(MSG_CONFIRM_STATE);
        }

        if (handler.hasMessages(MSG_UPDATE_STATE)) {
            handler.removeMessages(MSG_UPDATE_STATE);
        }
        handler.sendEmptyMessage(MSG_CLEAR);
    }

    /**
     * Counts of zero or below are ignored, so state only returns to 0 through clear. An unchanged
     * count queues nothing. Going from 0 to 12 waits a second, while going from 12 to 15 waits 5
     * ms.
     */
    public synchronized void updateState(int inRoomCount) {
        if (inRoomCount <= 0) {
            return;
        }
        int oldState = state.getAndSet(inRoomCount);
        if (oldState == inRoomCount) {
            return;
        }
        if (oldState == 0) {
            scheduleDelayedPush();
        } else {
            scheduleQuickPush();
        }
    }

    /**
     * The user is looked up in the local user's room map, not in this list; when it is absent,
     * updateUser still sends null, which handleMessage ignores.
     */
    public void setUserIdentity(long userid, List<UserIdentityInfo> list) {
        UserLiveInRoom user = AppKernelManager.localUser.getInfoRoom()
                        .getUserLiveMap().get(userid);
        if (user != null) {
            user.setIdentty(list);
        }
        updateUser(user);
    }

    /**
     * arg1 set to 1 marks obj as a list, and 0 in addUser marks a single user; handleMessage casts
     * obj according to that flag.
     */
    public void addUsers(List<UserLiveInRoom> users) {
        Message message = handler.obtainMessage(MSG_ADD_USER);
        message.obj = users;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    public void addUser(UserLiveInRoom user) {
        Message message = handler.obtainMessage(MSG_ADD_USER);
        message.obj = user;
        message.arg1 = 0;
        handler.sendMessage(message);
    }

    /**
     * Builds one event holding the users at indices position to position+size-1, clipped to the
     * end of the list. For example, state 3 with 5 users posts indices 0 to 2, and state 10 with 4
     * users posts 0 to 3; with state 0 the event goes out with no users. If the list has no entry
     * at position, nothing is posted, and a call from the delayed path re-queues itself a second
     * later until users arrive or clear cancels it.
     */
    public void postUserEvent(boolean fromQueue, int position, final int size) {
        final int users_size = users.size();
        if (users_size <= position) {
            if (fromQueue) {
                scheduleDelayedPush();
            }
            return;
        }
        EventRoomUser eventRoomUser = new EventRoomUser(1);
        eventRoomUser.setVisible(true);
        for (int i = 0; i < size; i++) {
            int index = position + i;
            if (index >= users_size) {
                break;
            }
            UserLiveInRoom user = users.get(index);
            eventRoomUser.addUser(index, user);
        }
        EventBus.getDefault().post(eventRoomUser);

    }

    public synchronized int getState() {
        return state.get();
    }

    //大于0大于，小于0小于，=0相等，最后id小的优先
    public int compareUsers(UserLiveInRoom userA, UserLiveInRoom userB) {
        // A negative result means userA sorts first. Nulls go last, and equal ids tie. Manage
        // levels count only when either one is 230 or more, and the higher goes first: 240 against
        // 100 gives -140, so A leads. Next, any positive consume rank beats none, and the smaller
        // rank leads. After that come the higher noble level, non-trial noble before trial, the
        // isXiaoShou user, lucky number (2) over trial lucky number (1) over none, the higher base
        // level and the higher user level.
        int diff;
        if (userA == null && userB == null) {
            return 0;
        } else if (userA == null) {
            return 1;
        } else if (userB == null) {
            return -1;
        } else if (userA.getUserId() == userB.getUserId()) {
            return 0;
        }
        int mA = userA.getMiManageLevel();
        int mB = userB.getMiManageLevel();
        if (mA < 230 && mB < 230) {
            diff = 0;
        } else {
            diff = mB - mA;
        }
        if (diff == 0) {
            if (userA.getConsumerank() > 0 && userB.getConsumerank() > 0) {
                diff = userA.getConsumerank() - userB.getConsumerank();
            } else if (userA.getConsumerank() > 0) {
                diff = -1;
            } else if (userB.getConsumerank() > 0) {
                diff = 1;
            }
        }
        if (diff == 0) {
            diff = userB.getGuiZuLevel() - userA.getGuiZuLevel();
            if (diff == 0) {
                diff = (userB.isExperiGuiZu() ? 0 : 1) - (userA.isExperiGuiZu() ? 0 : 1);
                if (diff == 0) {
                    diff = (userB.isXiaoShou() ? 1 : 0) - (userA.isXiaoShou() ? 1 : 0);
                    if (diff == 0) {
                        diff = (userB.isLiangHao() ? 2 : (userB.isExperiLiangHao() ? 1 : 0)) - (userA.isLiangHao() ? 2 : (userA.isExperiLiangHao() ? 1 : 0));
                        if (diff == 0) {
                            diff = userB.getUserBaseLevel() - userA.getUserBaseLevel();
                            if (diff == 0) {
                                diff = userB.getUserLevel() - userA.getUserLevel();
                                if (diff == 0) {
                                    diff = (int) (userA.getUserId() - userB.getUserId());

                                }
                            }
                        }
                    }
                }
            }
        }
        return diff;
    }

    public void removeUser(UserLiveInRoom user) {
        Message message = handler.obtainMessage(MSG_REMOVE_USER);
        message.obj = user;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    public void release() {
        clear();
        userThread.quitSafely();
    }

    public void updateUser(UserLiveInRoom user) {
        Message message = handler.obtainMessage(MSG_UPDATE_USER);
        message.obj = user;
        handler.sendMessage(message);
    }

    /**
     * Runs on the worker thread and shares the lock with clear and updateState. Exceptions from
     * any case are caught and dropped, and every case returns false.
     */
    @Override
    public synchronized boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case MSG_CLEAR:
                    users.clear();
                    return false;
                case MSG_ADD_USER:
                    if (msg.arg1 == 0) {
                        addUserIfAbsent((UserLiveInRoom) msg.obj);
                    } else {
                        List<UserLiveInRoom> users = (List<UserLiveInRoom>) msg.obj;
                        for (UserLiveInRoom user : users) {
                            addUserIfAbsent(user);
                        }
                    }
                    sortAndRefresh();
                    return false;
                // Removal matches through equals; no re-sort is needed because removing keeps the
                // remaining order.
                case MSG_REMOVE_USER:
                    UserLiveInRoom user = (UserLiveInRoom) msg.obj;
                    users.remove(user);
                    onUserRemoved();
                    return false;
                // The message's user is only null-checked; the re-sort and push then pick up
                // whatever has changed in the objects already in the list.
                case MSG_UPDATE_USER:
                    UserLiveInRoom newUser = (UserLiveInRoom) msg.obj;
                    if (newUser == null) {
                        return false;
                    }
                    sortAndRefresh();
                    return false;
                case MSG_UPDATE_STATE:
                    pushUsers();
                    break;
                case MSG_UPDATE_STATE_DELAYED:
                    pushUsersDelayed();
                    break;
                case MSG_CONFIRM_STATE:
                    refreshUsers();
                    break;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Messages 0 to 2 change the list; 10 to 12 only push snapshots and are the ones clear
     * cancels; 13 empties the list.
     */
    private static final int MSG_ADD_USER = 0;
    private static final int MSG_UPDATE_USER = 1;
    private static final int MSG_REMOVE_USER = 2;

    private static final int MSG_UPDATE_STATE_DELAYED = 10;
    private static final int MSG_CONFIRM_STATE = 11;
    private static final int MSG_UPDATE_STATE = 12;

    private static final int MSG_CLEAR = 13;
}
