package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.tabcontent.RecyclerViewSpacesItemDecoration;
import cn.valratia.eventbus.EventChatMsg;
import cn.valratia.eventbus.SoftinputState;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboutil.ZhiBoPopupWindows;

import com.brirovio.sina.libcommon.info.DanmuMoney;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.TextSpanBuild;
import com.brirovio.sina.libcommon.utils.UISizeAdapter;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSoftInput;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import norvitec.info.UserLiveInRoom;

/*
    ChatView 外观用于封装接收、发送聊天消息
 */
public class ZhiboChatView {

	/**
	 * Public and replaced only in the constructor; the scroll listener, touch handling and height
	 * updates all read it.
	 */
	public RecyclerView chatList;
	private final TextView unreadView;
	/**
	 * For a viewer room this is the activity's own list, so adapter edits and clears change the
	 * activity's chat history too.
	 */
	private final LinkedList<InfoMsg> msgList;
    private final ChatViewAdapter chatAdapter;
    
    private boolean keyboardShown = false;
    public boolean pendingScroll = false;
    private boolean userScrolledUp = false;
    
    /**
     * 连续互动消息合并控制
     * */
    private boolean lastMsgMerged = false; // 最后一条消息是否属于合并消息
    
    private ChatViewSend sendView;

    private View inflatedSendView;
    
    boolean touchInSendView = false; // 在发送区域触发的屏幕触摸事件
    private final String roomTag;
    
    private int unreadCount=0;

    private final WeakReference<Activity> activityRef;
    final Context context;

    boolean settingsChecked = false;

    /**
     * chatListView must be a RecyclerView inside a RelativeLayout and unreadNum must be a
     * TextView, or the casts below throw.
     */
    public ZhiboChatView(Activity act, Context context, View chatListView, View unreadNum, String roomName) {
    	//记住参数
    	activityRef = new WeakReference<>(act);
    	this.context = context;
    	chatList = (RecyclerView)chatListView;

        // 直播间宽度，聊天列表一致
        RelativeLayout.LayoutParams listParams = (RelativeLayout.LayoutParams) chatList.getLayoutParams();
        listParams.width = UISizeAdapter.getInstance(act).getChatWidth();
        listParams.height = UISizeAdapter.getInstance(act).getChatHeight();
        listParams.setMargins(ZhiboUIUtils.dpToPx(act, 10), 0, 0, ZhiboUIUtils.dpToPx(act, 5));
        chatList.setLayoutParams(listParams);

        roomTag = roomName;
        unreadView = (TextView)unreadNum;
        // Replaced by the callback handler built in initMsgHandler at the end of the constructor.
        msgHandler = new Handler();
         //如果是看房间
        if(act instanceof LookRoomActivity)
        {
            // A viewer room reuses the activity's chat data, so messages survive when this view is
            // rebuilt.
            msgList = ((LookRoomActivity)act).getChatData();
        } else { // 开播间
            msgList = new LinkedList<>();
        }

        chatAdapter = new ChatViewAdapter(act, msgList);

        chatList.addItemDecoration(new RecyclerViewSpacesItemDecoration(ZhiboUIUtils.dpToPx(act, 5)));
        // With no item animator, replacing the last row during a merge swaps the row in place
        // instead of animating it.
        chatList.setItemAnimator(null);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.context, OrientationHelper.VERTICAL, false);
        chatList.setLayoutManager(mLayoutManager);   // 设置RecycleView的布局器为线性布局
        chatList.setAdapter(chatAdapter);

        chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int itemCount = msgList.size();

                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Any idle stop that does not show the last message as the final visible row
                    // counts as scrolled up.
                    if (layoutManager.findLastVisibleItemPosition() != itemCount - 1)
                        return;

                    View view = chatList.getChildAt(chatList.getChildCount() - 1);
                    // The last row is fully on screen only if its bottom lies within the list
                    // height; only then do unread counting and auto-scroll resume.
                    if (view == null || view.getBottom() <= chatList.getHeight()){
                        userScrolledUp = false;
                        unreadCount = 0;
                        unreadView.setVisibility(View.GONE);
                        return;
                    }
                }

                // Reached for drags, flings and idle stops short of the bottom, so scrolling by
                // hand pauses auto-scroll.
                userScrolledUp = true;
            }
        });

        // The shared danmu price list is fetched only while it is empty, so a second chat view
        // does not request it again.
        if(AppKernelManager.localUser.getDanmuList().size()==0)
            loadDanmuList(this.context,false);

        unreadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userScrolledUp = false;
                unreadCount = 0;
                unreadView.setVisibility(View.GONE);
                // userScrolledUp is cleared first, because scrollToLatest returns early while it
                // is set.
                scrollToLatest();
            }
        });

        initMsgHandler();
        ensureSettingsFile();
    }


    private void loadDanmuList(Context context,boolean isBigRoom)
    {
        // On success, the JSON field "8" is parsed as the DanmuMoney list and replaces the list
        // contents.
        ZhiboContext.request(context, "https://live.streamhost.example/list/props/gift_info.json", null, false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onFailed(String error) {
                UtilLog.logError("ChatView", error);
            }

            @Override
            public void onSuc(boolean isSucess, String result, String message) {

                if (isSucess) {
                    UtilLog.logInfo("danmu", result);
                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(result);
                        String danmuMoney = jsonObject.optString("8");
                        List<DanmuMoney> danmuMoneys = null;
                        if(isBigRoom)
                            danmuMoneys = AppKernelManager.localUser.getDanmuListGame();
                        else
                            danmuMoneys = AppKernelManager.localUser.getDanmuList();
                            // The parse runs before clear, so if it throws, the earlier list stays
                            // as it was.
                            List<DanmuMoney> tmpdanmuMoneys = GsonTools.parseList(danmuMoney, DanmuMoney.class);
                            danmuMoneys.clear();
                            danmuMoneys.addAll(tmpdanmuMoneys);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }else {
                    UtilLog.logInfo("ZhiboChatView", "requestDanmuMoney failed!");
                }
            }
        });
    }

	// 提供方法，发送Host Toast之类的事件
	public static void postSystemMsg(String msg)
	{
		// Type -2 with sender 0 makes this a room system message, which fillMsgSenderInfo names
		// with msg_info_zhibo.
		InfoMsg info = 	new InfoMsg((byte) -2 ,0,0,"","", msg  );
		EventBus.getDefault().post(new EventChatMsg(info));
	}
	
	// 提供主动发聊天消息接口
	public static void postSystemMsgRes(int resId)
	{
	    String msg = MyApplication.application.getString(resId);
	    InfoMsg info =  new InfoMsg((byte) -2 ,0,0,"","", msg  );
	    EventBus.getDefault().post(new EventChatMsg(info));
	}
	
	// 召唤等级，异步
	private void resolveSenderInfo(InfoMsg msg)
	{
		// The context is held weakly so the async user lookup does not keep a closed room alive.
		WeakReference<Context> outContext = new WeakReference<>(context);
		UserSet.instatnce().loadUserInfo(context,msg.getAi64From(), new SenderInfoListener(this, outContext, msg));
	}

	Handler msgHandler;

	/**
	 * Margins are 110 in danmu mode and 50 otherwise in voice input; text input uses 60 in
	 * danmu mode and 0 otherwise.
	 */
	private void setVoiceInputMode(boolean isVoiceInput){
		if (isVoiceInput){
			sendView.voiceButton.setBackgroundResource(R.drawable.btn_keyboard);
            View gameView = null;
            if (activityRef.get() instanceof LookRoomActivity){
                gameView = ((LookRoomActivity)activityRef.get()).getLookFloat().getGameView();
            } else if (activityRef.get() instanceof PlayRoomActivity){
                gameView = ((PlayRoomActivity)activityRef.get()).getmPlayRoom().getGameView();
            }

            // The float margin is moved only when the game view is visible, so it stays clear of
            // the input bar.
            if (gameView != null && gameView.getVisibility() == View.VISIBLE){    // 游戏专属直播间界面
                if (sendView.danmuMode ) { // 弹幕模式下
                    sendView.setFloatMargin(true, 110);
                } else {
                    sendView.setFloatMargin(true, 50);
                }
            }

            if (sendView.danmuMode ) { // 弹幕模式下
                sendView.setChatMargin(true, 110);
                sendView.onLayoutOffsetChanged(true, 110);
            } else {
                sendView.setChatMargin(true, 50);
                sendView.onLayoutOffsetChanged(true, 50);
            }

            // Calls activityRef.get() without a null check, so this must only run while the
            // activity is alive.
            activityRef.get().getWindow().getDecorView().requestLayout();
            sendView.showChatInput(true);
			sendView.showSoftInput();
            sendView.hideLookFloatViews();
            sendView.hidePlayRoomFloat();
		}else {
			sendView.voiceButton.setBackgroundResource(R.drawable.btn_voice);
			sendView.showChatInput(false);
            sendView.hidePlayRoomFloat();
            if (sendView.danmuMode){
                sendView.setFloatMargin(true, 60);
                sendView.setChatMargin(true, 60);
                sendView.onLayoutOffsetChanged(true, 60);
            }else {
                sendView.setFloatMargin(true, 0);
                sendView.setChatMargin(false, 0);
                sendView.onLayoutOffsetChanged(false, 0);
            }
		}
	}
	
	/**
	 * Returns false only when the sender is nonzero, not the local user, and not in the room's
	 * user map; the caller then looks them up async.
	 */
	private  boolean fillMsgSenderInfo(InfoMsg msg){
		boolean ifFindUser = false;
		try{

            long userId= msg.getAi64From();
			UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(msg.getAi64From());
			String userNick = ""+userId;
            int baseLevel = 1;
			int levelIcon = 0;
            int colorId = R.color.user_level_1_text;
            short photoId = 0;
            int level = 0;
            int levelIconType = 1;  // 默认获取用户等级
			if (null != userLiveInRoom){
                userNick = userLiveInRoom.getUserNickName();
                // In a viewer room, the room owner's id (the room id) gets anchor level and icon;
                // everyone else gets user level.
                if (anchorRoom || msg.getAi64From() != LogicCenter.getInstance().getRoomId()){
                    baseLevel = userLiveInRoom.getUserBaseLevel();
                    levelIcon = UtilUserLevel.getUserLevelChatIcon(baseLevel);
                    colorId = UtilUserLevel.getLevelTextColor(baseLevel);
                    level = userLiveInRoom.getUserLevel();
                    photoId = userLiveInRoom.getPhotoNum();
                }else {
                    baseLevel = userLiveInRoom.getAnchorBaseLevel();
                    levelIcon = UtilUserLevel.getAuthorChatLevelIcon(baseLevel);
                    colorId = UtilUserLevel.getLevelTextColor(baseLevel);
                    levelIconType = 0;
                    level = userLiveInRoom.getAnchorLevel();
                    photoId = userLiveInRoom.getPhotoNum();
                }
				ifFindUser = true;
			}else if(msg.getAi64From() == AppKernelManager.localUser.getAiUserId() ){
                // 如果是本地用户则用本地用户信息进行填充,如果消息类型为直播间系统消息(userFrom为0),等级、名字、头像由UI填充
                UserLevelInfo levelInfo = AppKernelManager.localUser.getUserLevelInfo();
                userNick = AppKernelManager.localUser.getApszNickName();
                photoId = (short)AppKernelManager.localUser.getAusPhotoNumber();
                if (null != levelInfo){
                    level = levelInfo.consumelevle;
                    baseLevel = levelInfo.consumebase;
                }
                levelIcon =  UtilUserLevel.getUserLevelChatIcon(baseLevel);
                colorId = UtilUserLevel.getLevelTextColor(baseLevel);
                ifFindUser = true;
			}else if (msg.getAi64From() != 0) {
                ifFindUser = false;
            } else {    // userFrom为0的情况,　等级、名字、头像由UI填充
                ifFindUser = true;
            }
            // Sender 0 always shows the room system name and no photo, overriding any map entry.
            if (msg.getAi64From() == 0){
                userNick = context.getString(R.string.msg_info_zhibo);    // 直播间系统信息
                photoId = 0;
            }

            // Secret messages keep the placeholder nick set by their creator.
            if (!msg.isSecret()) {
                msg.setStrNickName(userNick);
            }
            msg.setPhotoId(photoId);
			msg.setBaseLevel(baseLevel);
			msg.setnLevelRes(levelIcon);
			msg.setLevelIconType(levelIconType); // 1:用户等级，0：主播等级
			msg.setLevel(level);
			// Any exception is only logged, so the message keeps whatever fields were set and the
			// function returns the value reached so far.
			msg.setnColor(context.getResources().getColor(colorId));
		}catch (Exception e) {
			UtilLog.logInfo("ZhiboChatView", e.toString() );
		}
		return ifFindUser;
	}

    private TextSpanBuild.IUserNameClick createNameClickListener() {
        return new TextSpanBuild.IUserNameClick() {
            @Override
            public void onUserNameClick(final long userId, String userName, final int payRank) {
                // While the input is open, tapping a name starts an @-reply instead of opening the
                // user popup.
                if (sendView != null && sendView.isChatInputShown()){
                    sendView.setReplyTarget(userId, "@" + userName);
                }else {
                    UserSet.instatnce().loadUserInfo(context,userId, new UserSet.IUserlisnter() {
                        @Override
                        public void onSuc(UserInfo info) {
                            UserPopupWnd userPopupWnd = UserPopupWnd.create(activityRef.get());
                            userPopupWnd.setPopupData(activityRef.get(), info, true,null,anchorRoom,payRank );
                            userPopupWnd.showUser(true,info);
                        }
                        @Override
                        public void onStateError(String message) {
                        }
                    });
                }
            }
        };
    }

	private void initMsgHandler()
	{
        msgHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                final InfoMsg msgAdd = (InfoMsg) msg.obj;
                switch (msg.what) {
                    // Sender info is ready: the latest room entry is attached, then buildSpan is
                    // handed this handler to continue the flow.
                    case 1000://完成时
                        // 查找最新的UserLiveInRoom信息
                        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(msgAdd.getAi64From());
                        if(userLiveInRoom!=null)
                            msgAdd.setUserLiveInRoom(userLiveInRoom);

                        TextSpanBuild.buildAsync(msgHandler, context, msgAdd, createNameClickListener());
                        break;
                    // Second stage: the message is appended and the list scrolled; chat types 16,
                    // 18 and 19 are dropped here.
                    case 1001://消息到了，入列表
                        UserLiveInRoom senderInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(msgAdd.getAi64From());
                       if(senderInRoom!=null)
                           msgAdd.setUserLiveInRoom(senderInRoom);

                        if(msgAdd.getByChatType()==16 || msgAdd.getByChatType()==18 || msgAdd.getByChatType()==19)
                            break;
                        if (userScrolledUp) {
                            // A merged enter-room line replaces the last row, so it does not add
                            // to the unread count.
                            if (!lastMsgMerged){
                                unreadCount++;
                                unreadView.setVisibility(View.VISIBLE);
                                String countStr = MultiLanguageUtil.getInstance().isChinese()? "" : " ";
                                unreadView.setText(unreadCount + countStr + context.getString(R.string.mess));
                            }
                        }

                        // Back-to-back enter-room messages with content collapse into one row
                        // unless the earlier sender is a guizu or has a lianghao drawable.
                        if (msgList.size() > 0 && !TextUtils.isEmpty(msgAdd.getApszContent()) && msgList.getLast().isIfEnterRoom() && msgAdd.isIfEnterRoom()) {
                            if (!GuizuUtil.getInstance(context).isRoomGuizu(msgList.getLast().getAi64From())
                                    && GuizuUtil.getInstance(context).getRoomLiangHaoDrawable(msgList.getLast().getAi64From()) == null)
                            {
                                chatAdapter.replaceMsg(msgList.size()-1, msgAdd);
                                lastMsgMerged = true;
                            }else {
                                chatAdapter.addMsg(msgAdd);
                                scrollToLatest();
                                lastMsgMerged = false;
                            }
                        }else{
                            lastMsgMerged = false;
                            chatAdapter.addMsg(msgAdd);
                            scrollToLatest();
                        }

                        break;
                    default:

                }

                return true;
            }
        });
	}

    /**
     * Does nothing while the user is scrolled up, so new messages never pull the list away from
     * what they are reading.
     */
    private void scrollToLatest(){
        if(userScrolledUp){
            return;
        }

        // With an empty list this scrolls to position -1.
        chatList.scrollToPosition(msgList.size()-1);

        unreadCount=0;
        unreadView.setVisibility(View.GONE);
    }

    /**
     * The flag is set only when the level icon directory already exists; after creating it, the
     * next call checks again.
     */
    public void ensureSettingsFile(){
        if (settingsChecked){
            return;
        }

        File file = new File(Settings.levelIconDir);
        if (!file.exists()){
            MyApplication.application.initSdCardFile();
        }else {
            settingsChecked = true;
        }
    }

    public void updateChatHeight(int modeId){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatList.getLayoutParams();
        params.width = UISizeAdapter.getInstance(activityRef.get()).getChatWidth();

        params.height = ZhiboUIUtils.dpToPx(context, 170);
        switch (modeId){
            case 0:
                break;
            case 1:
                if (ZhiBoPopupWindows.isSmallGameShowing(chatList.getRootView())){
                    params.height = ZhiboUIUtils.dpToPx(context, 70);
                }
                break;
            case 2:
                int widthHeight = ZhiboUIUtils.getScreenWidth(activityRef.get());
                int screenHeight = ZhiboUIUtils.getScreenHeight(activityRef.get());
                int soft = AppUtils.hasNavigationBar(activityRef.get()) ? 10 : 0;
                // Fills the height left below a square, screen-width area, minus 15+92+55 dp and
                // 10 dp more when a navigation bar exists.
                params.height = screenHeight - widthHeight - ZhiboUIUtils.dpToPx(context, soft + 15 + 92 + 55);
                break;
        }

        chatList.setLayoutParams(params);

        View normalChatHeightView = chatList.getRootView().findViewById(R.id.v_normachat_height);
        if (normalChatHeightView != null){
            RelativeLayout.LayoutParams heightParams = (RelativeLayout.LayoutParams) normalChatHeightView.getLayoutParams();
             // The marker view's bottom margin follows the new chat height so views placed against
             // it move with the list.
             heightParams.setMargins(0,0,0, params.height);
            normalChatHeightView.setLayoutParams(heightParams);
            ChatViewAdapter adapter = (ChatViewAdapter)chatList.getAdapter();
        }
    }
    
    public void removeMsgsOfUser(long userId){
        RecyclerView.Adapter adapter = (ChatViewAdapter)chatList.getAdapter();
        Iterator<InfoMsg> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            InfoMsg msg = iterator.next();
            if (msg.getAi64From() == userId) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }
    
    /**
     * The stub is inflated and the layout listener added only once; later calls just reapply the
     * voice or text mode.
     */
    public void initSendView(View root, ViewStub viewStub, String userNickName){
        if (sendView == null){
            inflatedSendView = viewStub.inflate();
            sendView = new ChatViewSend(activityRef, this, context, root, inflatedSendView, roomTag);
            root.getViewTreeObserver()
            .addOnGlobalLayoutListener(new MyOnGlobalLayoutListener(root, inflatedSendView));
        }
        setVoiceInputMode(AppKernelManager.localUser.isYuyinShuru());
    }
    
    public void appendGiftNotify(InfoGiftNotify giftNotify) {

    	// When the gift should be hidden, sender and gift names are replaced and the message is
    	// marked secret.
    	boolean ifHidePro = !giftNotify.isNoNeadHidePro(MyApplication.application);
    	String userName = ifHidePro ? "神秘人" : giftNotify.getAszFromName();
    	String giftName = ifHidePro ? "神秘礼物" : giftNotify.getApszGiftName();
    	String toName = giftNotify.getAszDestName();

        String displayStr = String.format(MyApplication.application.getResources().getString(R.string.shoudao_liwu), giftNotify.getAiUseCount(), giftName);
        InfoMsg msg = new InfoMsg(
            (byte) -4,
            giftNotify.getAi64UserFrom(),
            giftNotify.getAi64UserTo(),
            MyApplication.application.getResources().getString(R.string.talk_to),
            "",
            displayStr);
        msg.setStrNickName(userName);
        msg.setStrNickNameTo(toName);
        msg.setGiftId(giftNotify.getAiGiftID());
        msg.setSecret(ifHidePro);

        appendChatMsg(msg);
    }
    public void appendChatMsg(InfoMsg msg) {
        UtilLog.logInfo("AppendChatMsg", msg.getApszContent());
        // Known senders go straight to stage 1000; unknown ones wait for the async lookup, which
        // posts 1000 later.
        if (fillMsgSenderInfo(msg)){//是否找到用户
            //找到了
            Message message = msgHandler.obtainMessage(1000);
            message.what=1000;
            message.obj =  msg;
            msgHandler.sendMessage(message);
        }else{
            // 先召唤等级异步
            resolveSenderInfo(msg);
        }
    }

    public void setAnchorRoom(boolean isAnchorRoom) {
        this.anchorRoom = isAnchorRoom;
    }

    boolean anchorRoom;
    
    public boolean handleTouch(float x, float y)
    {
    	if (sendView != null && sendView.isChatInputShown()){
			boolean ifInPartInAnchorRoom = sendView.isPointInView((int)x, (int)y);
            if (ifInPartInAnchorRoom){
                // A touch on the voice button toggles voice input and consumes the event.
                this.touchInSendView = UtilWindow.isTouchInView(sendView.voiceButton, (int)x,
                        (int)y);

                if (touchInSendView){ // 语音输入模式下, 切换输入框
                    sendView.switchVoiceInput(!AppKernelManager.localUser.isYuyinShuru());
					return true;
                }

                if (UtilWindow.isTouchInView(sendView.inputEditText, (int)x,
                    (int)y)){ // 编辑框
                    sendView.inputEditText.requestFocus();
                    sendView.voiceButton.setBackgroundResource(R.drawable.btn_voice);
                    AppKernelManager.localUser.setYuyinShuru(false);
                    if (!keyboardShown){
                        UtilSoftInput.showSoftInput(context);
                    }
                    return true;
                }
            } else {
                this.touchInSendView = false;
            }

            // Touches on the chat list also count as handled while the input is open.
            if (!ifInPartInAnchorRoom && chatList != null && UtilWindow.isTouchInView(chatList, (int)x, (int)y)){
                ifInPartInAnchorRoom = true;
            }

            return ifInPartInAnchorRoom;
		}
    	
    	return false;
		
    }

    /**
     * 清屏
     */
    public void clearChatMsgs(){
    	if(msgList!=null){
    		msgList.clear();
    		// Runs after the clear, so it targets position -1 unless the user is scrolled up.
    		scrollToLatest();
    		((ChatViewAdapter)chatList.getAdapter()).notifyDataSetChanged();
    	}
    }

    /**
     * 移除聊天界面所有系统消息
     */
    public void removeSystemMsgs(){
        RecyclerView.Adapter adapter = (ChatViewAdapter)chatList.getAdapter();
        Iterator<InfoMsg> iterator = msgList.iterator();
        while (iterator.hasNext()) {
            InfoMsg msg = iterator.next();
            // Type 2 marks system messages for removal.
            if (msg.getType() == 2) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 关闭掉可能的打开的红包窗口
     * */
	public void refreshChatList() {
		if(chatAdapter!=null)
		chatAdapter.dismissRedDialog();
	}

	public ChatViewSend getSendView() {
		return sendView;
	}
	
	public void hideSendView()
	{
		if(sendView!=null) {
			sendView.hideChatInput();
			sendView.setChatMargin(false, 0);
			sendView.setFloatMargin(false, 0);
			sendView.onLayoutOffsetChanged(false, 0);
		}
	}
	
	public void onKeyboardChanged()
	{
		 if(sendView != null && sendView.isChatInputShown() ){
			 sendView.showSoftInput();
			 if(AppKernelManager.localUser.isYuyinShuru()){
				 // In voice mode, a keyboard change not caused by a tap in the send area closes
				 // the input and resets the scroll.
				 if(!this.touchInSendView)
				 {
                     sendView.setChatMargin(false, 0);
                     sendView.setFloatMargin(false, 0);
                     sendView.onLayoutOffsetChanged(false, 0);
					 hideSendView();
                     sendView.chatRootView.scrollTo(0,0);
				 }else
					 sendView.hideChatInput();
			 }	
		 }
	}

	/** Back closes an open input first; true when it did. */
	public boolean handleBack()
	{
		if (isSendViewShowing()) {
			hideSendView();
			return true;
		}
		return false;
	}

	public boolean isSendViewShowing()
	{
		return sendView!=null && sendView.isChatInputShown();
	}
    
    /**
     * Treats a visible-frame shortfall over 100 px as the keyboard being open and scrolls the root
     * up by that height.
     */
    public class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

        private final View rootView;
        private final View sendLayoutView;
        private final View circleRootView;
        
        public MyOnGlobalLayoutListener(View rootView, View inputView) {
            this.rootView = rootView;
            this.sendLayoutView = inputView;
            circleRootView = ((View) rootView.getParent()).findViewById(R.id.rela_circle_root);
        }

        private int keyboardHeight;
		
        @Override
        public void onGlobalLayout() {
        	// Skipped while the send bar is hidden, so keyboards from other inputs do not move the
        	// layout.
        	if(sendLayoutView.getVisibility()!=View.VISIBLE){
        		return;
        	}

            //获取当前根视图在屏幕上显示的大小
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            final int screenHeight = rootView.getHeight();
            int heightDifference = screenHeight - (r.bottom);
            UtilLog.logInfo("ChatView", "ViewTreeObserver.OnGlobalLayoutListener"+ heightDifference+ " rect"+ r);
            if (heightDifference > 100) {// 键盘弹出　差值为键盘高度

				// The listener fires on every layout; an unchanged height is ignored so the circle
				// view is not scrolled 500 again.
				if (keyboardShown && heightDifference == keyboardHeight) {
					// 键盘高度未变化则忽略
					return;
				}

                keyboardHeight = heightDifference;
                int[] location = new int[2];
                sendLayoutView.getLocationInWindow(location);
                int curHeight =  location[1] + sendLayoutView.getHeight() - r.bottom ;
                UtilLog.logInfo("ChatView", "ViewTreeObserver.OnGlobalLayoutListener : height" + curHeight);
                
                int bottom = keyboardHeight;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT){
                    rootView.scrollTo(0,keyboardHeight);
                }

                if (!keyboardShown) {
                    // Paired with the -500 on close; keyboardShown keeps the two in balance.
                    circleRootView.scrollBy(0,500);
                }
                keyboardShown = true;

                //软键盘状态
                EventBus.getDefault().post(new SoftinputState(true));

            } else
            {
            	if(!keyboardShown)
            		return;

                keyboardHeight=0;
                // Scrolling back 100 ms later lets the keyboard finish closing before the layout
                // resets.
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rootView.scrollTo(0,0);

                        //软键盘状态
                        EventBus.getDefault().post(new SoftinputState(false));
                    }
                },100);
                if(!touchInSendView){
					hideSendView();
                }

                circleRootView.scrollBy(0, -500);
                keyboardShown = false;
            }
        }
    }
    
    /**
     * A chat message's sender was not known in the room: once the profile is loaded, the sender's
     * level is loaded too (SenderLevelListener then shows the message).
     */
    static class SenderInfoListener implements UserSet.IUserlisnter {
        final ZhiboChatView outer;
        final WeakReference<Context> outContext;
        final InfoMsg msg;

        SenderInfoListener(ZhiboChatView outer, WeakReference<Context> outContext, InfoMsg msg) {
            this.outer = outer;
            this.outContext = outContext;
            this.msg = msg;
        }

        @Override
        public void onSuc(UserInfo user) {
            Context context = outContext.get();
            if (context == null || user == null || user.data == null) {
                return;
            }
            UserSet.instatnce().loadUserLevel(context, msg.getAi64From(),
                    new SenderLevelListener(this, user.data.nick_nm, Short.parseShort(user.data.photo_num)), false);
        }

        @Override
        public void onStateError(String errorcode) {
        }
    }

    /**
     * Fills in the message from the sender's level once the async lookup returns, then sends it to
     * stage 1000.
     */
    static class SenderLevelListener implements UserSet.IUserLevellisnter {
        final SenderInfoListener outerCallback;
        final String nickName;
        final short photoId;

        SenderLevelListener(SenderInfoListener outerCallback, String nickName, short photoId){
            this.outerCallback = outerCallback;
            this.nickName = nickName;
            this.photoId = photoId;
        }
        @Override
        public void onSuc(UserLevelInfo info) {
            int level = info.consumelevle;
            int levelIconId = UtilUserLevel.getUserChatLevelIcon(info.consumebase);
            int textColorId = UtilUserLevel.getLevelTextColor(info.consumebase);

            outerCallback.msg.setStrNickName(nickName);
            outerCallback.msg.setPhotoId(photoId);
            outerCallback.msg.setnLevelRes(levelIconId);
            // Type 2 marks a level found by lookup, unlike 1 for user and 0 for anchor.
            outerCallback.msg.setLevelIconType(2);
            outerCallback.msg.setLevel(level);
            outerCallback.msg.setnColor(outerCallback.outer.context.getResources().getColor(textColorId));

            // Chat types 16, 18 and 19 are never shown, so they stop here.
            if (outerCallback.msg.getByChatType() == 16 || outerCallback.msg.getByChatType() == 18 || outerCallback.msg.getByChatType() == 19)
                return;
            Message message = outerCallback.outer.msgHandler.obtainMessage(1000);
            message.what = 1000;
            message.obj = outerCallback.msg;
            outerCallback.outer.msgHandler.sendMessage(message);
        }
    }
}
