/*
 * Holds one barrage row. The constructor inflates the danmuitem layout and keeps references to its
 * avatar, text, level and nickname views, next to plain position and speed fields.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.zhifu.live.R;

public class BarrageItem {
	public TextView tvDanNiname;
	public TextView tvDanLevel;
	public RelativeLayout ivDeng;
	public TextView tv;
	public RoundImageView ivTou;
	public View itemView;
	/**
	 * startY, speed and startX are not set here; they stay 0 until a caller assigns them.
	 */
	public int startY;
	public int speed;
	public int startX;

	public BarrageItem(Context context) {
		// Inflated with a null root, so the XML root's layout params are not applied until the
		// view is added to a parent.
		View view = LayoutInflater.from(context).inflate(
				R.layout.danmuitem, null);
		this.itemView = view;
		ivTou = ((RoundImageView) view.findViewById(R.id.iv_tou));
		tv = ((TextView) view.findViewById(R.id.tv));
		ivDeng = ((RelativeLayout) view.findViewById(R.id.iv_deng));
		tvDanLevel = ((TextView) view.findViewById(R.id.tv_dan_level));
		tvDanNiname = ((TextView) view.findViewById(R.id.tv_dan_niname));

		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll);
	}
}
