/*
 * Provides a search screen that posts the typed keyword on EventBus as a SearchEvent. Two result
 * fragments, by ID and by nickname, are switched by a radio group. onCreate sets the layout and
 * fragmentManager before initVars, because initVars ends by checking the ID button, which fires
 * the listener and runs showFragment(0) at once. showFragment looks both fragments up by tag,
 * hides any that exist, and then adds or shows the chosen one in a single transaction. The
 * keyboard search action and the search icon both reject an empty keyword with a toast.
 */
package cn.valratia.zhiboactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.SearchEvent;
import cn.valratia.zhibofragment.SearchIDFragment;
import cn.valratia.zhibofragment.SearchNickameFragment;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends FragmentActivityEx implements View.OnClickListener {
    /**
     * Assigned in onCreate before initVars, because showFragment runs during initVars and needs
     * it.
     */
    protected FragmentManager fragmentManager;
    private SearchIDFragment searchIdFragment;
    private SearchNickameFragment searchNicknameFragment;
    private ImageView searchButton;
    private EditText searchEdit;
    private ImageView backButton;
    private TextView cancelText;
    private ImageView clearButton;
    /**
     * The text last read when a search was attempted; the watcher compares later edits against it.
     */
    private String keyword;
    /**
     * Set true when non-empty text differs from the last keyword; reset to false only when a
     * search is submitted from the keyboard.
     */
    private boolean keywordChanged;


    private void initVars() {
        FitStatusBar.applyTitleBarLayout(findViewById(R.id.rela_sear), this, 44);

        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchEdit = (EditText) findViewById(R.id.et_search);
        backButton = (ImageView) findViewById(R.id.iv_main_back);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        clearButton = (ImageView) findViewById(R.id.iv_search_delete);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        //编辑框的文字变化监听
        searchEdit.addTextChangedListener(textWatcher);
        //编辑框的事件监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key event; event may be null for IME
                // actions, so it is checked before use. Returning true marks the action handled
                // even when only the toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH //用户点击“搜索”按钮
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //获取编辑框当前内容
                    keyword = searchEdit.getText().toString();
                    if (keyword.length() == 0) {
                        ZhiboUIUtils.showShortToast(MyApplication.application, getResources()
                                .getString(R.string.search_info));
                    } else {
                        keywordChanged = false;
                        EventBus.getDefault().post(new SearchEvent(keyword));
                    }
                    return true;
                }
                return false;
            }
        });
        ((RadioGroup) findViewById(R.id.rg_search))
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rbtn_id:
                                showFragment(0);
                                searchEdit.setHint(R.string.main_search_hint_id);
                                break;
                            case R.id.rbtn_nickname:
                                showFragment(1);
                                searchEdit.setHint(R.string.main_search_hint_nickname);
                                break;
                        }
                    }
                });
        ((RadioButton) findViewById(R.id.rbtn_id)).setChecked(true);
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments are found by tag on each call, so any the manager already holds are shown
        // instead of being added a second time.
        searchIdFragment = (SearchIDFragment) fragmentManager.findFragmentByTag("SearchIDFragment");
        searchNicknameFragment = (SearchNickameFragment) fragmentManager.findFragmentByTag("SearchNickameFragment");
        // Both existing fragments are hidden first, so after commit only the one chosen below is
        // visible.
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (searchIdFragment == null) {
                    searchIdFragment = SearchIDFragment.newInstance();
                    // Animations apply to the operations added after them, so they are set before
                    // add or show: ID slides in from the left and nickname from the right.
                    transaction.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_left);
                    transaction.add(R.id.fly_content, searchIdFragment, "SearchIDFragment");
                } else {
                    transaction.setCustomAnimations(R.anim.slide_from_left, R.anim.slide_to_left);
                    transaction.show(searchIdFragment);
                }
                break;
            case 1:
                if (searchNicknameFragment == null) {
                    searchNicknameFragment = SearchNickameFragment.newInstance();
                    transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right);
                    transaction.add(R.id.fly_content, searchNicknameFragment, "SearchNickameFragment");
                } else {
                    transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_right);
                    transaction.show(searchNicknameFragment);
                }
                break;
        }
        transaction.commit();
    }

    public void hideFragments(FragmentTransaction transaction) {
        if (searchIdFragment != null) {
            transaction.hide(searchIdFragment);
        }
        if (searchNicknameFragment != null) {
            transaction.hide(searchNicknameFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // Same empty-keyword check as the keyboard path, but this path leaves
                // keywordChanged untouched.
                keyword = searchEdit.getText().toString();
                if (keyword.length() == 0) {
                    ZhiboUIUtils.showShortToast(MyApplication.application, getResources()
                            .getString(R.string.search_info));
                } else {

                    EventBus.getDefault().post(new SearchEvent(keyword));
                }
                break;
            case R.id.iv_main_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search_delete:
                // Clearing the text triggers afterTextChanged, which hides this button again.
                searchEdit.setText("");
                break;
        }
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            UtilLog.logInfo("watcher", "beforeTextChanged&CharSequence=" + charSequence + "&start=" + start + "&count=" + count + "&after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            UtilLog.logInfo("watcher", "onTextChanged&CharSequence=" + charSequence + "&start=" + start + "&before=" + before + "&count=" + count);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            UtilLog.logInfo("watcher", "afterTextChanged");
            if (editable.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
            // Example: after searching "abc", editing the text to "abd" sets the flag. Clearing
            // the box to empty leaves the flag as it was.
            if (!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(keyword) && !editable.toString().equals(keyword)) {
                keywordChanged = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_activity_search);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);

        fragmentManager = getSupportFragmentManager();
        initVars();

    }
}
