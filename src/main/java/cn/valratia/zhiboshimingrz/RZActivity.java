package cn.valratia.zhiboshimingrz;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.brirovio.sina.libcommon.fragment.AuthenticateFragment;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.zhifu.live.R;

/**
 * Real-name authentication ("实名认证") of a user with a bound phone.
 */
public class RZActivity extends FragmentActivityEx {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fl_zhibo_content);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_zhibo_content, AuthenticateFragment.newInstance()).commit();
        }
    }
}
