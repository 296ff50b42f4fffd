/*
 * Screen listing the local user's system messages. onCreate sets up a RecyclerView with a
 * SysMsgAdapter and then starts two background jobs. loadMessages queries the messages on an io
 * thread, computes their time labels there and adds them to the adapter on the main thread.
 * markMessagesRead marks the user's messages as read in storage and then posts an
 * EventNewMsgNotify. Tapping a row that has a detail URL opens it in WebActivity, and the back
 * button finishes the screen.
 */
package com.brirovio.sina.libcommon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.dao.SystemMessageDao;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.info.SystemMessage;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.web.WebActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends FragmentActivityEx implements View.OnClickListener {

    private RecyclerView recyclerView;
    private SysMsgAdapter adapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    private void markMessagesRead() {

        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Runs on an io thread. AppKernelManager.localUser must be set, as
                // FragmentActivityEx.onCreate tries to ensure, or getAiUserId throws a
                // NullPointerException.
                new SystemMessageDao(SystemMessageActivity.this).updateReadStatus(AppKernelManager.localUser.getAiUserId(), true);
                e.onNext(0);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Posted on the main thread with the 0 emitted above, and only after the
                        // database update returned without throwing.
                        EventBus.getDefault().post(new EventNewMsgNotify(integer));

                    }
                });
    }

    private void loadMessages() {
        Observable.create(new ObservableOnSubscribe<List<SystemMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SystemMessage>> e) throws Exception {
                List<SystemMessage> messages = new SystemMessageDao(SystemMessageActivity.this).queryMessages(AppKernelManager.localUser.getAiUserId());
                // Labels are computed on the io thread before the list reaches the main thread, so
                // readIds is filled before addData triggers binding. ignoreFlag true restarts
                // grouping from this list's first message, and setEnabled true stores the last
                // labelled one.
                adapter.refreshLatestMessage(messages, true, true);
                e.onNext(messages);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SystemMessage>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SystemMessage> value) {
                       // addData appends to the adapter's list, so a second load adds the same
                       // rows again after the first ones.
                       adapter.addData((Collection) value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_system_message);
        FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title), this);
        (findViewById(R.id.iv_back)).setOnClickListener(this);
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerview));

        List<SystemMessage> messages = new ArrayList<>();
        adapter = new SysMsgAdapter(messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's adapter parameter shadows the field, and position indexes getData
                // directly; tapping a message without a detail URL does nothing.
                SystemMessage message = (SystemMessage) adapter.getData().get(position);
                if (!TextUtils.isEmpty(message.getSys_msg_detail_url())) {
                    Intent intent = new Intent(SystemMessageActivity.this, WebActivity.class);
                    intent.putExtra("href", message.getSys_msg_detail_url());
                    startActivity(intent);
                }

            }
        });


        // Each creation of the screen, including a recreated one, reloads the messages from
        // storage and marks them read again.
        loadMessages();
        markMessagesRead();
    }
}
