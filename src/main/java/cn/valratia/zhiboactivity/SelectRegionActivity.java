/*
 * Lets the user pick a region from the list passed in the PARAMS_REGION extra and returns the
 * choice to the caller. onCreate reads the list and builds the letter index with SortUtil.
 * installTypefaceFactory then wires the adapter, the side-bar letter jumps, the search box and the
 * clear button. Each text change cancels the previous SearchTask and starts a new one, which
 * filters the full list off the main thread and replaces the adapter data. Tapping a row finishes
 * with result code 505 and puts the Region under the same key.
 */
package cn.valratia.zhiboactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.valratia.zhiboadapter.RegionAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.info.Region;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.SortUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.SideBar;
import com.zhifu.live.R;

import java.util.ArrayList;

public class SelectRegionActivity extends FragmentActivityEx implements View.OnClickListener {
    public final static String PARAMS_REGION = "PARAMS_REGION";

    private ArrayList<Region> regions;
    private RegionAdapter regionAdapter;
    private RecyclerView regionList;
    private EditText searchInput;
    private ImageView clearButton;

    private SortUtil sortUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_region);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.white)
                .init();

        // May be absent; regions then stays null, no index is built and the list starts empty.
        regions = (ArrayList<Region>) getIntent().getSerializableExtra(PARAMS_REGION);
        sortUtil = new SortUtil();
        if (regions != null) {
            sortUtil.buildIndex(regions);
        }

        installTypefaceFactory();
    }

    private void installTypefaceFactory() {
        // The adapter gets its own list, so replacing its data on each search never changes
        // regions, which every search filters from.
        ArrayList<Region> tempRegions = new ArrayList<>();
        if (regions != null) {
            tempRegions.addAll(regions);
        }
        regionAdapter = new RegionAdapter(tempRegions);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        regionList = (RecyclerView) findViewById(R.id.rv_region);
        regionList.setLayoutManager(layoutManager);
        regionList.setAdapter(regionAdapter);
        regionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so position indexes the filtered list
                // while a search is active.
                Region region = (Region) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra(PARAMS_REGION, region);
                setResult(505, intent);
                finish();
            }
        });

        SideBar side = (SideBar) findViewById(R.id.sidebar);
        side.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                // Jumps using the section index built in onCreate from the full region list.
                sortUtil.scrollToSection(s, regionList);
            }
        });

        EditText edt_search = (EditText) findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            private SearchTask searchTask;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // clearButton is assigned further below; this callback only runs on later text
                // changes, after it is set.
                clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);

                if (searchTask != null) {
                    // A cancelled AsyncTask does not deliver onPostExecute, so an older search
                    // finishing late cannot overwrite newer matches.
                    searchTask.cancel(true);
                    searchTask = null;
                }

                searchTask = new SearchTask(s.toString());
                searchTask.execute();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.edt_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        clearButton.setOnClickListener(this);

        Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 16 dp
            // square first.
            drawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(this, 16.0F), ZhiboUIUtils.dpToPx(this, 16.0F));
            searchInput.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * doInBackground reads regions on a worker thread; onPostExecute hands the matches to the
     * adapter on the main thread.
     */
    private class SearchTask extends AsyncTask<Void, Void, ArrayList<Region>> {
        String keyword;
        ArrayList<Region> matches = new ArrayList<>();

        SearchTask(String keyword) {
            // Lowercased once here; the English name is lowercased before matching, while the
            // Chinese name, pinyin and phone code are matched as stored.
            this.keyword = keyword.toLowerCase();
        }

        @Override
        protected void onPreExecute() {
            if (isCancelled()) {
                return;
            }

            super.onPreExecute();
        }

        @Override
        protected ArrayList<Region> doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }

            // A null or empty regions list yields an empty match list, which clears the adapter.
            if (regions != null && regions.size() > 0) {
                for (Region region : regions) {
                    if (region.getName().toLowerCase().contains(keyword)
                            || region.getName_zh().contains(keyword)
                            || region.getPinyin().contains(keyword)
                            || region.getPhone_code().contains(keyword)) {
                        matches.add(region);
                    }
                }
            }

            return matches;
        }

        @Override
        protected void onPostExecute(ArrayList<Region> regions) {
            if (isCancelled()) {
                return;
            }

            // The parameter shadows the field: this is the match list, not the full region list.
            regionAdapter.setNewData(regions);

            super.onPostExecute(regions);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_clear_search) {
            searchInput.setText("");
        }
    }
}
