/*
 * Drives the video chat home through bus events. onCreate registers the fragment and starts the
 * login. The login result arrives as EventUserExInfo, and onLoadUserEx then builds the pages,
 * fills the drawer and, for a result from the server, fetches the proxy address and connects
 * ChatLogic. Incoming call requests arrive as EventReciveData and are checked against the busy
 * flag, which EventBusy also sets. The bus registration made in onCreate is removed in onDestroy.
 */
package com.dravonia.vediochat.homepage.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirovio.sina.libcommon.FragmentBackHandler.BackHandledFragment;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.VideoChatProxy;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventBusy;
import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.logic.ChatLogic;
import com.dravonia.vediochat.chat.logic.ProtecalHead;
import com.dravonia.vediochat.chat.protecal.ChatAnchorUsrPtpRS;
import com.dravonia.vediochat.chat.protecal.ChatUsrAnchorPtpRQ;
import com.dravonia.vediochat.chat.ui.VideoChatActivity;
import com.dravonia.vediochat.chat.ui.dialog.BeautyDialog;
import com.dravonia.vediochat.settting.help.HelperActivity;
import com.dravonia.vediochat.settting.price.ui.PriceSettingActivity;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;
import com.dravonia.vediochat.settting.wallet.ui.MyWalletActivity;
import com.dravonia.vediochat.util.RequestUtil;
import com.dravonia.vediochat.widget.DrawerContentView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 约主播: the home of the one-on-one tab. The video chat user logs in when it first opens, then the recommended and
 * newest anchors show as two pages under the title bar; its avatar opens the drawer, its follow and message icons
 * open the followed anchors and the call history over the pages. After the login the chat proxy is connected; a call
 * to an anchor opens the answer screen, and while it is open (busy) further calls are refused.
 */
public class VideoChatHomeFragment extends BackHandledFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private SimpleDraweeView headImage;
    /**
     * Set when a request opens the call screen, and otherwise changed only by EventBusy; while
     * true, every request gets a refusal.
     */
    private boolean busy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoChatUserExS videoChatUserExS = VideoChatUserExS.getInstance();
        // Registered after VideoChatUserExS, so it has stored the self user before this fragment hears of it.
        EventBus.getDefault().register(this);
        // Runs after registration so its result event can reach onLoadUserEx.
        videoChatUserExS.login(getContext(), 0, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_chat_home, container, false);
        viewPager = view.findViewById(R.id.vp_video_chat);
        tabLayout = view.findViewById(R.id.tab_video_chat);
        headImage = view.findViewById(R.id.imageview_head);
        headImage.setOnClickListener(this);
        view.findViewById(R.id.iv_follow).setOnClickListener(this);
        view.findViewById(R.id.iv_msg).setOnClickListener(this);
        // Covers a user known before the view existed, since onLoadUserEx drops events while
        // getView is null.
        if (VideoChatUserExS.getInstance().getSelfUserEx() != null) {
            showPages(VideoChatUserExS.getInstance().getSelfUserEx());
        }
        return view;
    }

    /** The anchor pages need the chat session, so they are set up once the self user is known. */
    private void showPages(UserEx self) {
        headImage.setImageURI(Uri.parse(self.getSmallHeadUrl()));
        // Once the adapter is set, later calls only refresh the avatar, so repeated user events
        // never rebuild the pages.
        if (viewPager.getAdapter() != null) {
            return;
        }
        final String[] titles = new String[]{getString(R.string.vc_recommend), getString(R.string.vc_newest)};
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns a new page instance each time it is asked; the titles array fixes the
                // count at 2.
                return position == 0 ? new VideoChatRecommendFragment() : new VideoChatNewestFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tabLayout.setViewPager(viewPager, titles);
    }

    /** The video chat server's address comes with the login's session; the chat logic connects to it. */
    private void connectChat() {
        RequestUtil requestUtil = new RequestUtil();
        requestUtil.addCommonParams(getContext());
        IHttpClient client = IHttpClient.create();
        client.setUrl("https://webapi.chatapp.example/basics/system/proxy.html");
        client.setParams(requestUtil.getParams());
        client.setListener(new URLListner<VideoChatProxy>() {
            @Override
            public VideoChatProxy parse(String data) {
                try {
                    return GsonTools.fromJson(data, VideoChatProxy.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(VideoChatProxy proxy) {
                // Connects only when the reply's code is 0, and init always runs before connect.
                if (proxy != null && proxy.getCode() == 0) {
                    ChatLogic.instance().init();
                    ChatLogic.instance().connect(proxy.getServerIp(), proxy.getServerPort());
                }
            }
        });
        client.execute();
    }

    /** Pushes a page over the anchor lists; back takes it off again. */
    private void showPage(Fragment page) {
        // addToBackStack lets back remove the page. commitAllowingStateLoss avoids the
        // IllegalStateException that commit throws after state is saved, but the page may then be
        // lost when state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.fly_video_chat_page, page).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserEx(EventUserExInfo event) {
        // Ignores other users' info, null data, and events that arrive while no view exists.
        if (!event.isSelf() || event.getUserEx() == null || getView() == null) {
            return;
        }
        showPages(event.getUserEx());
        // The drawer is looked up in the host activity and updated only if it is a
        // DrawerContentView.
        View drawer = getActivity().findViewById(R.id.drawer_content_view);
        if (drawer instanceof DrawerContentView) {
            ((DrawerContentView) drawer).setDrawerUI(event.getUserEx());
        }
        // Events not flagged as from the server update only the UI and never start a connection.
        if (event.isFromServer()) {
            connectChat();
        }
    }

    /** The drawer's entries. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFragmentEvent(EventShowFragment event) {
        UserEx self = VideoChatUserExS.getInstance().getSelfUserEx();
        if (self == null || getActivity() == null) {
            return;
        }
        // Ids not listed here, including the 3 that onClick posts, do nothing in this fragment.
        switch (event.getFragmentId()) {
            case 1:
                UserInfoActivity.start(getActivity(), self.getUser_id(), self.getNick_name());
                break;
            case 4:
                MyWalletActivity.start(getActivity());
                break;
            case 5:
                HelperActivity.start(getActivity());
                break;
            case 6:
                PriceSettingActivity.start(getActivity());
                break;
            case 7:
                BeautyDialog.newInstance().show(getChildFragmentManager(), "BeautyDialog");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveData(EventReciveData data) {
        // Only call requests with the matching message id and body type pass; all other chat data
        // is ignored.
        if (data.getHead().getnId() != ChatUsrAnchorPtpRQ.MSG || !(data.getProtecal() instanceof ChatUsrAnchorPtpRQ)
                || getActivity() == null) {
            return;
        }
        ChatUsrAnchorPtpRQ invite = (ChatUsrAnchorPtpRQ) data.getProtecal();
        if (busy) {
            UserEx self = VideoChatUserExS.getInstance().getSelfUserEx();
            // The refusal header reuses the incoming session id, and its body carries the caller's
            // uid and the refuse state.
            ProtecalHead head = new ProtecalHead(ChatAnchorUsrPtpRS.MSG, 1, ProtecalHead.STYPE_CHAT, 3, self.getUser_id(), data.getHead().getSid(),
                    ChatLogic.instance().getRoomId(), 5L);
            ChatLogic.instance().send(head, new ChatAnchorUsrPtpRS(0, "", data.getHead().getUid(),
                    ChatAnchorUsrPtpRS.INVITESTATE_REFUSE));
            return;
        }
        // Set before the call screen starts, so a second request that arrives before EventBusy
        // reports in is refused.
        busy = true;
        VideoChatActivity.startActivity(getActivity(), false, data.getHead().getUid(), invite.getNick(), invite.getPnum(), null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusy(EventBusy event) {
        busy = event.isBusy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview_head) {
            // The avatar posts id 3 on the bus instead of opening the drawer itself.
            EventBus.getDefault().post(new EventShowFragment(3));
        } else if (v.getId() == R.id.iv_follow) {
            showPage(VideoChatFollowedFragment.newInstance());
        } else if (v.getId() == R.id.iv_msg) {
            showPage(SystemMsgFragment.newInstance(0, 0));
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
