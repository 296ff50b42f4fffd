/*
 * Builds the recharge screen in code: a hidden red error line above a frame that holds the
 * recharge fragment, which gets the room id from the intent.
 */
package cn.valratia.zhiboactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.zhifu.live.R;

import cn.valratia.zhibofragment.ChongMainFragment;

/**
 * The recharge screen ("充值" in "me"): the balance page, with the recharge pages stacked on it.
 */
public class ZhiboMoneyActivity extends FragmentActivityEx {
	/** A wrong-ID note above the pages; the recharge page hides it. */
	public TextView tv_id_error;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		tv_id_error = new TextView(this);
		tv_id_error.setTextColor(Color.RED);
		tv_id_error.setVisibility(View.GONE);
		root.addView(tv_id_error);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.fl_zhibo_money);
		// The frame takes the rest of the height under the error line.
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		// Only on a fresh start; after recreation the fragment manager restores the fragment, and
		// adding another would stack a duplicate.
		if (savedInstanceState == null) {
			ChongMainFragment fragment = new ChongMainFragment();
			Bundle args = new Bundle();
			// -1 when the caller passed no room id.
			args.putInt("roomid", getIntent().getIntExtra("roomid", -1));
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_zhibo_money, fragment).commit();
		}
	}
}
