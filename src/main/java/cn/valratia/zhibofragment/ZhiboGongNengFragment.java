package cn.valratia.zhibofragment;

import android.support.v4.app.Fragment;

/**
 * The settings' "functions" page; the settings keep it ready but open none of it yet.
 */
public class ZhiboGongNengFragment extends Fragment {
}
