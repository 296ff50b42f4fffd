/*
 * A WebFragment whose page address comes entirely from GameCenterDF.getUrl(), fetched whenever the
 * base class asks for it.
 */
package cn.valratia.zhibofragment;

import cn.valratia.main.homepage.WebFragment;

/**
 * The game tab of the main screen: the game center page for the signed-in user, signed in with
 * the key GameCenterDF makes.
 */
public class ZhiboGameFragment extends WebFragment {

    @Override
    protected String getUrl() {
        return GameCenterDF.getUrl();
    }
}
