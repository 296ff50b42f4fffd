/*
 * Builds the screen where the signed-in user edits their own profile. onCreate registers with
 * EventBus and asks for the user's profile, tagged with REQUEST_ID; the reply arrives as an
 * EventUserExInfo event and fills the photo and video grids, labels and text fields. Picker
 * dialogs return their choices through EventBus events, and the label and media screens return
 * theirs through onActivityResult. Each choice updates a view and records the field in the shared
 * OpUserInfo.Update. Saving sends that update when something changed; the EventUserUpdate reply
 * closes the screen with result 1. Photo and video change events trigger a fresh profile load with
 * the same REQUEST_ID.
 */
package com.dravonia.vediochat.settting.userinfo.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nex3z.flowlayout.FlowLayout;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.dravonia.myshortvideo.event.EventUserGetVideoPathUpdate;
import com.dravonia.myshortvideo.ui.cropvideo.CropVideoActivity;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.OpUserInfo;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.edit.labels.LabelsWrap;
import com.dravonia.vediochat.settting.userinfo.edit.photo.PhotoLogic;
import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.VideoLogic;
import com.dravonia.vediochat.settting.userinfo.event.EventCitySelect;
import com.dravonia.vediochat.settting.userinfo.event.EventMaritalSelect;
import com.dravonia.vediochat.settting.userinfo.event.EventNumberSelect;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;
import com.dravonia.vediochat.settting.userinfo.event.EventUserPhotoOp;
import com.dravonia.vediochat.settting.userinfo.event.EventUserUpdate;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;
import com.dravonia.vediochat.settting.userinfo.ui.TextViewUtil;
import com.dravonia.vediochat.settting.userinfo.ui.UserInfoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives every click on the screen, and receives the EventBus events from the moment onCreate
 * registers it until onDestroy unregisters it.
 */
public class UserInfoEditActivity extends FragmentActivityEx implements View.OnClickListener {

    /**
     * Owns the photo grid; it is created in onCreate before initViews, because initPhotoList hands
     * it the RecyclerView.
     */
    private PhotoLogic photoLogic;
    /**
     * Owns the short-video grid; like photoLogic, it must exist before initViews runs
     * initVideoList.
     */
    private VideoLogic videoLogic;

    private FlowLayout tabLayout;
    private FlowLayout likeLayout;

    /**
     * Ids of the selected interests, and likeIds is what openTabSelect sends as the preselection.
     * It is null until a profile load or a label result sets it, and parseIds can set it back to
     * null for an empty interest string.
     */
    private ArrayList<Integer> likeIds;
    /**
     * Ids of the selected user labels, with the same life cycle as likeIds.
     */
    private ArrayList<Integer> tabIds;

    private OpUserInfo opUserInfo;
    /**
     * Collects only the fields the user changed on this screen; saveUserInfo sends it and then
     * resets it.
     */
    private OpUserInfo.Update update;

    /**
     * Created lazily by whichever of handleVideoResult, onGetVideoPathToUpload or saveUserInfo
     * runs first, and reused afterwards.
     */
    private LiveProgressDialog progressDialog;

    /**
     * Request code the caller receives results under: 1 after a successful save, RESULT_CANCELED
     * when nothing changed.
     */
    public static final int REQUEST_EDIT = 0x001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_eidt);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);

        // Registration comes before the profile request below, so the EventUserExInfo reply can
        // reach onLoadUserInfo.
        EventBus.getDefault().register(this);
        photoLogic = new PhotoLogic();
        videoLogic = new VideoLogic();

        initViews();

        // opUserInfo sends updates, and update collects the edits; both are used only by the click
        // and event handlers, which run after onCreate.
        opUserInfo = new OpUserInfo();
        update = new OpUserInfo.Update();

        // onLoadUserInfo drops every EventUserExInfo whose request id differs from REQUEST_ID, so a
        // request sent with another id leaves the screen unfilled.
        VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), VideoChatUserExS.getInstance().getSelfUserEx().getUser_id(), REQUEST_ID);
    }

    private int mediaType;

    public void setMediaType(int type) {
        mediaType = type;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Opens the editor for a result, so the caller can tell from the result code whether the
     * profile was saved.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UserInfoEditActivity.class), REQUEST_EDIT);
    }

    private void initViews() {
        // The edit icons for labels and interests are made visible here, then wired to onClick.
        findViewById(R.id.iv_user_edit_tab).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_user_edit_like).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_user_edit_tab).setOnClickListener(this);
        findViewById(R.id.iv_user_edit_like).setOnClickListener(this);
        initPhotoList();
        initVideoList();

        findViewById(R.id.v_user_height_click).setOnClickListener(this);
        findViewById(R.id.v_user_weight_click).setOnClickListener(this);
        findViewById(R.id.v_user_marital_click).setOnClickListener(this);
        findViewById(R.id.v_user_city_click).setOnClickListener(this);
        findViewById(R.id.v_user_nick_click).setOnClickListener(this);
        findViewById(R.id.v_user_sex_click).setOnClickListener(this);
        findViewById(R.id.v_user_age_click).setOnClickListener(this);
        findViewById(R.id.v_user_star_click).setOnClickListener(this);
        findViewById(R.id.v_user_tipinfo_click).setOnClickListener(this);
        findViewById(R.id.iv_user_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        initFlowLayouts();
    }

    private void initFlowLayouts() {
        tabLayout = (FlowLayout) this.findViewById(R.id.rv_user_self_tab);
        // Each label area is limited to two rows of label views.
        tabLayout.setMaxRows(2);

        likeLayout = (FlowLayout) this.findViewById(R.id.tv_user_self_like);
        likeLayout.setMaxRows(2);
    }

    private void initVideoList() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_user_mp4);
        // Five-column vertical grid; the photo grid below uses the same layout.
        mRecyclerView.setLayoutManager(new WrapGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        videoLogic.setupRecycler(mRecyclerView, this);
    }

    private void initPhotoList() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_user_photos);
        mRecyclerView.setLayoutManager(new WrapGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        photoLogic.init(mRecyclerView, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_edit_tab) {
            // tabIds may still be null when no profile has loaded yet; it is passed on as it is.
            openTabSelect(tabIds, false);
        } else if (v.getId() == R.id.iv_user_edit_like) {
            openTabSelect(likeIds, true);
        } else if (R.id.v_user_height_click == v.getId()) {
            // Height picker covers 140 to 260 and starts at 170. The unit "CM" also serves as the
            // key onSelectUserNumber uses to route the picked value, so the two strings must
            // match.
            showNumberPicker(R.string.user_height, 140, 260, 170, "CM");
        } else if (R.id.v_user_weight_click == v.getId()) {
            // Weight picker covers 30 to 100 and starts at 50, keyed by "KG" in
            // onSelectUserNumber.
            showNumberPicker(R.string.user_weight, 30, 100, 50, "KG");
        } else if (R.id.v_user_marital_click == v.getId()) {
            showMaritalPicker();
        } else if (R.id.v_user_city_click == v.getId()) {
            CityPickDialog pickUtil = new CityPickDialog(this);
            pickUtil.show();
        } else if (R.id.iv_user_back == v.getId()) {
            finish();
        } else if (R.id.v_user_nick_click == v.getId()) {
            // Nickname, sex, age, star sign and self-introduction cannot be edited here; tapping
            // them only shows an explanatory toast.
            ZhiboUIUtils.showToast(this, this.getString(R.string.nick_change_tip));
        } else if (R.id.v_user_sex_click == v.getId()) {
            ZhiboUIUtils.showToast(this, this.getString(R.string.sex_change_tip));
        } else if (R.id.v_user_age_click == v.getId()) {
            ZhiboUIUtils.showToast(this, this.getString(R.string.age_change_tip));
        } else if (R.id.v_user_star_click == v.getId()) {
            ZhiboUIUtils.showToast(this, this.getString(R.string.star_change_tip));
        } else if (R.id.v_user_tipinfo_click == v.getId()) {
            ZhiboUIUtils.showToast(this, this.getString(R.string.tipinfo_change_tip));
        } else if (R.id.tv_save == v.getId()) {
            saveUserInfo();
        }
    }

    /**
     * An exception from setRange is printed, and the dialog is still shown with whatever range it
     * holds.
     */
    private void showNumberPicker(int resId, int min, int max, int current, String unit) {
        NumberPickDialog dialog = new NumberPickDialog(this, this.getString(resId));
        try {
            dialog.setRange(min, max, current, unit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    private void openTabSelect(ArrayList<Integer> ids, boolean isLike) {
        TabSelectActivity.start(this, isLike, ids);
    }

    /**
     * Builds the output Uri for the crop intent from photoLogic's photo path. Above API 22 it uses
     * FileUtils.getUriForFile; older versions use a plain file Uri. The result returns under
     * request code 3.
     */
    private void openCamera() {
        File file = new File(photoLogic.getPhotoPath());
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            uri = FileUtils.getUriForFile(this, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent cameraIntent = PhotoDialog.getCropIntent(uri, this);
        startActivityForResult(cameraIntent, 3);
    }

    private void showMaritalPicker() {
        MaritalPickDialog dialog = new MaritalPickDialog(this);
        try {
            // The picker always opens on the unmarried option, whatever the loaded status is.
            dialog.setMaritalStatus(getString(R.string.is_unmarried));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Any cancelled result returns at once. Label results are handled before the null check, so
     * their Intent must carry the "data" bundle. Request 1 opens the camera without needing data.
     * For requests 2, 3 and 4, a null Intent stops processing, and super is called only when data
     * is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == TabSelectActivity.REQUEST_LIKE) {
            handleLabelResult(data, true);
        }
        if (requestCode == TabSelectActivity.REQUEST_LABEL) {
            handleLabelResult(data, false);
        }
        if (requestCode == 1) {
            openCamera();
        }
        if (data == null) {
            return;
        }
        // Request 2 is a picked image, which is sent on to cropping; request 3 is the crop result;
        // request 4 is a picked video.
        if (requestCode == 2) {
            cropPhoto(data);
        }
        if (requestCode == 3) {
            handleCapturedPhoto();
        }
        if (requestCode == 4) {
            handleVideoResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * On KitKat and later, the picked Uri is converted through GetKikatUtil.getContentUri before
     * cropping; the crop result comes back as request 3.
     */
    private void cropPhoto(Intent data) {
        Uri uri = null;//裁剪图片uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4及以上系统使用这个方法处理图片
            uri = GetKikatUtil.getContentUri(this, data.getData());
        } else {
            uri = data.getData();
        }
        Intent intent = PhotoDialog.getCropIntent(uri, this);
        startActivityForResult(intent, 3);
    }

    /**
     * Reads the crop output from PhotoDialog's static cropUri and cropPath. Nothing is uploaded
     * when no crop Uri was set.
     */
    private void handleCapturedPhoto() {
        if (PhotoDialog.cropUri != null) {
            String path = PhotoDialog.cropPath;
            photoLogic.compressAndUpload(path);
        }
    }

    /**
     * The progress dialog is only created here; onGetVideoPathToUpload shows it once the crop
     * screen reports a path.
     */
    private void handleVideoResult(Intent data) {
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(this);
        }
        String path = GetKikatUtil.getPath(this, data.getData());
        Log.d("TAG", "path=" + path);
        long time = 0;
        if (!TextUtils.isEmpty(path)) {
            time = UserInfoActivity.getPlayTime(path);
        }
        double size = FileUtils.getFileSize(path, 3);
        // A video is accepted only when both checks hold: play time of at least 5000 (0 when the
        // path is empty) and size of at most 5 in the unit chosen by the argument 3 to
        // getFileSize. Otherwise a toast is shown and nothing is launched.
        if (time >= 5000 && size <= 5) {
            // Starts the video crop screen with the Add operation and a start value of 0.
            CropVideoActivity.launch(this, false, path, 0, LocalUserBean.VideoOperation.Add);
        } else {
            ZhiboUIUtils.showToast(this, getString(R.string.chat_video_too_big_or_too_short));
        }
    }

    /**
     * Expects a bundle "data" holding an integer list "selected". If the matching LabelsWrap list
     * is null, it returns before anything changes. Otherwise it replaces the stored ids and builds
     * a comma string with a trailing comma, so [3, 7] becomes "3,7,". It also resolves each id to
     * its label text for display.
     */
    private void handleLabelResult(Intent data, boolean isLike) {
        Bundle bundleExtra = data.getBundleExtra("data");
        ArrayList<Integer> intArray = bundleExtra.getIntegerArrayList("selected");
        ArrayList<String> strArray = new ArrayList<>();
        if (isLike) {
            if (LabelsWrap.interests == null) {
                return;
            }
            if (likeIds == null) {
                likeIds = new ArrayList<>();
            }
            likeIds.clear();
            likeIds.addAll(intArray);
            StringBuffer ids = new StringBuffer();
            if (intArray != null) {
                for (Integer i : intArray) {
                    ids.append(i).append(",");
                    strArray.add(LabelsWrap.interests.findLabelById(i));
                }
            }
            // The trailing comma is harmless when reading back, because String.split drops
            // trailing empty parts: parseIds("3,7,") yields [3, 7].
            update.setInterest(ids.toString());
            showLabels(likeLayout, R.id.tv_empty_like, strArray);
        } else {
            if (LabelsWrap.labels == null) {
                return;
            }
            if (tabIds == null) {
                tabIds = new ArrayList<>();
            }
            tabIds.clear();
            tabIds.addAll(intArray);
            StringBuffer ids = new StringBuffer();
            if (intArray != null) {
                for (Integer i : intArray) {
                    ids.append(i).append(",");
                    strArray.add(LabelsWrap.labels.findLabelById(i));
                }
            }
            update.setUserLabel(ids.toString());
            showLabels(tabLayout, R.id.tv_empty_tab, strArray);
        }
    }

    /**
     * A null or empty list clears the layout and returns without touching the empty-state view. A
     * non-empty list rebuilds the label views and hides the empty-state view with INVISIBLE, which
     * keeps its space in the layout.
     */
    private void showLabels(FlowLayout layout, int emptySet, List<String> list) {
        if (list == null || list.size() == 0) {
            layout.removeAllViews();
            return;
        }
        if (layout.getChildCount() != 0) {
            layout.removeAllViews();
        }
        for (String label : list) {
            layout.addView(TextViewUtil.createLabelView((this), label, Color.parseColor("#D484FF")));
        }
        this.findViewById(emptySet).setVisibility(View.INVISIBLE);
    }

    /**
     * Turns a comma list into ids. It returns null for null or empty input, and also for a string
     * of commas only, such as ",", which split turns into an empty array. Integer.parseInt throws
     * NumberFormatException for any part that is not a plain integer, for example " 3".
     */
    private ArrayList<Integer> parseIds(String commaList) {
        if (TextUtils.isEmpty(commaList)) {
            return null;
        }
        String[] labels = commaList.split(",");
        if (labels.length == 0) {
            return null;
        }
        ArrayList<Integer> ids = new ArrayList<>(10);
        for (String label : labels) {
            int id = Integer.parseInt(label);
            ids.add(id);
        }
        return ids;

    }

    /**
     * If any field changed, it shows the progress dialog, sends the update and resets it at once,
     * so the same fields are not sent again. The screen closes later, in onUpdateResult. If
     * nothing changed, it closes immediately with RESULT_CANCELED.
     */
    private void saveUserInfo() {
        if (update.isChanged()) {
            if (progressDialog == null) {
                progressDialog = new LiveProgressDialog(this);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            opUserInfo.updateUserInfo(getApplicationContext(), update);
            update.reset();
        } else {
            finish();
            setResult(RESULT_CANCELED);
        }
    }

    /**
     * Receives the cropped video path. An empty path is ignored; otherwise the dialog is shown and
     * the upload starts with the event's operation. The dialog is dismissed in onUserVideoOperate
     * when an add result arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVideoPathToUpload(EventUserGetVideoPathUpdate event) throws IOException {
        if (event == null || TextUtils.isEmpty(event.path)) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(this);
        }
        progressDialog.show();
        videoLogic.uploadVideo(event.path, event.operation);
    }

    /**
     * Replies tagged with another request id are ignored. A matching reply refreshes every field
     * from the loaded profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserInfo(EventUserExInfo exInfo) {
        if (exInfo.getCode() != REQUEST_ID) {
            return;
        }
        UserEx userEx = exInfo.getUserEx();
        photoLogic.loadPhotos(userEx);
        videoLogic.refreshVideos(userEx);

        showLabelsFromUser(userEx);

        // setValueText joins value and unit with a space, so a height of 170 shows as "170 CM".
        setValueText(R.id.tv_user_height_value, userEx.getHeight(), "CM");
        setValueText(R.id.tv_user_weight_value, userEx.getWeight(), "KG");

        {
            showMarital(userEx);
        }

        {
            TextView cityV = (TextView) findViewById(R.id.tv_city_value);
            cityV.setText(userEx.getPlace());
        }

        showUserInfo(userEx);
    }

    /**
     * Fills the fields that are read-only on this screen. The nickname goes into two views, the
     * value row and the header.
     */
    private void showUserInfo(UserEx userEx) {
        //昵称
        {
            TextView nickV = (TextView) findViewById(R.id.tv_nickname_value);
            nickV.setText(userEx.getNick_name());
            nickV = (TextView) findViewById(R.id.tv_user_nick_name);
            nickV.setText(userEx.getNick_name());
        }
        //性别
        {
            TextView sexV = (TextView) findViewById(R.id.tv_sex_value);
            sexV.setText(userEx.isMale() ? getString(R.string.male) : getString(R.string.female));
        }
        //年龄
        {
            TextView ageV = (TextView) findViewById(R.id.tv_age_value);
            // The age is turned into text by concatenation, because passing a bare int to setText
            // would be taken as a string resource id.
            ageV.setText("" + userEx.getAge());
        }
        //星座
        {
            TextView starV = (TextView) findViewById(R.id.tv_star_value);
            starV.setText(userEx.getStar(getApplicationContext()));
        }

        //自我介绍
        {
            TextView tipinfoV = (TextView) this.findViewById(R.id.tv_self_tip);
            tipinfoV.setText(userEx.getSignature());
        }
    }

    /**
     * Compares the localized marriage text from the profile against the localized unmarried
     * string.
     */
    private void showMarital(UserEx stateDes) {
        TextView marriedV = (TextView) findViewById(R.id.tv_user_marital_value);
        final String MARRIED = this.getString(R.string.is_married);
        String unMarriedD = this.getString(R.string.is_unmarried);
        String marriage = stateDes.getMarriage(this.getApplicationContext());
        String st;
        // Only the unmarried text shows as unmarried; any other value shows as married.
        if (marriage.compareTo(unMarriedD) == 0) {
            st = unMarriedD;
        } else {
            st = MARRIED;
        }
        marriedV.setText(st);
    }

    /**
     * Both id lists are always replaced by the parsed profile values, even when no label views are
     * built. The layouts are rebuilt only when both the LabelsWrap list and the parsed ids are
     * non-null; otherwise they keep their previous contents.
     */
    private void showLabelsFromUser(UserEx userEx) {
        String positive = userEx.getInterest();
        likeIds = null;
        likeIds = parseIds(positive);
        if (LabelsWrap.interests != null && likeIds != null) {
            List<String> labels = new ArrayList<>(10);
            for (Integer i : likeIds) {
                labels.add(LabelsWrap.interests.findLabelById(i));
            }
            showLabels(likeLayout, R.id.tv_empty_like, labels);
        }

        String negative = userEx.getUser_label();
        tabIds = null;
        tabIds = parseIds(negative);
        if (LabelsWrap.labels != null && tabIds != null) {
            List<String> labels = new ArrayList<>(10);
            for (Integer i : tabIds) {
                labels.add(LabelsWrap.labels.findLabelById(i));
            }
            showLabels(tabLayout, R.id.tv_empty_tab, labels);
        }
    }

    private void setValueText(int resId, String number, String unit) {
        TextView textView = (TextView) findViewById(resId);
        textView.setText(number + " " + unit);
    }

    /**
     * Shows province text followed by city name. When the two are equal ignoring case, for example
     * province "X" and city "x", only the city name "x" is shown and stored in the update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCity(EventCitySelect event) {
        TextView cityV = (TextView) findViewById(R.id.tv_city_value);
        String city = event.getProvince().getPickerViewText() + event.getCity().getName();
        if (event.getProvince().getPickerViewText().compareToIgnoreCase(event.getCity().getName()) == 0) {
            city = event.getCity().getName();
        }
        cityV.setText(city);
        update.setPlace(city);
    }

    /**
     * The displayed text is the picked string itself. Only the exact married text maps to 1, and
     * any other text maps to 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserMarital(EventMaritalSelect select) {
        TextView marriedV = (TextView) findViewById(R.id.tv_user_marital_value);
        marriedV.setText(select.getMaritalStatus());
        int status = select.getMaritalStatus().compareTo(getString(R.string.is_married)) == 0 ? 1 : 2;
        update.setMarriage(status);
    }

    /**
     * Routes the picked value by its label: "CM" updates height, "KG" updates weight. Any other
     * label changes nothing. The value must parse as an integer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserNumber(EventNumberSelect select) {
        TextView textView = null;
        String unit = select.getLabel();
        switch (unit) {
            case "CM":
                textView = (TextView) findViewById(R.id.tv_user_height_value);
                update.setHeight(Integer.parseInt(select.getValue()));
                break;
            case "KG":
                textView = (TextView) findViewById(R.id.tv_user_weight_value);
                update.setWeight(Integer.parseInt(select.getValue()));
                break;
        }
        if (textView != null) {
            textView.setText(select.getValue() + " " + select.getLabel());
        }
    }

    /**
     * 用户信息更新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateResult(EventUserUpdate event) {
        // The event's content is not examined; any update reply ends the screen and reports result
        // 1 to the caller.
        progressDialog.dismiss();
        setResult(1);
        finish();
    }

    /**
     * Type 0 is an added photo, 1 a deleted photo and 2 a reorder. Any type, including unknown
     * ones, is followed by a profile reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhotoOperate(EventUserPhotoOp photoOp) {
        switch (photoOp.getType()) {
            case 0:
                //照片新增
                photoLogic.onPhotoAdded(photoOp);
                break;
            case 1:
                //照片删除
                photoLogic.onPhotoDeleted(photoOp);
                break;
            case 2:
                //头像更新
                photoLogic.onPhotoSorted(photoOp);
                break;
        }
        // The reload is tagged with REQUEST_ID so onLoadUserInfo accepts it. Unlike onCreate, it
        // uses the local user's AI user id and the extra true argument.
        VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), AppKernelManager.localUser.getAiUserId(), REQUEST_ID, true);
    }

    /**
     * Type 0, an added video, reloads the profile only when the result code is 0, and it always
     * dismisses the upload dialog. Type 1, a removed video, always reloads. Type 2 only updates
     * the grid and does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVideoOperate(EventUserVideoOp event) {
        boolean shouldRequest = false;
        switch (event.getType()) {
            case 0:
                videoLogic.addVideo(event);
                if (event.getCode() == 0) {
                    shouldRequest = true;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case 1:
                videoLogic.removeVideo(event);
                shouldRequest = true;
                break;
            case 2:
                videoLogic.onVideoUpdated(event);
                break;
        }
        if (shouldRequest) {
            VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), AppKernelManager.localUser.getAiUserId(), REQUEST_ID, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Tag shared by every profile load this screen starts; onLoadUserInfo uses it to filter out
     * replies meant for other screens.
     */
    private final static int REQUEST_ID = 1003;
}
