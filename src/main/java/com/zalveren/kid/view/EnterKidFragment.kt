/*
 * Introduction page for the youth mode: it fills two text views with the mode's rules, naming the
 * host app from KidUtil.kidUser, and its next button hands off to KidPwdFragment to set a
 * password.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

class EnterKidFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_enter_kid
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv1 = view.findViewById<TextView>(R.id.tv_1)
        // Both app-name slots read kidUser through a safe call, so a missing user does not throw
        // here.
        tv1.text = "在青少年模式中，我们选择了一批适合青少年观看的内容，" +
                "且无法进行充值、购买和弹幕互动等操作，" +
                "附近、关注等功能也无法使用。" +
                "禁用时间无法使用${KidUtil.kidUser?.appName}，且单日使用时长超过规定时长后，" +
                "需要输入密码才能继续使用${KidUtil.kidUser?.appName}。"

        val tv3 = view.findViewById<TextView>(R.id.tv_3)
        tv3.text = "禁用时间：22:00-6:00\n" +
                "该时间段内在青少年模式下的用户无法使用${KidUtil.kidUser?.appName}。"
        view.findViewById<KidButton>(R.id.btn_next).setOnClickListener {
            // showPage gets the fragment manager this fragment is attached to, which is null once
            // the fragment is detached.
            KidPwdFragment.showPage(fragmentManager)
        }
    }

    companion object {
        fun newInstance(): EnterKidFragment {
            val args = Bundle()
            val enterKidFragment = EnterKidFragment()
            enterKidFragment.arguments = args
            return enterKidFragment
        }
    }

}
