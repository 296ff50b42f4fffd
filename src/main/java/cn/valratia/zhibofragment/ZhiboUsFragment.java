/*
 * About page pushed onto the settings back stack: initViews sets the host title, builds the
 * version label and hides the convention and license rows according to channel flags. Taps either
 * push LiveConventionFragment through the host's initFragmentAddback or open WebActivity with an
 * address from buildQualificationUrl. onResume shows the back button and hides save and cancel,
 * using views fetched in initViews, so initViews must run first.
 */
package cn.valratia.zhibofragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.util.ProtecalWrap;
import cn.valratia.zhiboactivity.ZhiboSetActivity;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.web.WebActivity;
import com.zhifu.live.R;

public class ZhiboUsFragment extends Fragment implements View.OnClickListener{
	private View rootView;
	private TextView versionText;
	private TextView cancelText;
	private RelativeLayout conventionLayout;
	private LiveConventionFragment conventionFragment;
	
	private TextView saveText; // 保存
	private ImageView backImage; // 返回
	private ZhiboSetActivity setActivity;
	private LinearLayout licenseLayout;
	private LinearLayout cultureLayout;
	private TextView nameText;

	private void initViews() {
		// The title is set only when the view is created; ZhiboSetFragment sets its own title back
		// on resume.
		TextView tilteText = (TextView) getActivity().findViewById(R.id.tv_zhibo_set_title);
		tilteText.setText(getString(R.string.about_app_name));
		if(setActivity !=null){
			saveText = (TextView) setActivity.findViewById(R.id.tv_baocun);
			cancelText = (TextView) setActivity.findViewById(R.id.tv_cancle);
			backImage = (ImageView) setActivity.findViewById(R.id.iv_zhibo_set_back);
		}

		
		versionText = (TextView) rootView.findViewById(R.id.tv_appversion);
		conventionLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_convention);
		
		versionText.setText(getString(R.string.virsion)+"："+"V"+ AppUtils.getVersionName(getActivity())+"."+ UtilManager.getInstance().getPhone(getActivity()).getSubVersion()+"."+AppUtils.getBuildNumber(setActivity));
		conventionLayout.setOnClickListener(this);
		// Either channel flag hides the convention row; only the license flag also hides the
		// xukezheng view, so with just the convention flag set, xukezheng stays.
		if (ChannelUtil.isConventionHidden(getContext()) || ChannelUtil.isLicenseHidden(getContext())){
			conventionLayout.setVisibility(View.GONE);
			if (ChannelUtil.isLicenseHidden(getContext())){
				rootView.findViewById(R.id.xukezheng).setVisibility(View.GONE);
			}
		}

		licenseLayout = (LinearLayout) rootView.findViewById(R.id.linear_xukezheng);
		cultureLayout = (LinearLayout) rootView.findViewById(R.id.linear_jishu);
		nameText = (TextView) rootView.findViewById(R.id.tv_name);

		// These two containers are made visible whatever the channel flags above say, since those
		// flags only touch zhibo_convention and xukezheng.
		licenseLayout.setVisibility(View.VISIBLE);
		cultureLayout.setVisibility(View.VISIBLE);
		nameText.setVisibility(View.GONE);

		new ProtecalWrap(rootView.findViewById(R.id.tv_user_protecal),rootView.findViewById(R.id.tv_user_protecal2));
		rootView.findViewById(R.id.ly_about_license).setOnClickListener(this);
		rootView.findViewById(R.id.ly_about_culture).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.zhibo_convention: //直播公约
				// The convention fragment is created once and reused on later taps.
				if (conventionFragment == null) {
					conventionFragment = new LiveConventionFragment();
				}
				setActivity = (ZhiboSetActivity) getActivity();
				setActivity.initFragmentAddback(conventionFragment);
				break;
			case R.id.ly_about_license://行政许可
				WebActivity.start(getContext(), buildQualificationUrl(getContext(), true));
				break;
			case R.id.ly_about_culture:
				WebActivity.start(getContext(),buildQualificationUrl(getContext(), false));
				break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zhibo_us_frag, container,false);
		setActivity = (ZhiboSetActivity) getActivity();
		initViews();
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
		HMTAgentUtil.init(getContext());

		// These host bar views are the ones fetched in initViews when setActivity was not null.
		backImage.setVisibility(View.VISIBLE);
        saveText.setVisibility(View.GONE);
        cancelText.setVisibility(View.GONE);
    }

    /**
     * 构建资质网页的url
     *
     * @param context {@link Context}
     * @param license true 时为 license 资质，否则为 culture 资质
     * @return 资质网页的url
     */
	public static String buildQualificationUrl(Context context,boolean license) {
		// The flag picks the qualific value, e.g. license false gives "...&qualific=culture"; the
		// app name is appended to the query unchanged.
		return "https://web.example/qualification.html?name=" + AppUtils.getAppName(context) + "&qualific="+(license?"license":"culture") ;
	}
}
