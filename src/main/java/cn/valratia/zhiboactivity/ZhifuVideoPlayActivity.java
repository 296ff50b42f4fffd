/*
 * Hosts the short-video player fragment full screen and closes when a FinishVideoPlayEvent
 * arrives. The video list, start position and page come from the intent and reach the fragment
 * only on a fresh start. The activity listens on the EventBus from onCreate until onDestroy.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.zhifu.live.R;

import java.util.ArrayList;

import cn.valratia.zhibofragment.VideoPlayFragment;
import com.dravonia.myshortvideo.event.FinishVideoPlayEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays the recommended short videos full screen from the tapped one (extras videoList, position,
 * page).
 */
public class ZhifuVideoPlayActivity extends FragmentActivityEx {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(R.id.fl_zhibo_content);
		setContentView(container);
		// Registered here and unregistered in onDestroy, so the finish event can close the
		// activity at any time while it exists.
		EventBus.getDefault().register(this);
		if (savedInstanceState == null) {
			ArrayList<DynamicInfo.Dynamic> videos = (ArrayList<DynamicInfo.Dynamic>) getIntent().getSerializableExtra("videoList");
			// Position defaults to 0 and page to 1 when the caller omits them.
			VideoPlayFragment fragment = VideoPlayFragment.newInstance(videos,
					getIntent().getIntExtra("position", 0), getIntent().getIntExtra("page", 1));
			getSupportFragmentManager().beginTransaction().add(R.id.fl_zhibo_content, fragment).commit();
		}
	}

	/** A published video closes the player. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinish(FinishVideoPlayEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
