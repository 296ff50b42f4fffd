/*
 * Lets the user pick one of four app languages and applies the choice by saving its id, updating
 * the language setting and ending the process. Each time the view is created, the list is rebuilt
 * from fixed entries, and the entry whose id matches the stored choice is pre-marked. A tap stores
 * the tapped entry in selectedLanguage and re-marks the rows so that only that id stays selected.
 * The confirm button lives in the host activity's layout and acts only on selectedLanguage, so
 * nothing is saved until a row has been tapped since the view was made.
 */
package cn.valratia.zhibofragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.info.LanguageInfo;
import cn.valratia.zhiboactivity.ZhiboSetActivity;
import cn.valratia.zhiboadapter.LanguageAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Locale;

public class SetLanguageFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast from getActivity() in onViewCreated, so hosting this fragment in any other activity
     * type throws ClassCastException.
     */
    private ZhiboSetActivity activity;
    private ArrayList<LanguageInfo> languageList;
    private LanguageAdapter languageAdapter;
    private UtilSharedP sharedPrefs;
    /**
     * Stays null until a row is tapped, even when a stored choice is already shown as selected,
     * and onClick ignores the confirm button while it is null.
     */
    private LanguageInfo selectedLanguage;

    public static SetLanguageFragment newInstance() {
        return new SetLanguageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_set_language, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ZhiboSetActivity) getActivity();
        // Must run before initView, because the adapter is built around languageList.
        loadLanguages();
        initView(view);
    }

    private void loadLanguages() {
        sharedPrefs = new UtilSharedP(getContext());
        // The stored id is compared against the ids 1 to 4 below, and if it matches none of them
        // no row starts selected.
        int defaultLang = sharedPrefs.getLanguageSelect();

        languageList = new ArrayList<>();
        languageList.add(new LanguageInfo("简体中文", Locale.SIMPLIFIED_CHINESE, 1, false));
        languageList.add(new LanguageInfo("繁體中文", Locale.TRADITIONAL_CHINESE, 2, false));
        languageList.add(new LanguageInfo("English", Locale.ENGLISH, 3, false));
        languageList.add(new LanguageInfo("Bahasa Indonesia", new Locale("in"), 4, false));

        // Every entry was created unselected and the ids are distinct, so at most one row ends up
        // marked here.
        ListIterator<LanguageInfo> i = languageList.listIterator();
        while (i.hasNext())
        {
            LanguageInfo lang = i.next();
            if (defaultLang == lang.getLanguageId())
            {
                lang.setSelect(true);
            }
        }
    }

    private void initView(View view) {
        // The title and confirm views are looked up in the activity's layout, not in this
        // fragment's view, and SetTextSizeFragment writes the same title view.
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_zhibo_set_title);
        tvTitle.setText(R.string.set_language);
        TextView tvConfirm = (TextView) activity.findViewById(R.id.tv_baocun);
        tvConfirm.setVisibility(View.VISIBLE);
        tvConfirm.setText(R.string.confirm);
        tvConfirm.setOnClickListener(this);

        RecyclerView recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        languageAdapter = new LanguageAdapter(languageList);
        recyclerview.setAdapter(languageAdapter);
        languageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is read from languageList by adapter position, so the list order
                // above is also the display order.
                selectedLanguage = languageList.get(position);
                updateSelection(position);
            }
        });
    }

    private void updateSelection(int position) {
        ListIterator<LanguageInfo> i = languageList.listIterator();
        while (i.hasNext())
        {
            LanguageInfo lang = i.next();
            // The match is by id, not by position: tapping English (id 3) selects that row and
            // clears ids 1, 2 and 4.
            lang.setSelect(lang.getLanguageId() == selectedLanguage.getLanguageId());
        }
        // A full refresh, since up to two rows change state.
        languageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_baocun:
                if (selectedLanguage != null)
                {
                    // The id is saved before the language update and the restart steps below run.
                    sharedPrefs.setLanguageSelect(selectedLanguage.getLanguageId());

                    MultiLanguageUtil.getInstance().updateLanguage(getContext());
                    getActivity().sendBroadcast(new Intent("restart.dravonia.live"));
                    ACache.get(getActivity()).put("restart", "1");
                    // Closes the activities tracked by ActivityManagerEx, and the process is
                    // killed on the next line, so nothing after this point runs in the current
                    // process.
                    ActivityManagerEx.finishAll();
                    android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                }
                break;
            default:
                break;
        }
    }
}
