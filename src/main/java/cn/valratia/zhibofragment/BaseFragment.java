/*
 * Base fragment that swaps fragments inside the container with id cly_root. showFragment replaces
 * the container's content and records the step on the back stack under the given tag. popFragment
 * pops back inclusively to that tag, which removes that entry and every entry above it. Each
 * resume calls HMTAgentUtil.init.
 */
package cn.valratia.zhibofragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.zhifu.live.R;

public class BaseFragment extends Fragment {
    public void showFragment(Fragment fragment,String tag){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.cly_root,fragment,tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    public void popFragment(String tag){
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(tag,FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.init(getContext());
    }
}
