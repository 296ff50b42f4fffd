/*
 * Queues calls into the native room, media and value-added kernels on one worker HandlerThread, so
 * callers never wait on those calls themselves. Each public request wraps its kernel call in an
 * anonymous CurRun and hands it to postRun, which starts the worker lazily and posts back to
 * mainHandler once the run returns. login stores the media and session parameters in fields that
 * relogin reads later. proxyMode, set by login, steers closeConnection and relogin between the
 * ProxyOp path and the direct kernel path. After release, nothing is queued until resume is
 * called.
 */
package com.brirovio.sina.libcommon.logic;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.bin.BinManager;
import com.brirovio.sina.libcommon.bin.RoomLoginBin;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.InfoRoomLocal;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.internatianal.ProxyOp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NetLoggerUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLEncoder;

public class JNIAdapter {
    /**
     * Created lazily by getInstance; one adapter is shared by every caller in the process.
     */
    static JNIAdapter instance;
    /**
     * Bound to the Looper of the thread that first calls getInstance, because the no-argument
     * Handler constructor takes the current thread's Looper; listener results are delivered on
     * that thread.
     */
    final Handler mainHandler;

    /**
     * Non-null while a worker exists; initHandlerThread uses it as its started flag and release
     * clears it.
     */
    private HandlerThread handlerThread;
    private Handler workHandler = null;
    private int videoMode;
    private int audioMode;
    private String mediaFormat;
    private int mediaQuality;
    private int extraFlag;
    private int bangFlag;
    private int chatMode;
    private int liveUserId;
    private int liveUserType;
    private int loginType;
    /**
     * Set by release and cleared only by resume; while true, postRun drops every request without
     * running it.
     */
    boolean stopped;
    /**
     * Copied from the proxy argument of the latest login; closeConnection and relogin read it to
     * choose ProxyOp over the kernel.
     */
    private boolean proxyMode;
    private Gson gson;

    /**
     * Receives the run's finished flag and result on mainHandler's thread; every postRun call in
     * this class passes null, so nothing is reported through it here.
     */
    public interface IListner {
        void onResult(boolean succeeded, Object result);
    }


    /**
     * Runs the request on the worker thread, then reports its outcome to the listener on the main thread.
     *
     * @param run
     * @param listner
     */
    private void postRun(final CurRun run, final IListner listner) {
        // A request made after release is discarded silently, with no listener callback.
        if (stopped) {
            return;
        }
        // After resume() the worker is gone, so it is recreated here before posting.
        if (workHandler == null) {
            initHandlerThread();
        }
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                run.run();

                // The result hop is posted only after run returns on the worker, so the listener
                // sees whatever run left in finished and result.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listner != null)
                            listner.onResult(run.isSucceeded(), run.getResult());
                    }
                });
            }
        });
    }

    private JNIAdapter() {
        initHandlerThread();
        mainHandler = new Handler();
        new MediaCtrlCenter();
    }

    public static JNIAdapter getInstance() {
        if (instance == null) {
            instance = new JNIAdapter();
        }

        return instance;
    }

    public void resume() {
        stopped = false;
    }

    public void sendChat(final long sendID, final String nickName, final String msg, final String msgcolor) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                // The message colour is turned into bytes with the platform default charset.
                AppKernelManager.baseKernel.sendChat((byte) 2, sendID, nickName, msg, msgcolor.getBytes());
            }
        };
        postRun(r, null);
    }


    public void sendChatRequest(byte CHATRQ_BYROOMTYPE, String nickColor, long lWeihuUserID, String strChatMessages,
                                String strExtension) {
        // The Gson instance is built on the first chat request and reused for later ones.
        if (gson == null)
            gson = new Gson();

        InfoLocalUser user = AppKernelManager.localUser;

        UserLevelInfo userLevelInfo = user.getUserLevelInfo();
        // Without level info, the request carries zero for both the consumption base and the
        // level.
        int consumebase = userLevelInfo != null ? userLevelInfo.consumebase : 0;
        int consumelevle = userLevelInfo != null ? userLevelInfo.consumelevle : 0;

        final CrsChatRQRS req = new CrsChatRQRS(user.getAiUserId(), user.getAusPhotoNumber(), user.getApszNickName(),
                consumebase, consumelevle, user.getIdentity(), lWeihuUserID, nickColor, strChatMessages, strExtension,
                CHATRQ_BYROOMTYPE, GuizuUtil.getUserGuizuLevel(user));

        // The JSON goes through sendCrsRequest(int, String), so it is logged and then sent on the
        // worker like any other common request.
        sendCrsRequest(CrsChatRQRS.CRS_MSG, gson.toJson(req));
    }

    public void setChatMode(int mode) {
        this.chatMode = mode;
    }

    public void disconnect() {
        closeConnection(false);
    }

    //关闭服务器连接
    public void closeConnection(boolean isRelogin) {
        // Proxy mode tears down locally: power drops to 0, the room info is cleared, ProxyOp is
        // told to exit, and a room-logout message with success true is dispatched 50 ms later.
        if (proxyMode) {
            AppKernelManager.localUser.setMbyPower((short) 0);
            if (AppKernelManager.localUser.getInfoRoom() != null)
                AppKernelManager.localUser.getInfoRoom().clear();

            NetLoggerUtil.log("close Connect :" + isRelogin);

            ProxyOp.postExit(isRelogin);

            LogicCenter.getInstance().getCallbackManager().dispatchDelayed(RoomLoginBin.MSG_ROOM_LOGOUT, "", true, 50);
        } else {
            // Direct mode leaves the room through the room bin instead.
            logoutRoom();
        }

    }

    public void connect(final String url, final int port, final long id) {
        // Starting the worker here does not clear stopped, so after release a connect is still
        // dropped until resume runs.
        initHandlerThread();
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.Connect(url, port);
            }
        };


        postRun(r, null);
    }

    private void initHandlerThread() {
        // A second call keeps the existing worker and handler.
        if (handlerThread != null) {
            return;
        }

        handlerThread = new HandlerThread("avsadapter");
        handlerThread.start();

        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * An inner class, so each instance is tied to this adapter, and its anonymous subclasses read
     * and write the adapter's fields from the worker thread.
     */
    class CurRun implements Runnable {
        protected boolean finished;
        protected Object result;

        CurRun() {
        }

        public Object getResult() {
            return result;
        }

        public boolean isSucceeded() {
            return finished;
        }

        // Subclasses supply the actual work.
        @Override
        public void run() {
            // throw null raises a NullPointerException, so a CurRun that does not override run
            // fails on the worker thread.
            throw null;
        }
    }

    static class AdapterRun extends CurRun {
        protected AdapterRun(JNIAdapter outer) {
            // CurRun is an inner class, so a static subclass has to pass the enclosing adapter
            // explicitly through this qualified super call.
            outer.super();
        }
    }


    /**
     * Stores the login parameters and logs in on the worker thread, through the proxy or directly.
     *
     * @param proxy
     * @param uid
     * @param passwd
     * @param app
     * @param cliip
     */
    public void login(final boolean proxy, final int uid, final int passwd, String app,
                      final String cliip, boolean isVistor,
                      int videoMode, int audioMode,
                      String videoFmt, int videoBitrate,
                      int extraFlag, int loginLoginType) {
        initHandlerThread();

        // These fields are written on the caller's thread before posting, so both the run below
        // and any later relogin see these values.
        this.proxyMode = proxy;
        this.videoMode = videoMode;
        this.audioMode = audioMode;
        this.mediaFormat = videoFmt;
        this.mediaQuality = videoBitrate;
        this.extraFlag = extraFlag;
        this.loginType = loginLoginType;

        final CurRun r = new CurRun() {
            @Override
            public void run() {
                InfoLocalUser user = AppKernelManager.localUser;

                UserLevelInfo userLevelInfo = user.getUserLevelInfo();
                int consumebase = userLevelInfo != null ? userLevelInfo.consumebase : 0;
                int consumelevle = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
                int incomebase = userLevelInfo != null ? userLevelInfo.incomebase : 0;
                int incomelevle = userLevelInfo != null ? userLevelInfo.incomelevle : 0;
                URLEncoder.encode(user.getApszNickName());
                String macCity = user.getMacCity();
                // bangFlag, liveUserId and liveUserType are saved from inside the run because
                // relogin reuses them without taking new arguments.
                bangFlag = user.isBang() ? 1 : 0;

                liveUserId = uid;
                liveUserType = passwd;

                // The kernel's user info is set before either login path, including the proxy path
                // that returns early.
                AppKernelManager.roomKernel.initUserInfo(223, liveUserId, liveUserType, user.getAiUserId(),
                        user.getApszNickName().getBytes(),
                        user.getPassword(), (short) user.getAusPhotoNumber(), "2.5.000",
                        false, (short) Constant.PID, Constant.clientVirsionCode, consumebase, consumelevle, incomebase, incomelevle);

                user.setVistor(isVistor);
                InfoRoomLocal infoRoom = user.getInfoRoom();

                // Reads the field rather than the proxy argument; the two match unless another
                // login changes the field before this run starts.
                if (proxyMode) {
                    // Visitors hand uid and passwd to the proxy, and anchors hand over their media
                    // settings; neither proxy route reaches the kernel login below.
                    if (isVistor)
                        ProxyOp.postUserProxy(uid, passwd);
                    else
                        ProxyOp.postAnchorProxy(videoMode, audioMode, videoFmt, videoBitrate);

                    return;
                }

                if (isVistor) {
                    UtilLog.logInfo("Login", "loginRoom ********************");
                    AppKernelManager.baseKernel.loginRoom((int) infoRoom.getId(), infoRoom.getIp(), infoRoom.getPort(),
                            infoRoom.getPassword(), ZhiboContext.getMac(), app, infoRoom.getAnchorId(), loginLoginType);
                } else {
                    // A null city from the user falls back to ActivityManagerEx.bCity before the
                    // owner login.
                    if (macCity == null) {
                        macCity = ActivityManagerEx.bCity;
                    }
                    UtilLog.logInfo("Login", "LiveShowOwnerLogin ********************");
                    // The port is cast to short here, unlike on the visitor path. The chat-mode
                    // argument is fixed at 0 on this first login, while relogin passes chatMode.
                    AppKernelManager.baseKernel.LiveShowOwnerLogin((int) infoRoom.getId(), infoRoom.getIp(), (short) infoRoom.getPort(),
                            infoRoom.getPassword(), ZhiboContext.getMac(), app, cliip,
                            bangFlag, macCity, JNIAdapter.this.videoMode, JNIAdapter.this.audioMode, mediaFormat,
                            mediaQuality, 1, 0, extraFlag);
                }
            }
        };

        postRun(r, null);
    }

    public void requestLiveShowData() {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.GetLiveShowData();
            }
        };

        postRun(r, null);
    }

    public void manageUserAgain(final long userId, final byte type, final int time, final String reason) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                // The same kernel call as manageUser and manageUserRetry; the three methods differ
                // only in name.
                AppKernelManager.baseKernel.manageUser(userId, type, time, reason);
            }
        };

        postRun(r, null);
    }

    public void setHermitMode(final boolean hermitMode) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                // The kernel receives the inverse of the argument: setHermitMode(true) passes
                // false.
                AppKernelManager.baseKernel.changeHermitState(hermitMode != true);
            }
        };

        postRun(r, null);
    }

    public void disconnectKernel() {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.DisConnect();
            }
        };

        postRun(r, null);
    }

    public void sendCrsRequest(final int id, final String json) {
        // Logged at error level before queuing, for every request through this overload.
        UtilLog.logError("crs rq", "id: " + id + "   json:" + json);

        final CurRun r = new CurRun() {
            @Override
            public void run() {
                // The bytes come from the platform default charset, converted on the worker
                // thread.
                AppKernelManager.baseKernel.sendCommonReq(id, json.getBytes());
            }
        };

        postRun(r, null);
    }

    public void sendCrsRequest(final int id, final CRSBase request) {
        // Serialized on the calling thread, so later changes to request do not change what is
        // sent.
        final String json = GsonTools.toJson(request);
        UtilLog.logError("crs rq", "id: " + id + "   json:" + json);

        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.sendCommonReq(id, json.getBytes());
            }
        };

        postRun(r, null);
    }

    public void sendLike() {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.valueAddedKernel.SendLike();
            }
        };

        postRun(r, null);
    }


    public void manageUserRetry(final long userId, final byte type, final int time, final String reason) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.manageUser(userId, type, time, reason);
            }
        };

        postRun(r, null);
    }


    public void manageUser(final long userId, final byte type, final int time, final String reason) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.manageUser(userId, type, time, reason);
            }
        };

        postRun(r, null);
    }


    public void manageMic(final long userId, final byte state, final byte type) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.mediaKernel.manageMic(userId, state, type);
            }
        };

        postRun(r, null);
    }


    public void insertMic(final long userId, final byte reserved) {
        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.mediaKernel.insertMic(userId, reserved);
            }
        };

        postRun(r, null);
    }

    public void sendCrsRequest(final CRSBase request) {
        final String json = GsonTools.toJson(request);

        // The message id comes from the request itself, so this overload needs no separate id.
        final int id = request.getMsg();
        UtilLog.logError("crs rq", "id: " + request.getMsg() + "   json:" + json.toString());

        final CurRun r = new CurRun() {
            @Override
            public void run() {
                AppKernelManager.baseKernel.sendCommonReq(id, json.getBytes());
            }
        };

        postRun(r, null);
    }


    public void release() {
        // With no worker, release changes nothing, not even stopped.
        if (handlerThread != null) {
            // quitSafely lets messages already due run, then ends the loop; delayed posts not yet
            // due are dropped.
            handlerThread.quitSafely();
            workHandler = null;
            // stopped stays true until resume, and postRun checks it before it would recreate the
            // worker.
            stopped = true;
            handlerThread = null;
        }
    }

    private void logoutRoom() {
        // Not on the worker, so logout still works after release(): RoomLoginBin posts it from a plain thread of
        // its own, and takes the room to leave now, before a login that follows saves its own.
        try {
            BinManager.getInstance()._roomBin
                    .logoutRoom(mainHandler);
        } catch (Exception e) {
            UtilLog.logInfo("logout", e.toString());
        }
    }

    public void relogin() {
        // The branch is chosen at call time, from the proxyMode left by the last login.
        CurRun r = proxyMode ? new CurRun() {
            @Override
            public void run() {
                ProxyOp.reconnect();
            }
        } : new CurRun() {
            @Override
            public void run() {
                InfoLocalUser user = AppKernelManager.localUser;

                UserLevelInfo userLevelInfo = user.getUserLevelInfo();
                int consumebase = userLevelInfo != null ? userLevelInfo.consumebase : 0;
                int consumelevle = userLevelInfo != null ? userLevelInfo.consumelevle : 0;
                int incomebase = userLevelInfo != null ? userLevelInfo.incomebase : 0;
                int incomelevle = userLevelInfo != null ? userLevelInfo.incomelevle : 0;
                String macCity = user.getMacCity();
                // Reuses the liveUserId and liveUserType saved by the last login run; before any
                // login both are 0.
                AppKernelManager.roomKernel.initUserInfo(223, liveUserId, liveUserType, user.getAiUserId(),
                        user.getApszNickName().getBytes(),
                        user.getPassword(), (short) user.getAusPhotoNumber(), "2.5.000",
                        false, (short) Constant.PID, Constant.clientVirsionCode, consumebase, consumelevle, incomebase, incomelevle);


                InfoRoomLocal infoRoom = user.getInfoRoom();

                // login stored the visitor flag on the user, so relogin repeats the same role; the
                // user's token takes the place of login's app argument.
                if (user.isVistor()) {
                    AppKernelManager.baseKernel.loginRoom((int) infoRoom.getId(), infoRoom.getIp(), infoRoom.getPort(),
                            infoRoom.getPassword(), ZhiboContext.getMac(), user.getToken(), infoRoom.getAnchorId(),loginType);

                } else {
                    // Unlike login, this passes the fixed client string where login passed cliip,
                    // and passes the chatMode set by setChatMode.
                    AppKernelManager.baseKernel.LiveShowOwnerLogin((int) infoRoom.getId(), infoRoom.getIp(), (short) infoRoom.getPort(),
                            infoRoom.getPassword(), ZhiboContext.getMac(), user.getToken(), "rainbow",
                            bangFlag, macCity, videoMode, audioMode, mediaFormat, mediaQuality, 1, chatMode,extraFlag);
                }

            }
        };

        postRun(r, null);
    }
}
