/*
 * Dialog listing three permission rows (notifications, camera, microphone) with their current
 * grant state. Tapping an ungranted row starts the matching fix: notification settings for row 0,
 * a runtime permission request for rows 1 and 2. Row positions are the link between
 * loadPermissions and onItemClick, so their order must stay in step.
 */
package com.dravonia.vediochat.settting.help;

import android.Manifest;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapLinearLayoutManager;
import com.dravonia.vediochat.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;

import java.util.List;

/**
 * 权限相关的提示信息
 */

public class PermissionDialog extends BaseShowDialog implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    /**
     * Created in initView. The item click handler reads rows back through this field.
     */
    private PermissionAdapterEx adapter;

    public PermissionDialog(Context context) {
        super(context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView userList = (RecyclerView) findViewById(R.id.rv_permission);
        // The wrap-content linear manager lets the list size to its three rows inside the centred
        // dialog.
        userList.setLayoutManager(new WrapLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new PermissionAdapterEx(R.layout.item_permssion_help);

        // The adapter is attached before data is added, so the rows appear as soon as
        // loadPermissions fills it.
        adapter.bindToRecyclerView(userList);
        adapter.setOnItemClickListener(this);
        loadPermissions();
    }

    /**
     * Insertion order sets the positions 0, 1 and 2 that onItemClick decodes. Each grant flag is
     * read once, at dialog creation.
     */
    private void loadPermissions() {
        adapter.addData(new Permission(getContext().getString(R.string.notify_permission), R.mipmap.icon_notify, NotificationsUtils.isNotificationEnabled(getContext())));
        adapter.addData(new Permission(getContext().getString(R.string.camera_permission), R.mipmap.icon_camera, AndPermission.hasPermission(getContext(), Manifest.permission.CAMERA)));
        adapter.addData(new Permission(getContext().getString(R.string.mic_permission), R.mipmap.icon_mic, AndPermission.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Permission permission = (Permission) this.adapter.getItem(position);

        // Granted rows do nothing and leave the dialog open. Every other tap closes it below.
        if (permission.isGranted()) {
            return;
        }

        // Position 0 is notifications, which are changed in system settings rather than by a
        // runtime request.
        if (position == 0) {
            NotificationsUtils.openNotificationSettings(getContext(), 0);
        } else {
            // Only positions 1 and 2 exist besides 0, so one of the two branches always assigns a
            // name.
            String permissionName = "";

            if (position == 1) {
                permissionName = Manifest.permission.CAMERA;
            } else if (position == 2) {
                permissionName = Manifest.permission.RECORD_AUDIO;
            }

            Request request = AndPermission.with(getContext());
            request.permission(permissionName);
            // Fixed request code. The callbacks below ignore it.
            request.requestCode(1003);
            // When the system asks for a rationale, the library's own rationale dialog explains
            // the request before retrying.
            request.rationale(new RationaleListener() {
                @Override
                public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                    AndPermission.rationaleDialog(getContext(), rationale).show();
                }
            });
            // Both outcomes are left empty. The list is not refreshed, and the new state shows
            // only on the next opening.
            request.callback(new PermissionListener() {
                @Override
                public void onFailed(int requestCode, List<String> grantPermissions) {

                }

                @Override
                public void onSucceed(int requestCode, List<String> deniedPermissions) {

                }
            });

            request.start();
        }

        // Runs straight after starting the request or settings, so the dialog closes before the
        // user answers.
        dismiss();
    }
}
