/*
 * Bottom-anchored dialog fragment that lists a video's comments page by page and opens a separate
 * input dialog for writing one. Requests go out through OpUserVideo, and results come back
 * asynchronously as EventUserVideoOp events on the main thread. Type 6 carries a page of comments,
 * and type 7 carries the result of posting one, which on success triggers a reload from page 0.
 * The fragment is registered on the default EventBus from onCreate until onDismiss, and the first
 * load starts once the views exist in onViewCreated.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.OpUserVideo;
import com.dravonia.vediochat.settting.userinfo.entity.CommentsEntity;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;
import com.dravonia.vediochat.util.emoji.EmoJiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentsDialog extends DialogFragment implements View.OnClickListener, OnLoadmoreListener, CommentsInputDialog.OnDismissListener {


    private ImageView emojiButton;
    private TextView tipText;
    private TextView noCommentText;
    private RecyclerView recyclerView;
    private TextView commentNumText;
    private ImageView closeButton;
    private SmartRefreshLayout refreshLayout;
    private CommentAdapter adapter;
    private Video video;
    private OpUserVideo opUserVideo;

    /**
     * Backing list shared with the adapter; it is cleared and appended in place, so the adapter
     * must keep this same instance.
     */
    private ArrayList<CommentsEntity.CommentBean> comments = new ArrayList<>();
    private LiveProgressDialog progressDialog;
    private CommentsInputDialog inputDialog;

    /**
     * Next page to request; loadComments advances it as soon as a request is sent, not when its
     * result arrives.
     */
    private int page;

    /**
     * The video travels in the arguments under the key VIDEO, so it is restored with the fragment;
     * onCreate reads it back.
     */
    public static CommentsDialog newInstance(Video video) {

        Bundle args = new Bundle();
        args.putParcelable("VIDEO", video);
        CommentsDialog fragment = new CommentsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The input dialog is created once and reused, starting with the current tip text; the added,
     * visible and removing checks keep show from adding the same fragment twice, which
     * FragmentManager rejects.
     */
    private void showInputDialog(boolean showEmoji) {
        if (inputDialog == null) {
            inputDialog = CommentsInputDialog.newInstance(video,tipText.getText().toString());
        }
        inputDialog.setShowEmoji(showEmoji);
        if (!inputDialog.isAdded() && !inputDialog.isVisible() && !inputDialog.isRemoving()) {
            inputDialog.show(getActivity().getSupportFragmentManager(), "commentsInputDialog");

        }
        inputDialog.setOnDismissListener(this);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        loadComments(false);
    }


    @Override
    public void onInputDismiss(String comment) {
        tipText.setText(EmoJiUtils.toEmojiSpannable(0, getContext(), comment));

    }

    /**
     * A refresh requests page 0 and re-enables load-more; otherwise the current page is requested.
     * Either way page is incremented afterwards, so a refresh sends 0 and leaves 1, and the next
     * load-more sends 1 and leaves 2. The answer arrives later in onGetVomments.
     */
    public void loadComments(boolean refresh) {
        if (refresh) {
            refreshLayout.setEnableLoadmore(true);
            refreshLayout.setLoadmoreFinished(false);
        }
        opUserVideo.getVideoComments(getActivity(), video.getV_id(), refresh ? (page = 0) : page);
        page++;
    }

    public void refresh() {
        loadComments(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The emoji button and the tip text both open the input dialog, differing only in the
        // showEmoji flag passed.
        if (id == R.id.iv_close_comment) {
            dismiss();
        } else if (id == R.id.iv_biaoqing) {
            showInputDialog(true);
        } else if (id == R.id.tv_comment_tip) {
            showInputDialog(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDismiss; any EventUserVideoOp posted in between
        // reaches onGetVomments.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            video = getArguments().getParcelable("VIDEO");
        }
        if (opUserVideo == null) {
            opUserVideo = new OpUserVideo();
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog window is pinned to the bottom edge, centred horizontally, with its own
        // animation style.
        Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comments, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The progress dialog is closed if it is still showing, and page resets to 0 so a later
        // load starts from the first page.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        page = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVomments(EventUserVideoOp videoOp) {

        // Type 6 is a comment page. With code 0 the count label is set, with negatives shown as 0,
        // and the empty notice follows that count. A non-empty list replaces the shown comments on
        // page 0 and is appended on later pages, while an empty list ends paging by disabling
        // load-more.
        if (videoOp.getType() == 6) {
            CommentsEntity comments = videoOp.getComments();
            if (comments != null && comments.getCode() == 0) {
                commentNumText.setText((comments.getNum() > 0 ? comments.getNum() : 0) + getString(R.string.comment_num_tip));
                noCommentText.setVisibility(comments.getNum() > 0 ? View.GONE : View.VISIBLE);
                List<CommentsEntity.CommentBean> list = comments.getComment();
                if (list != null && list.size() > 0) {
                    if (videoOp.getPage() == 0) {
                        this.comments.clear();
                        adapter.notifyDataSetChanged();
                    }
                    this.comments.addAll(list);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishLoadmore();
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setLoadmoreFinished(true);
                }
            } else if (comments != null && comments.getCode() == -4) {
                // Code -4 ends paging as well, and the empty notice still follows the count; other
                // codes or a null entity change nothing, so finishLoadmore is not called for them.
                noCommentText.setVisibility(comments.getNum() > 0 ? View.GONE : View.VISIBLE);
                refreshLayout.finishLoadmore();
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.setLoadmoreFinished(true);
            }
        }
        // Type 7 is the result of posting a comment: 0 reloads from page 0, -4, -5 and -6 each
        // show a toast, and any other code is ignored.
        if (videoOp.getType() == 7) {
            switch (videoOp.getCode()) {
                case 0:

                    refresh();
                    break;
                case -4:
                    ZhiboUIUtils.showToast(getContext(), R.string.comment_illegal);
                    break;
                case -5:
                    ZhiboUIUtils.showToast(getContext(), R.string.comment_length);
                    break;
                case -6:
                    ZhiboUIUtils.showToast(getContext(), R.string.comment_fail);
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stretches the dialog window to the full display width while keeping its current height.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_comment);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        emojiButton = (ImageView) view.findViewById(R.id.iv_biaoqing);
        closeButton = (ImageView) view.findViewById(R.id.iv_close_comment);
        tipText = (TextView) view.findViewById(R.id.tv_comment_tip);
        commentNumText = (TextView) view.findViewById(R.id.tv_comment_num);
        noCommentText = (TextView) view.findViewById(R.id.tv_no_comment);

        progressDialog = new LiveProgressDialog(getContext());

        adapter = new CommentAdapter(R.layout.item_comment, comments);


        // Load-more runs only when the user pulls for it, through onLoadmore; automatic load-more
        // is off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableAutoLoadmore(false);
        refreshLayout.setOnLoadmoreListener(this);

        closeButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Shows a zero count until the first page answers.
        commentNumText.setText(0 + getString(R.string.comment_num_tip));

        // First request, for page 0; page becomes 1.
        loadComments(true);

    }
}
