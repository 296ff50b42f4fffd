package cn.valratia.zhiboui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.zhifu.live.R;

/**
 * One bullet-comment view built from R.layout.danmuitem, plus its start position and speed, which
 * other code fills in.
 */
public class BarrageItem {
	public TextView tvDanNiname;
	public TextView tvDanLevel;
	public RelativeLayout ivDeng;
	public TextView tv;
	public RoundImageView ivTou;
	public View itemView;
	public int startY;
	public int speed;
	public int startX;

	public BarrageItem(Context paramContext) {
		// Inflated with no parent, so layout params from the root XML are not applied until the
		// view is added to a parent.
		View localView = LayoutInflater.from(paramContext).inflate(
				R.layout.danmuitem, null);
		this.itemView = localView;
		ivTou = ((RoundImageView) localView.findViewById(R.id.iv_tou));
		tv = ((TextView) localView.findViewById(R.id.tv));
		ivDeng = ((RelativeLayout) localView.findViewById(R.id.iv_deng));
		tvDanLevel = ((TextView) localView.findViewById(R.id.tv_dan_level));
		tvDanNiname = ((TextView) localView.findViewById(R.id.tv_dan_niname));

		LinearLayout localLinearLayout = (LinearLayout) localView.findViewById(R.id.ll);
	}
}
