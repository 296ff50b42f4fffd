/*
 * Inflates the placeholder shown when a list is empty, chosen by a case-insensitive type letter; a
 * null or empty type returns null.
 */
package cn.valratia.main.homepage.tabcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.valratia.zhiboactivity.LoginActivity;

import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

/**
 * @Description: 空数据时候ListView的背景图
 */
public class EmptyViewWrap {
    public static View createViewByType(Context context,String type) {

        View view = null;
        // "B" goes to createGuanzhuView, "D" to the official game layout, and "A", "C" or any
        // other letter to empty_main_view.
        if(!TextUtils.isEmpty(type)){
            int layoutID;

            switch (type.toUpperCase()){
                case "A":
                    layoutID = R.layout.empty_main_view;
                    break;
                case "B":
                    layoutID = R.layout.empty_guanzhu_view;
                    break;
                case "C":
                    layoutID = R.layout.empty_main_view;
                    break;
                case "D":
                    layoutID = R.layout.empty_game_official_view;
                    break;
                default:
                    layoutID = R.layout.empty_main_view;
                    break;
            }
            if(layoutID==R.layout.empty_guanzhu_view){
               return createGuanzhuView(context);
            }
            view =  LayoutInflater.from(context).inflate(layoutID, null);
        }
        return view;
    }
    /**
     * When a sign-in type is set, the plain empty view is used; otherwise the guest view's login
     * button starts LoginActivity with request code 102 and slide animations, so context must be
     * an Activity.
     */
    private static View createGuanzhuView(final Context context){
        View view ;
        if(!SignInOut.getInstance().isSignTypeUnset()) {
            view =  LayoutInflater.from(context).inflate(R.layout.empty_guanzhu_view, null);
        } else{
            view =  LayoutInflater.from(context).inflate(R.layout.guanzhu_guest_view, null);
            view.findViewById(R.id.btn_guest_login).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZhiboUIUtils.startActivityWithAnimation((Activity) context, 102,
                            new Intent(context, LoginActivity.class), R.anim.slide_from_right, R.anim.slide_to_left);
                }
            });
        }
        return view;
    }
}
