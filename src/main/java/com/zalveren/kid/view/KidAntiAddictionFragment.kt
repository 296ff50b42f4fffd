/*
 * Lock page shown when youth-mode use is blocked, either by the night curfew or by the daily time
 * limit. newInstance stores the reason in the arguments, and onViewCreated picks the message from
 * it and wires up the controls. The next button stays disabled until the separated password field
 * reports a complete entry. Tapping the button sends the password to KidHttp, and the
 * forgot-password link swaps in KidFindPwdFragment.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.http.KidException
import com.zalveren.http.KidHttp
import com.zalveren.kid.KidService
import com.zalveren.kid.KidUtil
import com.zalveren.kid.toast

import kotlinx.coroutines.launch

class KidAntiAddictionFragment : BaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.fragment_kid_anti_addiction
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        val id = v?.id
        when (id) {
            R.id.btn_next -> {
                // The password goes to updateLockStatus with status 4. KidService starts and the
                // lock page goes only if that call returns without a KidException.
                launch {
                    try {
                        KidHttp.instanceLazy.updateLockStatus(4, requireView().findViewById<SeparatedEditText>(R.id.etPwd).text.toString())
                        KidService.start(activity)
                        // commitAllowingStateLoss lets the removal go ahead even if the coroutine
                        // resumes after the activity has saved its state, where commit would
                        // throw.
                        fragmentManager?.beginTransaction()?.remove(this@KidAntiAddictionFragment)?.commitAllowingStateLoss()
                    } catch (e: KidException) {
                        // When the password is rejected, the field is emptied so the guardian has
                        // to type it again, and the message from the exception is toasted.
                        requireView().findViewById<SeparatedEditText>(R.id.etPwd).clear()
                        toast(activity, e.msg)
                    }
                }
            }
            R.id.tv_find_pwd -> {
                //forget pwd
                val fragment = KidFindPwdFragment.newInstance()
                fragmentManager?.beginTransaction()?.run {
                    replace(KidUtil.containerId, fragment, fragment.javaClass.simpleName)
                    // Putting this on the back stack means Back returns to this lock page instead
                    // of leaving it.
                    addToBackStack("找回密码")
                    commit()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            this.timeInterval = arguments!!.getInt("timeInterval", 0)
            // Only 1 picks the curfew text. Any other value picks the daily-limit text, such as 0
            // (the default when the key is absent) or 2.
            requireView().findViewById<TextView>(R.id.tv_content).text = if (timeInterval == 1)
                "为了保障充足的休息时间，您在每日22时至次日6时期间无法使用${KidUtil.kidUser?.appName}，或由监护人输入密码后继续使用。"
            else
                "今日您已累计使用${KidUtil.kidUser?.appName}40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。"
        }
        requireView().findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_find_pwd).setOnClickListener(this)
        requireView().findViewById<SeparatedEditText>(R.id.etPwd)
            .setTextChangedListener(object : SeparatedEditText.TextChangedListener {
                // The button is enabled only while the field reports a full entry, so an
                // incomplete password cannot be sent.
                override fun onTextComplete(text: CharSequence?) {
                    requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = true
                }

                override fun onTextIncomplete(text: CharSequence?) {
                    requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = false
                }
            })
    }
    private var timeInterval = 0

    companion object {
        fun newInstance(timeInterval: Int): KidAntiAddictionFragment {
            val fragment = KidAntiAddictionFragment()
            val args = Bundle()
            args.putInt("timeInterval", timeInterval)
            fragment.arguments = args
            return fragment
        }
    }

}
