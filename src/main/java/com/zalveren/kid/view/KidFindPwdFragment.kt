/*
 * Password-recovery page that shows one text explaining how to request a reset by email, built
 * from the current KidUtil.kidUser.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.kid.KidUtil

class KidFindPwdFragment : BaseFragment() {


    override fun getLayoutId(): Int = R.layout.fragment_kid_find_pwd
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // KidUtil.kidUser must be set before this view is created, or the !! throws a
        // NullPointerException. After that check, the later uses of the local value are smart-cast
        // to non-null.
        val kidUser = KidUtil.kidUser
        requireView().findViewById<TextView>(R.id.email).text = "若您需要重置时间锁或青少年模式的密码，" +
                "请您发送邮件至${kidUser!!.email}，主题命名为【您的${kidUser.appName}ID+" +
                "青少年密码重置】。\n邮件中请您上传本人手持身份证和写有“仅用于${kidUser.appName}密码重置”" +
                "纸张的照片，要求本人、身份证和纸张在同一照片中，且字迹清晰可辨。\n" +
                "您的资料仅用于密码重置申诉，${kidUser.appName}不会泄露您的个人信息，并会尽快为您处理。"
    }

    companion object {
        fun newInstance(): KidFindPwdFragment {
            val args = Bundle()
            val kidFindPwdFragment = KidFindPwdFragment()
            kidFindPwdFragment.arguments = args
            return kidFindPwdFragment
        }
    }
}
