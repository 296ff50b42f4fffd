/*
 * Empty abstract base extending the support Fragment, adding no members.
 */
package cn.valratia.zhibofragment;

import android.support.v4.app.Fragment;

public abstract  class ZhiboAbsFragment extends Fragment {
}
