/*
 * Page of author records from a list response: code, message, page_sum, num and a list of
 * AuthorInfo. AuthorInfo carries two sets of id, name and price fields. Its getters fall back from
 * one field to the other when the first is empty or zero.
 */
package com.dravonia.vediochat.homepage.ui.entity;

import android.text.TextUtils;

import com.dravonia.vediochat.settting.userinfo.entity.VideoAbsInfo;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.List;

public class VideoAuthorInfo implements Serializable {

    public int code;
    public String msg;
    public int page_sum;
    public int num;
    public List<AuthorInfo> info;

    public static class AuthorInfo extends VideoAbsInfo implements Serializable{

        public long a_id;
        public String u_name;
        public int photo_num;
        public int ph_id;
        public int level_id;
        public int sex;
        private String signature;

        public String nick_name;
        public int base_lid;
        public String place;
        public int price;
        public int aprice;
        public int vprice;
        public  int status;
        public  long anchor_id;

        public long getId() {
            // An a_id of 0 counts as unset: with a_id 0 and anchor_id 42, the result is 42.
            return a_id==0?anchor_id:a_id;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getNickName() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one makes nick_name
            // the result.
            return TextUtils.isEmpty(u_name)?nick_name:u_name;
        }

        public String getSignature() {
            try {
                // A null signature or a bad percent escape throws inside decode; the exception is
                // logged and an empty string is returned. For example, "a+b%20c" decodes to "a b
                // c".
                return URLDecoder.decode(signature, "utf8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public int getVprice() {
            // Same fallback as getId: vprice 0 with price 30 returns 30.
            return   vprice==0?price:vprice ;
        }

    }
}
