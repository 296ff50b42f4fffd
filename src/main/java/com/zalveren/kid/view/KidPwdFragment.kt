/*
 * Runs a password flow for teen mode as a chain of KidPwdFragment instances on the back stack, one
 * per step, with the type argument choosing the step. Type 0 sets a password, 1 confirms it, 2
 * checks the old password before a change, and 3 checks the password to turn the mode off. Each
 * step hands its result forward in the arguments: lastPwd holds the first entry to confirm, and
 * oldPwd holds the verified old password. A KidException from any KidHttp call clears the input
 * and shows its message.
 */
package com.zalveren.kid.view

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.TextView
import com.tg.kid.R
import com.zalveren.base.BaseFragment
import com.zalveren.http.KidException
import com.zalveren.http.KidHttp
import com.zalveren.kid.KidService
import com.zalveren.kid.KidUtil
import com.zalveren.kid.showToast
import kotlinx.coroutines.launch

class KidPwdFragment : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance(type: Int, lastPwd: String?, oldPwd: String?): KidPwdFragment {
            val args = Bundle()
            args.putInt("type", type)
            args.putString("lastPwd", lastPwd)
            args.putString("oldPwd", oldPwd)
            val fragment = KidPwdFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Replaces the content of KidUtil.containerId and adds it to the back stack, so Back goes
         * to the previous step; a null manager makes the call do nothing.
         */
        fun showPage(
            manager: FragmentManager?,
            type: Int = 0,
            lastPwd: String? = null,
            oldPwd: String? = null
        ) {
            manager?.beginTransaction()
                ?.replace(
                    KidUtil.containerId,
                    newInstance(type, lastPwd, oldPwd),
                    KidPwdFragment::class.java.simpleName
                )
                ?.addToBackStack("")
                ?.commit()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kid_pwd
    }

    /**
     * These are filled from the arguments in onViewCreated before refreshViews runs, and
     * submitPassword reads them later.
     */
    private var type = 0
    private var lastPwd: String? = null
    private var oldPwd: String? = null
    /**
     * The find-password link is shown only for types 2 and 3, the steps that ask for an existing
     * password; a type outside 0 to 3 leaves the layout's own texts.
     */
    fun refreshViews() {
        val desc = requireView().findViewById<TextView>(R.id.tv_desc)
        val tip = requireView().findViewById<TextView>(R.id.tv_tip)
        val next = requireView().findViewById<KidButton>(R.id.btn_next)
        val findPwd = requireView().findViewById<TextView>(R.id.tv_find_pwd)
        when (type) {
            0 -> {
                desc.text = "设置密码"
                tip.text = "请输入四位密码"
                next.text = "下一步"
                findPwd.visibility = View.GONE
            }
            1 -> {
                desc.text = "确认密码"
                tip.text = "请再次输入密码"
                next.text = "确认"
                findPwd.visibility = View.GONE
            }
            2 -> {
                desc.text = "修改密码"
                tip.text = "请输入原密码"
                next.text = "下一步"
                findPwd.visibility = View.VISIBLE
            }
            3 -> {
                desc.text = "关闭青少年模式"
                tip.text = "请输入密码确认"
                next.text = "确认"
                findPwd.visibility = View.VISIBLE
            }
        }
    }

    private fun submitPassword() {
        // A KidException from any KidHttp call below skips the rest of that branch, so no service
        // change, restart or page change happens.
        launch {
            val pwdView = requireView().findViewById<SeparatedEditText>(R.id.etPwd)
            try {
                val pwd = pwdView.text.toString()

                when (type) {
                    0 -> {
                        // The first entry becomes lastPwd of the confirm step; oldPwd passes
                        // through, staying null for a first setup and holding the checked old
                        // password during a change.
                        showPage(fragmentManager, 1, pwd, oldPwd)
                    }
                    1 -> {
                        if (lastPwd != pwd) {
                            pwdView.clear()
                            showToast(activity, "您两次输入的密码不一致哦")
                        } else {
                            // A null oldPwd means the chain did not pass through type 2, so
                            // confirming switches the mode on with lock status 1; otherwise the
                            // old password is replaced.
                            if (oldPwd == null) {
                                KidHttp.instanceLazy.updateLockStatus(1, pwd)
                                KidService.openService(activity)
                                showToast(activity, "青少年模式已开启")
                            } else {
                                KidHttp.instanceLazy.updatePassword(oldPwd!!, pwd)
                                activity?.finish()
                                showToast(activity, "密码修改成功")
                            }
                            if (context != null) {
                                KidUtil.restartApp(context!!)
                            }
                        }
                    }
                    2 -> {
                        KidHttp.instanceLazy.checkPassword(pwd)
                        // This runs only if checkPassword did not throw; the entered password
                        // becomes oldPwd of the new type 0 step.
                        showPage(fragmentManager, 0, lastPwd, pwd)
                    }
                    3 -> {
                        // Sends lock status 2 with the entered password, where the confirm step
                        // sends 1 when the mode is switched on.
                        KidHttp.instanceLazy.updateLockStatus(2, pwd)
                        KidService.closeService(activity)
                        showToast(activity, "青少年模式已关闭")
                        KidUtil.restartApp(requireContext())
                    }
                }
            } catch (it: KidException) {
                // Clearing the field makes the user type the whole code again.
                pwdView.clear()
                showToast(activity, it.msg)
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                submitPassword()
            }
            R.id.tv_find_pwd -> {
                val fragment = KidFindPwdFragment.newInstance()
                fragmentManager?.beginTransaction()
                    ?.replace(KidUtil.containerId, fragment, fragment.javaClass.simpleName)
                    ?.addToBackStack("找回密码")
                    ?.commit()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            type = it.getInt("type")
            lastPwd = it.getString("lastPwd")
            oldPwd = it.getString("oldPwd")
        }

        refreshViews()
        requireView().findViewById<KidButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_find_pwd).setOnClickListener(this)
        // The next button is enabled only while the input reports a complete entry, so
        // submitPassword runs only on a full entry.
        requireView().findViewById<SeparatedEditText>(R.id.etPwd).setTextChangedListener(object :
            SeparatedEditText.TextChangedListener {
            override fun onTextComplete(text: CharSequence?) {
                requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = true
            }

            override fun onTextIncomplete(text: CharSequence?) {
                requireView().findViewById<KidButton>(R.id.btn_next).isEnabled = false
            }
        })
    }


}
