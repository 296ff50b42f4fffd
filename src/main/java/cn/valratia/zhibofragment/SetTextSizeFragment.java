/*
 * Shows a text-size slider and three sample lines, applies the chosen size to the samples and
 * saves it under the "ChatSize" key. When the view is created, leading characters of the first two
 * samples are coloured opaque yellow. The stored size is then read, falling back to a base of 4.5
 * dp converted to pixels, and the slider's start position is derived from its offset from that
 * base. Each slider step adds 2 to the base, so saving a position and restoring it go through the
 * same arithmetic.
 */
package cn.valratia.zhibofragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.widget.TextSizeSelector;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.zhifu.live.R;

public class SetTextSizeFragment extends Fragment {

    private TextView contentView1;
    private TextView contentView2;
    private TextView contentView3;

    public static SetTextSizeFragment newInstance() {
        return new SetTextSizeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_set_text_size, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = (TextView) getActivity().findViewById(R.id.tv_zhibo_set_title);
        tvTitle.setText("字体大小");
        TextSizeSelector textSizeSelector = (TextSizeSelector) view.findViewById(R.id.textSizeBar);
        contentView1 = (TextView) view.findViewById(R.id.content1);
        contentView2 = (TextView) view.findViewById(R.id.content2);
        contentView3 = (TextView) view.findViewById(R.id.content3);
        SpannableString spanString1 = new SpannableString(contentView1.getText());
        // The span ends at index 4 here and 3 below, so the layout texts must be at least that
        // long or setSpan throws.
        spanString1.setSpan(new ForegroundColorSpan(0xFFFFFF00), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView1.setText(spanString1);
        SpannableString spanString2 = new SpannableString(contentView2.getText());
        spanString2.setSpan(new ForegroundColorSpan(0xFFFFFF00), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView2.setText(spanString2);
        // The base depends on screen density: at a density of 2, 4.5 dp gives 9.
        int defaultDim = DensityUtil.dp2px(4.5f);
        int defaultTextSize = SharedPreferencedUtils.getInt(getContext(), "ChatSize", defaultDim);
        // Worked example: a stored 15 with a base of 9 gives an offset of 6.
        int sizeOffset = defaultTextSize - defaultDim;
        if (sizeOffset != 0)
        {
            // Each step is 2, so an offset of 6 gives position 3, and integer division drops any
            // odd remainder.
            textSizeSelector.setDefaultPosition(sizeOffset / 2);
            contentView1.setTextSize(defaultTextSize);
            contentView2.setTextSize(defaultTextSize);
            contentView3.setTextSize(defaultTextSize);
        }
        else
        {
            // A zero offset leaves the slider at its own default position and applies the base
            // size.
            contentView1.setTextSize(defaultDim);
            contentView2.setTextSize(defaultDim);
            contentView3.setTextSize(defaultDim);
        }
        textSizeSelector.setOnPointResultListener(new TextSizeSelector.OnPointResultListener() {
            @Override
            public void onPointResult(int position) {
                int fontSize = 0;
                int defaultDim = DensityUtil.dp2px(4.5f);
                switch (position) {
                    case 0:
                        // Gives the same value the default branch would give for position 0.
                        fontSize = defaultDim;
                        break;
                    default:
                        // For example, with a base of 9, position 2 gives 9 + 4 = 13.
                        fontSize = defaultDim + position * 2;
                        break;
                }
                contentView1.setTextSize(fontSize);
                contentView2.setTextSize(fontSize);
                contentView3.setTextSize(fontSize);
                // Saved on every slider result, so the size persists without any confirm step.
                SharedPreferencedUtils.putInt(getContext() , "ChatSize", fontSize);
            }
        });
    }
}
