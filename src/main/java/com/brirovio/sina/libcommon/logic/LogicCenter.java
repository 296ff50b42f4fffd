/*
 * Holds the logged-in user's session and the current room's login state in one lazily created
 * instance. The static login methods copy a server login response into the shared
 * AppKernelManager.localUser and save it through DaoManager. onLogin then starts the room service
 * and posts a sticky login event. Entering a room runs allocRoom, whose success callback calls
 * joinRoom. joinRoom picks a server address, stores the room info on the local user, registers a
 * login-success listener on the callback manager and asks JNIAdapter to log in. The loginResult
 * field links these steps: cancelRoom clears it, which stops a pending allocation from joining and
 * silences later results.
 */
package com.brirovio.sina.libcommon.logic;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.bin.InitBin;
import com.brirovio.sina.libcommon.bin.RoomLoginBin;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRS;
import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.event.EventLoginStats;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.ManageInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.AcacheCustomLocal;
import com.brirovio.sina.libcommon.utils.IllegalCheck;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.dravonia.myshortvideo.user.LocalUserBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LogicCenter {

    /**
     * Result of the last room allocation. joinRoom sets it, an allocation failure resets it to
     * null, and getRoomId and getRoomType read it, returning 0 and -1 while it is null.
     */
    private AllocRoomBin.alloc_room_rs allocRoomRs = null;
    private JNIAdapter jniAdapter;
    private UserInfo userInfo;
    private static LogicCenter instance;
    /**
     * Created on demand by getAnchorInfo so that getter never returns null; remoteAnchorInfo has
     * no such default.
     */
    private ZhuboInfo.AnchorInfo anchorInfo;
    private ZhuboInfo.AnchorInfo remoteAnchorInfo;
    private CrsLoadPwdRS crsLoadPwd;
    private String roomKey;
    /**
     * Set by joinRoom from its argument. saveRoomInfo stores the anchor id only when this is true
     * and isReconnect is false.
     */
    private boolean isAnchor = false;

    /**
     * Filled by allocRoom with the videoServerList argument and passed to the native login as the
     * room title.
     */
    private String roomTitle = "";

    public boolean isLiveMode() {
        return liveMode;
    }

    private boolean liveMode;

    /**
     * Callback of the room request in progress. Null means nothing is pending or it was cancelled,
     * and cancelRoom returns early in that case.
     */
    private ILoginResult loginResult = null;
    // 获取的主播ip和端口
    private AllocRoomBin.CRSIPAddr crsIpAddr;

    /**
     * Reconnect flag of the latest joinRoom call; a reconnecting join saves anchor id 0 in the
     * room info.
     */
    private boolean isReconnect;

    /**
     * Set to true once a room login succeeds; nothing in this class resets it.
     */
    private boolean reconnected;

    /**
     * Routes native messages to listeners keyed by message id; joinRoom and reconnect register
     * their listeners through it.
     */
    private final JNICallBackManager callbackManager = new JNICallBackManager();

    private RoomRequest roomRequest;

    /**
     * The targetId of the latest joinRoom, which reconnect reuses when it rejoins.
     */
    private int roomMode;

    /**
     * Private, so instances come only from getInstance or createInstance; the JNIAdapter instance
     * is fetched once here.
     */
    private LogicCenter() {
        jniAdapter = JNIAdapter.getInstance();
        roomRequest = new RoomRequest();
    }

    /**
     * Copies a login response onto AppKernelManager.localUser, creating the user if absent, then
     * replaces the stored user row. Unlike updateLoginInfo, it sets the nick name, user id and
     * token even when they are empty. An empty or non-numeric user_id therefore makes Long.valueOf
     * throw NumberFormatException.
     */
    public static void saveLoginInfo(Context context, String passwd, ShowLoginInfo info, boolean bang, int signType) {

        if (AppKernelManager.localUser == null) {
            AppKernelManager.localUser = new InfoLocalUser();
        }
        AppKernelManager.localUser.setPassword(passwd);

        AppKernelManager.localUser.setApszNickName(info.data.info.nick_nm);
        AppKernelManager.localUser.setAiUserId(Long.valueOf(info.data.info.user_id));
        AppKernelManager.localUser.setToken(info.data.token);
        if (!TextUtils.isEmpty(info.data.info.photo_num)) {
            AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(info.data.info.photo_num));
        }

        // Sex is false only for the exact string "0"; null, empty or any other value maps to true,
        // so "1" gives true.
        AppKernelManager.localUser.setMbSex(!TextUtils.isEmpty(info.data.info.user_sex) && info.data.info.user_sex.equals("0") ? false : true);
        if (!TextUtils.isEmpty(info.data.info.phone_num))
            AppKernelManager.localUser.setPhone(info.data.info.phone_num);

        AppKernelManager.localUser.setSignType(signType);
        AppKernelManager.localUser.setFamilyId(info.data.info.familyid);
        AppKernelManager.localUser.setBindPhone(info.data.info.phonenumber);
        if (!TextUtils.isEmpty(info.data.info.user_birth))
            AppKernelManager.localUser.setBirthdayDay(info.data.info.user_birth);
        AppKernelManager.localUser.setBang(bang);

        if (!TextUtils.isEmpty(info.data.info.user_intro))
            AppKernelManager.localUser.setQianMing(info.data.info.user_intro);

        // The same timestamp goes to the local user and to LocalUserBean, so both record one login
        // time.
        long logTime = System.currentTimeMillis();
        AppKernelManager.localUser.setLoginTime(logTime);
        LocalUserBean.getInstance().setTimestamp(logTime);

        // Picks a pattern by length: more than ten characters uses the month-name date-time
        // pattern, otherwise yyyy-MM-dd. For example "1990-05-17" has ten characters and takes the
        // short pattern. A null user_birth throws here and is caught, leaving birthDate null.
        Date birthDate = null;
        try {
            SimpleDateFormat myDateFormat = null;
            if (info.data.info.user_birth.length() > 10) {
                myDateFormat = new SimpleDateFormat("MMM  dd yyyy hh:mm:ss:SSSaa", Locale.US);
            } else {
                myDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            }
            birthDate = myDateFormat.parse(info.data.info.user_birth);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Second attempt with a plain date-time pattern when the first parse failed. Its
        // exceptions are ignored, so the method continues without a birthday.
        try {
            if (birthDate == null)
                birthDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(info.data.info.user_birth);
        } catch (Exception e) {
        }
        // Date's getters give a zero-based month and years since 1900, hence the offsets. For 17
        // May 1990 it stores day 17, month 5 and year 1990.
        if (birthDate != null) {
            AppKernelManager.localUser.setMbyBirthdayDay((byte) birthDate.getDate());
            AppKernelManager.localUser.setMbyBirthdayMonth((byte) (birthDate.getMonth() + 1));
            AppKernelManager.localUser.setMwBirthdayYear(birthDate.getYear() + 1900);
        }

        // The manage and identity lists keep their previous values when the response omits them.
        List<ManageInfo> manage = info.data.info.manage;
        if (manage != null)
            AppKernelManager.localUser.setManage(manage);

        List<IdentityInfo> identity = info.data.info.identity;
        if (identity != null)
            AppKernelManager.localUser.setIdentity(identity);

        AppKernelManager.localUser.setCountryCode(info.data.info.country_code);
        AppKernelManager.localUser.setLanguageCode(info.data.info.language_code);

        // The DAO is initialised lazily. Any database error is printed and swallowed, so login
        // continues with only the in-memory user.
        try {
            if (DaoManager.getInstance().daoUser == null) {
                DaoManager.getInstance().init(context);
            }
            //游客信息不保存
            if (!"游客".equals(passwd)) {
                // Only one user row is kept because the table is cleared before the insert. The
                // guest password skips both steps, so a previously saved account row stays in
                // place.
                DaoManager.getInstance().daoUser.deleteAll();
                DaoManager.getInstance().daoUser.insert(AppKernelManager.localUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The family id is also cached through AcacheCustomLocal, apart from the user table.
        AcacheCustomLocal.saveFamilyId(context, info.data.info.familyid);
        AppKernelManager.localUser.setPwdIsInit(info.data.pwd_init);
    }

    /**
     * Full login sequence: removes any cached entry under userName when a sign type is given,
     * saves the user, requests the user level and starts the services. saveLoginInfo must run
     * first because every later step reads localUser's id.
     */
    public static void onLogin(Context context, String passwd, ShowLoginInfo info, boolean bang, int signType, String userName) {
        if (signType != -1 && !TextUtils.isEmpty(userName)) {
            ACache.get(context).remove(userName);
        }
        saveLoginInfo(context, passwd, info, bang, signType);

        loadUserLevel(context);
        startServices(context);

        // Normalises the per-user gift sound setting. A missing value, or anything other than
        // "true" or "false" in any case, is reset to "true"; an existing "FALSE" is kept.
        String strSoundTmp = ACache.get(context).getAsString("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId());
        if (TextUtils.isEmpty(strSoundTmp)
                || (!strSoundTmp.equalsIgnoreCase("true") && !strSoundTmp.equalsIgnoreCase("false"))) {
            ACache.get(context).put("GIFT_SOUND" + AppKernelManager.localUser.getAiUserId(), "true");
        }
    }

    /**
     * Merges a refreshed login response into an existing local user and does nothing when no user
     * is loaded. Only fields that are non-empty in the response are overwritten. Unlike
     * saveLoginInfo, it always writes through saveLocalUser, which needs daoUser to be
     * initialised.
     */
    public static void updateLoginInfo(ShowLoginInfo info, boolean bang, int signType) {
        if (AppKernelManager.localUser == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.data.info.nick_nm))
            AppKernelManager.localUser.setApszNickName(info.data.info.nick_nm);

        if (!TextUtils.isEmpty(info.data.info.user_id))
            AppKernelManager.localUser.setAiUserId(Long.valueOf(info.data.info.user_id));

        if (!TextUtils.isEmpty(info.data.token))
            AppKernelManager.localUser.setToken(info.data.token);

        if (!TextUtils.isEmpty(info.data.info.photo_num)) {
            AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(info.data.info.photo_num));
        }
        if (!TextUtils.isEmpty(info.data.info.user_sex)) {
            AppKernelManager.localUser.setMbSex(info.data.info.user_sex.equals("0") ? false : true);
        }
        String strPhoneNum = info.data.info.phone_num;
        // A phone number made only of spaces is ignored here, although TextUtils.isEmpty would let
        // it through.
        if (strPhoneNum != null && strPhoneNum.trim().length() > 0) {
            AppKernelManager.localUser.setPhone(info.data.info.phone_num);
        }
        AppKernelManager.localUser.setSignType(signType);
        if (!TextUtils.isEmpty(info.data.info.user_birth))
            AppKernelManager.localUser.setBirthdayDay(info.data.info.user_birth);

        AppKernelManager.localUser.setBang(bang);

        if (!TextUtils.isEmpty(info.data.info.user_intro))
            AppKernelManager.localUser.setQianMing(info.data.info.user_intro);

        long logTime = System.currentTimeMillis();
        AppKernelManager.localUser.setLoginTime(logTime);
        Date birthDate = null;
        try {
            SimpleDateFormat myDateFormat = null;
            // Uses different patterns from saveLoginInfo and has no fallback. A long birthday must
            // match yyyy-MM-dd HH:mm:ss, and a null or unparseable one leaves the stored birthday
            // fields unchanged.
            if (info.data.info.user_birth.length() > 10) {
                myDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else {
                myDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            }
            birthDate = myDateFormat.parse(info.data.info.user_birth);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (birthDate != null) {
            AppKernelManager.localUser.setMbyBirthdayDay((byte) birthDate.getDate());
            AppKernelManager.localUser.setMbyBirthdayMonth((byte) (birthDate.getMonth() + 1));
            AppKernelManager.localUser.setMwBirthdayYear(birthDate.getYear() + 1900);
        }
        saveLocalUser();
    }

    /**
     * Starts the room kernel service and runs IllegalCheck on its own thread so the caller is not
     * blocked. It then sends basic report 0 and posts a sticky login event, so subscribers that
     * register later still receive it.
     */
    public static void startServices(Context context) {
        RoomKernelThread.startRoomKernel(context);

        Thread ct = new Thread() {
            @Override
            public void run() {
                IllegalCheck.check();
            }
        };
        ct.start();

        UserReport.sendBasicReport(context, 0);
        EventBus.getDefault().postSticky(new EventLoginStats(SignInOut.getInstance().isSignTypeUnset(), true));
    }

    /**
     * Requests the user's level and stores it on localUser in the success callback. Only onSuc
     * updates it, so otherwise the previous level stays.
     */
    private static void loadUserLevel(Context context) {

        UserSet.instatnce().loadUserLevel(context, AppKernelManager.localUser.getAiUserId(), new UserSet.IUserLevellisnter() {
            @Override
            public void onSuc(UserLevelInfo baseInfo) {
                AppKernelManager.localUser.setUserLevelInfo(baseInfo);
            }
        }, false);


    }

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static LogicCenter getInstance() {
        if (instance == null) {
            instance = new LogicCenter();
        }
        return instance;
    }

    /**
     * Same lazy creation as getInstance, for callers that only need the instance to exist.
     */
    public static void createInstance() {
        if (instance == null) {
            instance = new LogicCenter();
        }
    }

    /**
     * Replaces the single stored user row with the current localUser. Unlike saveLoginInfo, it
     * neither initialises the DAO nor catches errors.
     */
    public static void saveLocalUser() {

        DaoManager.getInstance().daoUser.deleteAll();
        DaoManager.getInstance().daoUser.insert(AppKernelManager.localUser);
    }

    /**
     * Leaving is requested by asking the native adapter for live show data; no field of this class
     * is reset.
     */
    public void leaveRoom() {
        UtilLog.logInfo("EndSpeak", "call LeaveRoom");
        getJniAdapter().requestLiveShowData();
    }

    /**
     * Deletes the stored user row and blanks the credentials and ids in memory, but keeps the
     * localUser object, so later code still finds a non-null user. The logout event is posted only
     * when a sign type is set, and unlike the login event it is not sticky.
     */
    public void logout(Context context) {
        UserReport.sendBasicReport(context, 2);
        DaoManager.getInstance().daoUser.deleteAll();

        AppKernelManager.localUser.setToken("");
        AppKernelManager.localUser.setPassword("");
        AppKernelManager.localUser.setAiUserId(0L);
        AppKernelManager.localUser.setAusPhotoNumber(0);
        AppKernelManager.localUser.setBang(false);
        AppKernelManager.localUser.setManage(null);
        AppKernelManager.localUser.setIdentity(null);
        if (!SignInOut.getInstance().isSignTypeUnset()) {
            EventBus.getDefault().post(new EventLoginStats(SignInOut.getInstance().isSignTypeUnset(), false));
        }
    }

    public void setCrsLoadPwd(CrsLoadPwdRS crsLoadPwd) {
        this.crsLoadPwd = crsLoadPwd;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setAnchorInfo(ZhuboInfo.AnchorInfo anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    /**
     * Builds the room record kept on the local user from the allocation result and the chosen
     * server address. Name, picture, user count and lock start empty or zero.
     */
    public void saveRoomInfo(String roomPwd, AllocRoomBin.alloc_room_rs rs, AllocRoomBin.CRSIPAddr avsAddr) {
        InfoRoomLocal infoRoom = new InfoRoomLocal();
        infoRoom.setId(rs.getRoomId());

        infoRoom.setName("");
        infoRoom.setPassword(roomPwd);
        infoRoom.setPicUrl("");
        infoRoom.setCur_user(0);
        infoRoom.setLock(0);
        infoRoom.setIp(avsAddr.getIp());
        infoRoom.setPort(avsAddr.getPort());
        // joinRoom sets both flags before calling here. The anchor id is recorded only for a first
        // join as anchor; a viewer or a reconnect stores 0, so isAnchor true with isReconnect true
        // gives 0.
        infoRoom.setAnchorId(!isReconnect && isAnchor ? rs.getAnchorId() : 0L);
        infoRoom.clearReconnected();
        List<Integer> mediaTypes = new ArrayList<Integer>();
        mediaTypes.add(1);
        mediaTypes.add(2);
        mediaTypes.add(3);
        AppKernelManager.localUser.setInfoRoom(infoRoom);
    }

    /**
     * Clearing loginResult first means results that arrive during shutdown find null and report
     * nothing. Then the callback manager is stopped and the native connection closed.
     */
    public void cancelRoom(boolean remoteCall) {
        if (loginResult == null) {
            return;
        }
        loginResult = null;
        instance.getCallbackManager().stop();
        getJniAdapter().closeConnection(remoteCall);
    }

    public void cancelLogin() {
        cancelRoom(false);
    }

    /**
     * First step of entering a room: stores the callback and sends the allocation request. On
     * success it continues to joinRoom as a non-anchor, non-reconnect join with targetId 0. Most
     * arguments are only carried through to joinRoom.
     */
    public void allocRoom(final boolean isSingleMode, final String roomPwd, final int roomId, final int anchorId, final long userId, final String token, final int streamType, final String videoServerList, final String audioServerList, final String httpStreamAreas, final int scaleSize, final int sizeMode, final String strSchema, final int rsId, final int rsType, final ILoginResult callback) {
        this.loginResult = callback;

        AllocRoomBin allocRoomBin = roomRequest.getAllocRoomBin();
        allocRoomBin.setRequest(userId, token, streamType, videoServerList, audioServerList, httpStreamAreas);

        this.roomTitle = videoServerList;
        allocRoomBin.allocRoom(new AllocRoomBin.ILisnter() {
            @Override
            public void onSuccess(AllocRoomBin.alloc_room_rs rs) {
                // A cancelRoom during allocation clears loginResult, so the join is not started.
                if (callback != null && loginResult == null) {
                    return;
                }
                // Passes the loginResult field rather than the captured callback, so whatever
                // callback is current when allocation finishes receives the result.
                joinRoom(isSingleMode, roomPwd, roomId, anchorId, rs, false, false, scaleSize, sizeMode, strSchema, rsId, rsType, 0, loginResult);
            }

            @Override
            public void onFailed() {
                // Failure is reported through onResultData with type 1 and code 1000, and the
                // stored allocation result is dropped.
                Object[] data = new Object[]{1000, ""};
                if (loginResult != null) {
                    loginResult.onResultData(1, data);
                }
                allocRoomRs = null;
            }
        });
    }

    /**
     * Second step of entering a room, also used by reconnect. It binds the callback manager with
     * the anchor and reconnect flags and records the allocation and the flags. When the allocation
     * lists at least one server, it saves the room info and starts the native login. With no
     * server address it only logs, and the callback is never called.
     */
    public void joinRoom(final boolean isSingleMode, final String roomPwd, final int roomId, final int anchorId, final AllocRoomBin.alloc_room_rs rs, boolean isAnchor, boolean reconnect, final int scaleSize, final int sizeMode, final String strSchema, final int rsId, final int rsType, int targetId, ILoginResult callback) {
        this.loginResult = callback;
        instance.getCallbackManager().bindWithFlags(isAnchor, true, reconnect);
        this.allocRoomRs = rs;
        this.isAnchor = isAnchor;
        this.isReconnect = reconnect;
        this.roomMode = targetId;
        if (rs.getIpCount() > 0) {
            crsIpAddr = rs.selectIp();
            saveRoomInfo(roomPwd, rs, crsIpAddr);
            // The listener reads the loginResult field when the native result arrives, so a cancel
            // in between silences it. Success calls onResult(0); failure passes the raw ack with
            // type 0.
            this.callbackManager.putListener(RoomLoginBin.MSG_ROOM_LOGIN_SUC, new JNICallBackManager.IJNIListner() {
                @Override
                public void onResult(boolean success, Object ack) {
                    UtilLog.logInfo("Login", "reConnect  ********************2");
                    if (loginResult != null) {
                        if (success) {
                            reconnected = true;
                            loginResult.onResult(0);
                        } else {
                            loginResult.onResultData(0, ack);
                        }
                    }
                }
            });

            // The token comes from localUser, so a user must be logged in before joining.
            this.getJniAdapter().login(isSingleMode, roomId, anchorId, AppKernelManager.localUser.getToken(), roomTitle, isAnchor, scaleSize, sizeMode,
                    strSchema, rsId, rsType, targetId);
        } else {
            UtilLog.logInfo("LogicCenter", "rs.avsCount() > 0");
        }
    }

    /**
     * Registers a listener for the logout message and sends no request itself. When that logout
     * succeeds, it rejoins with nTargetId as the anchor id, zero or empty display and schema
     * values, and the last roomMode. Otherwise it reports code 1001 with type 0 to the callback.
     */
    public void reconnect(final boolean isSingleMode, final String strRoomPwd, final int nRoomId, final int nTargetId, final AllocRoomBin.alloc_room_rs rs, final boolean isAnchor, final boolean reconnect, final ILoginResult callback) {
        instance.getCallbackManager().bindWithFlags(isAnchor, true, reconnect);
        this.allocRoomRs = rs;
        this.callbackManager.putListener(RoomLoginBin.MSG_ROOM_LOGOUT, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object ack) {
                if (success) {
                    joinRoom(isSingleMode, strRoomPwd, nRoomId, nTargetId, rs, isAnchor, reconnect, 0, 0, "", 0, 0, roomMode, callback);
                } else {
                    if (callback != null) {
                        Object[] data = new Object[]{1001, ""};
                        callback.onResultData(0, data);
                    }
                }
            }
        });
    }

    /**
     * Single-player mode maps to 3, any other mode to 0.
     */
    public int getStatusCode(boolean isSinglePlayer) {
        if (isSinglePlayer) {
            return 3;
        } else {
            return 0;
        }
    }

    public JNIAdapter getJniAdapter() {
        return jniAdapter;
    }

    public void setRemoteAnchorInfo(ZhuboInfo.AnchorInfo remoteAnchorInfo) {
        this.remoteAnchorInfo = remoteAnchorInfo;
    }

    /**
     * Returns true when a user is already in memory. Otherwise it initialises the app if the DAO
     * is missing and loads the first stored row, returning false when the table is empty.
     * Synchronized so two callers cannot load at the same time.
     */
    public synchronized boolean loadLocalUser(Context context) {
        if (AppKernelManager.localUser != null) {
            return true;
        } else {
            if (DaoManager.getInstance().daoUser == null) {
                InitBin.initApp(context);
            }
            boolean has = false;
            ArrayList<InfoLocalUser> users = DaoManager.getInstance().daoUser.queryAll();
            if (users.size() > 0) {
                AppKernelManager.localUser = users.get(0);
                has = true;
            }
            return has;
        }
    }

    public String getRoomKey() {
        return roomKey;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the anchor id from the allocation result, or 0 before any allocation; isSelfRoom
     * compares it with the local user id.
     */
    public long getRoomId() {
        if (allocRoomRs != null) {
            return allocRoomRs.getAnchorId();
        } else {
            return 0;
        }
    }

    public AllocRoomBin.CRSIPAddr getCrsIpAddr() {
        return crsIpAddr;
    }

    public ZhuboInfo.AnchorInfo getAnchorInfo() {
        if (anchorInfo == null) {
            anchorInfo = new ZhuboInfo.AnchorInfo();
        }
        return anchorInfo;
    }

    public CrsLoadPwdRS getCrsLoadPwd() {
        return crsLoadPwd;
    }

    public ZhuboInfo.AnchorInfo getRemoteAnchorInfo() {
        return remoteAnchorInfo;
    }

    /**
     * Returns the allocation's room id, or -1 before any allocation.
     */
    public int getRoomType() {
        if (allocRoomRs != null) {
            return allocRoomRs.getRoomId();
        }
        return -1;
    }

    /**
     * True when the local user's id equals getRoomId, which is 0 before any allocation; localUser
     * must be non-null.
     */
    public boolean isSelfRoom() {
        return getRoomId() == AppKernelManager.localUser.getAiUserId();
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }

    /**
     * The video mode an anchor's room logs in with: 0 for a voice-only room, 1 with video.
     */
    public int getRoomMode(boolean audioRoom) {
        return audioRoom ? 0 : 1;
    }

    public JNICallBackManager getCallbackManager() {
        return callbackManager;
    }

    /**
     * Unbinds the callback manager, whereas cancelRoom calls stop on it.
     */
    public void stopCallbacks() {
        instance.getCallbackManager().unbind();
    }

    /**
     * onResult reports a successful room login. onResultData carries failures as a type and a
     * payload, for example type 1 with {1000, ""} when allocation fails.
     */
    public interface ILoginResult {
        public void onResult(int loginType);

        public void onResultData(int type, Object data);
    }
}
