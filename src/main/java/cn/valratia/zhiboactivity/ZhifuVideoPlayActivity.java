package cn.valratia.zhiboactivity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.zhiboentity.DynamicInfo;
import com.zhifu.live.R;

import java.util.ArrayList;

import cn.valratia.zhibofragment.VideoPlayFragment;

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
		if (savedInstanceState == null) {
			ArrayList<DynamicInfo.Dynamic> videos = (ArrayList<DynamicInfo.Dynamic>) getIntent().getSerializableExtra("videoList");
			VideoPlayFragment fragment = VideoPlayFragment.newInstance(videos,
					getIntent().getIntExtra("position", 0), getIntent().getIntExtra("page", 1));
			getSupportFragmentManager().beginTransaction().add(R.id.fl_zhibo_content, fragment).commit();
		}
	}
}
