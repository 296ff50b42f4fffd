/*
 * Shows the screen users see while teen mode is on, filling two texts with the current user's name
 * from KidUtil.currentUser and sending both buttons into KidPwdFragment. The next button opens it
 * as type 3, which asks for the password to turn the mode off. The change-password link opens it
 * as type 2, which asks for the old password.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

class KidIsProtectedFragment : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance(): KidIsProtectedFragment {
            val args = Bundle()
            val fragment = KidIsProtectedFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kid_is_protected
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                // The new step replaces this screen in the shared container and goes on the back
                // stack, so Back returns here.
                KidPwdFragment.showPage(fragmentManager, 3)
            }
            R.id.tv_change_pwd -> {
                KidPwdFragment.showPage(fragmentManager, 2)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null currentUser makes the template insert the text "null" where the name goes.
        requireView().findViewById<TextView>(R.id.tv_1).text =
            "在青少年模式中，我们选择了一批适合青少年观看的内容，且无法进行充值、打赏等操作，每日晚22时至次日早6时期间无法使用${KidUtil.currentUser?.name}。 "

        requireView().findViewById<TextView>(R.id.tv_2).text =
            "青少年模式是${KidUtil.currentUser?.name}为促进青少年健康成长做出的一次尝试，我们优先针对核心场景进行了优化，也将继续致力于优化更多场景。"



        requireView().findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_change_pwd).setOnClickListener(this)
    }


}
