/*
 * Base MVP activity that adds a short $ view lookup and a permission flow. requestBasePermission
 * stores the permissions and callback, then asks PermissionUtils to check and request them with
 * request code 100. onRequestPermissionsResult hands the result back to PermissionUtils with those
 * stored values.
 */
package com.dravonia.myshortvideo.common;

import android.os.Bundle;
import android.view.View;

import com.brirovio.sina.dr.lib.permission.PermissionSetting;
import com.brirovio.sina.dr.lib.permission.PermissionUtils;
import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBaseActivity;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSharedP;

public abstract class ShortBaseActivity<P extends BasePresenter> extends MvpBaseActivity<P> {
    protected UtilSharedP sharedPrefs;
    private PermissionUtils.PermissionGrant permissionGrant;
    private String[] permissions;

    @Override
    public <T extends View> T $(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("sort", -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permissions stored by requestBasePermission rather than the array from the
        // system, so results match only when requestBasePermission ran first.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, this.permissions, grantResults, permissionGrant, true);
    }

    public void requestBasePermission(String[] permissions, PermissionUtils.PermissionGrant permissionGrant, PermissionSetting setting) {
            // Any null argument makes the call do nothing, leaving earlier permissions and
            // callback in place.
            if (null == permissions || null == permissionGrant || null == setting) {
                return;
            }
            this.permissions = permissions;
            this.permissionGrant = permissionGrant;
            sharedPrefs = UtilManager.getInstance().getSharedPrefs(getApplicationContext());
            PermissionUtils.checkAndRequestPermissions(this, 100, sharedPrefs, permissions, permissionGrant, true, setting);
    }
}
