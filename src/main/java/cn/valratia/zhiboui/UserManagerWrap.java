/*
 * Builds and handles the user-management menu for a target user in a live room. populateMenu must
 * run first: it stores the target user, the roles and the forbidden state, then fills the shared
 * menuDialog. Its entries come from role lists mapped through menuActionCodes and menuLabelResIds,
 * plus self-visibility, utility and mic entries. When an entry is chosen, onMenuClick turns its
 * code into an EventBus post, a JNI manageUser or hermit-mode call, a report dialog or a kick
 * dialog, using the targetUserId and viewerRole that populateMenu left behind. showMenuDialog
 * displays the built menu, and setSuppressMenu lets the mic entries be offered even when the local
 * user is not connected on mic.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import cn.valratia.eventbus.EventPasswordOP;
import cn.valratia.eventbus.EventShowSueperUtil;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;

import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.logic.JNIAdapter;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

/**
 * 用户管理操作的处理类
 */
public class UserManagerWrap implements CustomizedMenuDialog.MenuClickListener {

    /**
     * 目标用户是否已被禁止了发言
     */
    private boolean targetForbidden;

    /**
     * Reused across populateMenu calls: it is cleared before each build and dismissed from
     * onMenuClick.
     */
    private final CustomizedMenuDialog menuDialog;
    /**
     * Used only for the report action, code 50.
     */
    private final CustomizedMSGDialog msgDialog;
    /**
     * Created on the first custom-time kick and kept; its listener reads the targetUserId field
     * when a time is picked, so it acts on the current target.
     */
    private ForbidTimeDialog forbidTimeDialog;

    /**
     * userRole holds the tag given to populateMenu and picks the role list; viewerRole drives the
     * appoint entry and is passed to TiRenDialog as viewerRole == 240.
     */
    private int userRole, viewerRole;
    private long targetUserId;
    private final FrameLayout hostLayout;
    private final Activity activity;
    /**
     * Taken from the room's user map; when the target is not in the map it is null and
     * targetForbidden stays false.
     */
    private UserLiveInRoom targetUserInfo;
    /**
     * Indices into the two lookup tables for the last non-self target.
     */
    private List<Integer> menuItems;

    private boolean suppressMenu;

    /**
     * 按菜单项(0-7)取操作码与文字: 举报, 任命/撤销房管, 禁言/解禁, 自定义时间踢人, 踢人, 封IP
     */
    private static final int[] menuActionCodes = {
            50, 10, 11, 12, 13, 36, 15, 29
    };
    /**
     * Parallel to menuActionCodes: the same index gives the label for that action.
     */
    private static final int[] menuLabelResIds = {
            R.string.userpop_report, R.string.userpop_renming, R.string.userpop_unrenming, R.string.userpop_forbid,
            R.string.userpop_unforbid, R.string.userpop_tiren_time, R.string.userpop_tiren, R.string.userpop_forbit_ip
    };

    /**
     * Values are table indices; 1 and 3 are base entries that populateMenu may raise to 2 or 4, so
     * this list gives appoint (10), forbid (12) and custom-time kick (36).
     */
    private static final Integer[] adminMenuItems = {1, 3, 5};
    private static final Integer[] moderatorMenuItems = {1, 3};
    private static final Integer[] managerMenuItems = {3, 5};
    /**
     * Adds kick (15) and IP ban (29) to the appoint, forbid and custom-time kick entries.
     */
    private static final Integer[] superMenuItems = {1, 3, 5, 6, 7};
    private static final Integer[] noMenuItems = {};


    public UserManagerWrap(Activity activity, FrameLayout hostLayout) {
        this.hostLayout = hostLayout;
        this.activity = activity;
        menuDialog = new CustomizedMenuDialog(activity, this);
        msgDialog = new CustomizedMSGDialog(activity);
    }

    
    /**
     * Any activity that is not a LookRoomActivity is treated as a PlayRoomActivity, and any
     * exception, including a failed cast, is reported as not connected.
     */
    private boolean isOnMic(){
    	try{
    		if(activity instanceof LookRoomActivity){
    			return ((LookRoomActivity) activity).getmConnectMicLogic().isConnected();
    		}else {
				return ((PlayRoomActivity) activity).getAnchorConnectMicLogic().isConnected();
			}
    	}catch (Exception e){
			return false;
		}
    }

    /**
     * 获取用户角色对应的功能项
     *
     * @param context
     * @return
     */
    public List<Integer> getMenuItemsForRole(Context context) {
        ArrayList<Integer> menuItems = new ArrayList<>();
        List<Integer> actions;
        // A new list is built on each call from the stored userRole.
        switch (userRole) {
            case 80:
                actions = Arrays.asList(managerMenuItems);
                break;
            case 220:
                actions = Arrays.asList(noMenuItems);
                break;
            case 230:
                actions = Arrays.asList(moderatorMenuItems);
                break;
            case 240:
                actions = Arrays.asList(superMenuItems);
                break;
            // Unlisted roles get an empty list, as role 220 does, so only the extra entries added
            // by populateMenu can appear.
            default:
                return menuItems;
        }
        menuItems.addAll(actions);
        return menuItems;
    }

   

    @Override
    public void onMenuCancel() {

    }

    /**
     * doante decides whether the menu closes at the end; 999 and 36 leave it open, and for 36 the
     * time dialog's listener closes it instead.
     */
    @Override
    public void onMenuClick(final int id, String menu) {
        boolean doante = false;
        switch (id) {
        
        	case 40://下麦
            	doante = true;
                // The target's mic seat is looked up so that the posted event carries its mic
                // index.
                AudioMicUserList.MicUser user = AudioMicUserList.getInstance().getMicUserByUid(targetUserId);
                EventAudioMic offMicEvent = new EventAudioMic();
                offMicEvent.setUserPosition(targetUserId, user.getMicIndex());
                EventBus.getDefault().post(offMicEvent);
                break;
            case 42://禁麦
            	doante = true;
                AudioMicUserList.MicUser mutedUser = AudioMicUserList.getInstance().getMicUserByUid(targetUserId);
                EventAudioMic muteEvent = new EventAudioMic();
                muteEvent.setUserVideo(targetUserId, mutedUser.getMicIndex(), true);
                EventBus.getDefault().post(muteEvent);
                break;
            case 43://解除禁麦
            	doante = true;
                AudioMicUserList.MicUser unmutedUser = AudioMicUserList.getInstance().getMicUserByUid(targetUserId);
                EventAudioMic unmuteEvent = new EventAudioMic();
                unmuteEvent.setUserVideo(targetUserId, unmutedUser.getMicIndex(), false);
                EventBus.getDefault().post(unmuteEvent);
                break;
            // Both password codes are forwarded unchanged inside EventPasswordOP.
            case 800:// 房间密码操作
            case 801:
            	doante = true;
                EventBus.getDefault().post(new EventPasswordOP(id));
                break;
            case 50://举报 
            	doante = true;
            	msgDialog.showReport(targetUserId);
                break;
            case 999:
                EventBus.getDefault().post(new EventShowSueperUtil());
                break;
        	// In Java the position of default does not affect matching, so 15 and 36 still reach
        	// their own cases below.
        	default:
            	doante = true;
                // 1000 turns hermit mode on and 1001 turns it off, matching the show/hide toggle
                // that populateMenu builds for the local user.
                if (id >= 1000) {//隐士
                    JNIAdapter adapter = LogicCenter.getInstance().getJniAdapter();
                    adapter.setHermitMode(id == 1000);
                } else {
                    // Other codes, such as 10, 11, 12, 13 or 29, go to the native layer as a byte
                    // action, with 0 and an empty string as the extra arguments.
                    LogicCenter.getInstance().getJniAdapter().manageUser(targetUserId, (byte) id, 0, "");
                }
                break;
        	case 15://踢人
            	 doante = true;
            	 // The third argument tells the kick dialog whether the viewer has role 240;
            	 // performClick then fires the host layout's click handler.
            	 Dialog fragment = new TiRenDialog(activity, targetUserId, viewerRole == 240, id);
                 fragment.show();
                 hostLayout.performClick();
                 break;
            case 36://自定义时间踢人
             	if (forbidTimeDialog == null) {
                    forbidTimeDialog = new ForbidTimeDialog(activity, new ForbidTimeDialog.ForbidListener() {
                        @Override
                        public void onTimeSelected(int minute) {
                            // Picking a time closes both dialogs, then opens the kick dialog with
                            // the chosen minutes.
                            menuDialog.dismiss();
                            forbidTimeDialog.dismiss();
                            Dialog fragments = new TiRenDialog(activity, targetUserId, viewerRole == 240, id, minute);
                            fragments.show();
                            hostLayout.performClick();
                        }

                        @Override
                        public void onCancel() {
                            menuDialog.dismiss();
                            forbidTimeDialog.dismiss();
                        }

                        // Back closes only the time dialog, so the menu stays open.
                        @Override
                        public void onBack() {
                            forbidTimeDialog.dismiss();
                        }
                    });
                }
                // Later clicks show the cached dialog again without building a new listener.
                forbidTimeDialog.show();
                break;
            
        }
        if (doante)
            menuDialog.dismiss();
    }

    /**
     * @param tag            用户角色
     * @param viewerRole     当前用户的角色
     * @param targetUserId   目标用户ID
     * @param userIsHostedBy 房间主持人ID
     */
    public void populateMenu(Context context, int tag, int viewerRole, long targetUserId, long userIsHostedBy) {
        userRole = tag;
        this.targetUserId = targetUserId;
        // The forbidden flag is refreshed on each call, so a reused menu reflects the target's
        // current state.
        this.targetUserInfo = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(targetUserId);
        if (targetUserInfo != null && targetUserInfo.isForbit()) {

            targetForbidden = true;
        } else
            targetForbidden = false;
        this.viewerRole = viewerRole;
        menuDialog.clearMenu();
        // For the local user, the menu offers a show/hide toggle and the utility entry instead of
        // role actions.
        if (targetUserId == AppKernelManager.localUser.getAiUserId()) {
            // If the user is hidden, code 1000 with the show label is offered; if shown, 1001 with
            // the hide label; if shown with mic on, no toggle is added.
            boolean isShowselfMic = targetUserInfo.isShow() && AppKernelManager.localUser.isMicState() ? true : false;
            int acode = 1000;
            int rid = R.string.admin_showself;
            if (targetUserInfo.isShow()) {
                acode = 1001;
                rid = R.string.admin_hideself;
            }
            // Role 220 never gets the toggle.
            if (tag != 220 && !isShowselfMic)
                menuDialog.addMenuItem(acode, context.getResources().getString(rid));
            if (tag == 240 ||
                    tag == 230 ||
                    tag == 220) {
                menuDialog.addMenuItem(999, context.getResources().getString(R.string.super_util));
            }

        } else {
            // When the local user is the given host, the fixed admin list is used whatever the
            // tag.
            if (AppKernelManager.localUser.getAiUserId() == userIsHostedBy) {
                menuItems = new ArrayList<>();
                menuItems.addAll(Arrays.asList(adminMenuItems));
            } else {
                menuItems = getMenuItemsForRole(context);
            }
            for (int rawCode : menuItems) {
                int adjustedCode = rawCode;
                // Example: viewerRole 80 turns index 1 into 2, so the entry becomes revoke (11)
                // instead of appoint (10); for viewer roles 230, 220 or 240, or a target id equal
                // to the room id, the entry is dropped entirely.
                if (rawCode == 1) {
                    if (viewerRole == 80) {
                        adjustedCode++;
                    }
                    if (viewerRole == 230
                            || viewerRole == 220
                            || viewerRole == 240
                            || targetUserId == LogicCenter.getInstance().getRoomId()) {
                        continue;
                    }
                } else if (rawCode == 3) {
                	//目标用户已经被禁止了 ,显示解禁
                    if (targetForbidden) {
                        //禁止--》加1 解禁
                        adjustedCode++;
                    }
                }

                // The adjusted index picks both the code and the label; the code is what
                // onMenuClick later switches on.
                menuDialog.addMenuItem(menuActionCodes[adjustedCode], context.getResources().getString(menuLabelResIds[adjustedCode]));
            }
            // The utility entry is added only when the target is the host and the tag is 240, 230
            // or 220.
            if (targetUserId == userIsHostedBy) {
                if (tag == 240 ||
                        tag == 230 ||
                        tag == 220) {
                    menuDialog.addMenuItem(999, context.getResources().getString(R.string.super_util));
                }
            }

            // Mic entries are offered when forced by suppressMenu or when the local user is on
            // mic, and then only for targets currently on mic.
            if(getSuppressMenu() || isOnMic()){
            	if(AudioMicUserList.getInstance().isUserOnMic(this.targetUserId)){
            		//目标是房主时不显示下麦
            		if(this.targetUserId!=LogicCenter.getInstance().getRoomId()){		
                		menuDialog.addMicMenuItem(40, context.getResources().getString(R.string.put_off_mic));
            		}

					// A muted target offers unmute (43) only when isOperatedByAi holds for it; an
					// unmuted target always offers mute (42).
					if(AudioMicUserList.getInstance().isMutedByUid(this.targetUserId)){ //已被禁麦
						if(AudioMicUserList.getInstance().isOperatedByAi(this.targetUserId)) {
							menuDialog.addMicMenuItem(43, context.getResources().getString(R.string.audio_un_mute_mic));
						}
					}else {
						menuDialog.addMicMenuItem(42, context.getResources().getString(R.string.audio_mute_mic));
					}

            	}
            }
        }
    }

    /**
     * Takes effect at the next populateMenu call.
     */
    public void setSuppressMenu(boolean suppressMenu) {
        this.suppressMenu = suppressMenu;
    }

    public boolean getSuppressMenu() {
        return this.suppressMenu;
    }

    /**
     * Shows the entries built by the most recent populateMenu.
     */
    public void showMenuDialog() {
        this.menuDialog.show();
    }
}
