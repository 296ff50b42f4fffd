/*
 * Shows a user's profile details, labels and interests, and a paged list of comments about them,
 * filling each view from EventBus events. Once the view exists, onViewCreated builds the widgets,
 * registers the subscriber and then starts the loads: the extended profile (tagged with code
 * 1001), the label and interest dictionaries, the system comment and the first comment page. Each
 * subscriber updates its own part as its result arrives, so results can come in any order.
 * showLabels is rerun after the profile and after each dictionary, so whichever arrives last
 * completes the tags. Comments are paged by the evtime of the last item shown.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nex3z.flowlayout.FlowLayout;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventServiceEvaluate;
import com.dravonia.vediochat.settting.userinfo.OpUserComment;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.AnchorComments;
import com.dravonia.vediochat.settting.userinfo.beans.Interests;
import com.dravonia.vediochat.settting.userinfo.beans.Labels;
import com.dravonia.vediochat.settting.userinfo.beans.SystemComment;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.edit.labels.LabelsWrap;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoDetailFragment extends Fragment implements  BaseQuickAdapter.RequestLoadMoreListener{

    private View rootView;

    private void setViewText(int id, String text){
        setViewText(id,text,0);
    }

    /**
     * A color of 0 leaves the TextView's current color, so the two-argument overload only changes
     * the text.
     */
    private void setViewText(int id, String text,int color){
        TextView textView = (TextView) rootView.findViewById(id);
        textView.setText(text);
        if(color != 0){
            textView.setTextColor(color);
        }
    }

    private void setViewVisible(int id, boolean visible){
        rootView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the layout from scratch so repeated calls don't stack duplicate tags. When labels
     * are present, the placeholder view viewId is made INVISIBLE and keeps its space. An empty or
     * null list leaves the placeholder's visibility as it was.
     */
    private void fillFlowLayout(FlowLayout flowLayout, int viewId, List<String> labels){
        if(labels == null || labels.size() == 0){
            flowLayout.removeAllViews();
            return;
        }
        flowLayout.removeAllViews();
        for (String label:labels) {
            TextView textView = TextViewUtil.createLabelView(getContext(), label,Color.parseColor("#D484FF"));
            flowLayout.addView(textView);
        }
        rootView.findViewById(viewId).setVisibility(View.INVISIBLE);
    }

    /**
     * Maps the comma-separated ids stored on the profile to display names through the static
     * LabelsWrap dictionaries. A section is redrawn only once its dictionary has loaded, and the
     * null check covers a dictionary event arriving before the profile.
     */
    private void showLabels(UserEx userEx){
        if(userEx == null){
            return;
        }
        ArrayList<Integer> tabIds = parseIds(userEx.getUser_label());
        if(LabelsWrap.labels != null){
            List<String> tabLabels = new ArrayList<>(10);
            if(tabIds != null){
                for (Integer itebId:tabIds) {
                    tabLabels.add(LabelsWrap.labels.findLabelById(itebId));
                }
            }
            fillFlowLayout(selfTabLayout,R.id.tv_empty_tab, tabLabels);
        }

        ArrayList<Integer> intentestIds = parseIds(userEx.getInterest());
        if(LabelsWrap.interests != null){
            List<String> interestsLabels = new ArrayList<>(10);
            if(intentestIds != null){
                for (Integer itebId:intentestIds) {
                    interestsLabels.add(LabelsWrap.interests.findLabelById(itebId));
                }
            }
            fillFlowLayout(likeLayout,R.id.tv_empty_like, interestsLabels);
        }

    }

    /**
     * Turns "3,7,12" into [3, 7, 12], and an empty or null string gives null. Any piece that isn't
     * a plain integer, such as " 7" or the empty piece in "1,,2", makes Integer.parseInt throw
     * NumberFormatException.
     */
    private ArrayList<Integer> parseIds(String ids){
        if(TextUtils.isEmpty(ids)){
            return null;
        }
        String[] splits = ids.split(",");
        if(splits.length == 0){
            return null;
        }
        ArrayList<Integer> intIds = new ArrayList<>(10);
        for(String string:splits){
            intIds.add(Integer.parseInt(string));
        }
        return intIds;
    }

    private long userId;
    private OpUserComment opUserComment;
    /**
     * The empty cursor "" requests the first page of comments about userId; later pages pass the
     * evtime of the last shown comment instead.
     */
    private void initComment(){
        opUserComment = new OpUserComment();
        opUserComment.loadSystemComment(getContext().getApplicationContext());
        opUserComment.loadAnchorComments(getContext(),userId,"");
    }

    private LabelsWrap labelsWrap;
    private void initData(){
        // Requires a "userId" argument. The code 1001 tags this request so that onLoadUserInfo
        // ignores profile results carrying any other code.
        userId = getArguments().getLong("userId");
        VideoChatUserExS.getInstance().loadUserEx(getContext().getApplicationContext(),userId,1001);
        labelsWrap = new LabelsWrap();
        labelsWrap.loadLabels(getContext().getApplicationContext());
        labelsWrap.loadInterests(getContext().getApplicationContext());
        initComment();
    }

    private FlowLayout selfTabLayout;
    private FlowLayout likeLayout;
    private void initFlowLayouts(){
        selfTabLayout = (FlowLayout)rootView.findViewById(R.id.rv_user_self_tab);
        // At most two rows of tags are laid out in each section.
        selfTabLayout.setMaxRows(2);
        likeLayout = (FlowLayout)rootView.findViewById(R.id.tv_user_self_like);
        likeLayout.setMaxRows(2);
    }

    private UserCommentAdapter commentAdapter;
    private void initCommentList(){
        // 初始化评论列表
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_user_comment);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        commentAdapter = new UserCommentAdapter(R.layout.item_user_comment);
        commentAdapter.bindToRecyclerView(recyclerView);
        commentAdapter.setEmptyView(R.layout.empty_comment_view);
        commentAdapter.setEnableLoadMore(true);
        // With a preload number of 1, the adapter asks for the next page when the list is one item
        // from its end, which calls onLoadMoreRequested.
        commentAdapter.setPreLoadNumber(1);
        commentAdapter.setOnLoadMoreListener(this,recyclerView);
    }

    private void initViews(){
        showUserId();
        initFlowLayouts();
        initCommentList();
    }

    private void showUserId(){
        // Shown until the profile arrives: this is the local user's AiUserId, which onLoadUserInfo
        // then overwrites with the profile's user_id.
        String userId = "" +  AppKernelManager.localUser.getAiUserId();
        setViewText(R.id.tv_user_id_value,userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_info_detail,container,false);
        return rootView;
    }

    private UserEx userEx;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserInfo(EventUserExInfo eventUserExInfo){
        // Only the response to initData's 1001 request is handled.
        if(eventUserExInfo.getCode() != 1001){
            return;
        }
        this.userEx = eventUserExInfo.getUserEx();
        setViewText(R.id.tv_user_id_value,"" + userEx.getUser_id());
        setViewText(R.id.tv_user_wage_value,userEx.getWeight() + "KG");
        setViewText(R.id.tv_user_stature_value,userEx.getHeight() + "CM");
        setViewText(R.id.tv_user_marital_value,userEx.getMarriage(getContext()));
        setViewText(R.id.tv_user_city_value,userEx.getPlace());
        setViewText(R.id.tv_age_value,"" +userEx.getAge());
        setViewText(R.id.tv_user_star_value,userEx.getStar(getContext()));

        // The anchor flag drives both the verification text and the call-rate row. The rate is
        // read from anchor info only for anchors, and the row is hidden otherwise.
        setViewText(R.id.tv_real_name,getString(userEx.isAnchor() ? R.string.real_name_authenticated : R.string.real_name_unauthenticated));
        if(userEx.isAnchor()){
            setViewText(R.id.tv_call_rate_value,userEx.getAnchor_info().getCon_rate() + "%");
        }
        setViewVisible(R.id.tv_call_rate_title,userEx.isAnchor());
        setViewVisible(R.id.tv_call_rate_value,userEx.isAnchor());
        showLabels(userEx);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the views must exist before any subscriber writes into them, and the
        // subscriber is registered before initData so results posted by the loads are not missed.
        initViews();
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops later events from writing into the destroyed rootView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onLoadMoreRequested() {
        // Uses the last shown comment's evtime as the cursor for the next page. With an empty list
        // the index is -1, getItem returns null, and no request is made.
        AnchorComments.Comment.CommentDetail commentDetail = commentAdapter.getItem(commentAdapter.getData().size() - 1);
        if(commentDetail != null){
            opUserComment.loadAnchorComments(getContext(),userId,commentDetail.getEvtime());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadlabels(Labels labels){
        // The loaded dictionaries are read from LabelsWrap's static fields. This event only
        // signals that the tags can now be rebuilt from the stored profile.
        showLabels(userEx);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadIntesest(Interests interests){
        showLabels(userEx);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadSysComnet(SystemComment systemComment){
        if(commentAdapter != null){
            commentAdapter.setSystemComment(systemComment);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreComment(EventServiceEvaluate eventServiceEvaluate){
        // An evaluation event restarts the list: old comments are cleared and the first page is
        // requested again with an empty cursor.
        if(eventServiceEvaluate == null || opUserComment == null || commentAdapter == null){
            return;
        }

        if(commentAdapter.getData() != null) {
            commentAdapter.getData().clear();
            commentAdapter.notifyDataSetChanged();
        }
        opUserComment.loadAnchorComments(getContext(),userId,"");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadAnchorComment(AnchorComments anchorComments){
        if(anchorComments == null){
            return;
        }

        // The dislike (no_count) and like (yes_count) totals are formatted with the same
        // user_comment_counts string resource.
        if(anchorComments.getData().getStat() != null) {
            setViewText(R.id.tv_user_not_like, String.format(getString(R.string.user_comment_counts), anchorComments.getData().getStat().getNo_count()));
        }

        if(anchorComments.getData().getStat() != null) {
            setViewText(R.id.tv_user_like, String.format(getString(R.string.user_comment_counts), anchorComments.getData().getStat().getYes_count()));
        }

        List<AnchorComments.Comment.CommentDetail> commentDetails = anchorComments.getData().getList();
        if(commentDetails != null){
            if(commentAdapter != null) {
                commentAdapter.addData(commentDetails);
                // A page of 7 or more means more may follow, so paging stays enabled. For example,
                // a page of 7 keeps paging, while a page of 3 or a missing list ends it with
                // loadMoreEnd.
                if(commentDetails.size() >= 7) {
                    commentAdapter.loadMoreComplete();
                    return;
                }
            }
        }
        commentAdapter.loadMoreEnd();
    }
}
