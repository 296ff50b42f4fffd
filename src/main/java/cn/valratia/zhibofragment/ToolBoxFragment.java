/*
 * Shows one centered button that opens ZhiboPingActivity. On creating its view it also renames the
 * host screen's title to "网络检测".
 */
package cn.valratia.zhibofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhifu.live.R;

import cn.valratia.zhiboactivity.ZhiboPingActivity;

/**
 * The settings' network tools ("网络检测"): the connection test to the app's servers.
 */
public class ToolBoxFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reaches into the host activity's layout, so the host must contain tv_zhibo_set_title. If
        // it does not, title is null and setText throws.
        TextView title = (TextView) getActivity().findViewById(R.id.tv_zhibo_set_title);
        title.setText("网络检测");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        Button ping = new Button(getContext());
        ping.setText("网络检测");
        ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test itself runs in ZhiboPingActivity; this page only launches it.
                startActivity(new Intent(getContext(), ZhiboPingActivity.class));
            }
        });
        layout.addView(ping);
        return layout;
    }
}
