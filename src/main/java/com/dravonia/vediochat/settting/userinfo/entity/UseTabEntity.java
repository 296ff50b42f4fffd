/*
 * Adapts a plain title to the tab layout's CustomTabEntity. Both icon getters return 0, so each
 * tab shows text only.
 */
package com.dravonia.vediochat.settting.userinfo.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

public class UseTabEntity implements CustomTabEntity {
    private String mTitle;

    @Override
    public String getTabTitle() {
        return mTitle;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

    public UseTabEntity(String title) {
        mTitle = title;
    }
}
