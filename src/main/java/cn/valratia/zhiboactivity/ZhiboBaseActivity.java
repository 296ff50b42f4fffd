package cn.valratia.zhiboactivity;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;

/**
 * Base of the room screens and the Show login: the app's fragment activity (FragmentActivityEx).
 */
public class ZhiboBaseActivity extends FragmentActivityEx {
}
