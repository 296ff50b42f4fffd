/*
 * Logs each lifecycle callback under the class's simple name and shows a static layout, with no
 * state or input of its own. Every resume also calls HMTAgentUtil.init with the current context.
 */
package cn.valratia.zhibofragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.zhifu.live.R;

public class LeftFragment extends Fragment  {
	private static final String logTag = LeftFragment.class.getSimpleName();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		UtilLog.logInfo(logTag, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilLog.logInfo(logTag, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UtilLog.logInfo(logTag, "onCreateView");
		// Inflates against the activity with a null parent, so the container is ignored here and
		// the root layout parameters from fragment_left are not applied. The fragment manager
		// attaches the returned view afterwards.
		return View.inflate(getActivity(), R.layout.fragment_left, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UtilLog.logInfo(logTag, "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		UtilLog.logInfo(logTag, "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		UtilLog.logInfo(logTag, "onDetach");
	}

	@Override
	public void onResume() {
		super.onResume();
		UtilLog.logInfo(logTag, "onResume");
		HMTAgentUtil.init(getContext());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		UtilLog.logInfo(logTag, "onViewCreated");
	}
}
