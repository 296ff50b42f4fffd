package cn.valratia.zhibofragment;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import cn.valratia.main.homepage.WebFragment;

/**
 * The game tab of the main screen: the game center page for the signed-in user.
 */
public class ZhiboGameFragment extends WebFragment {

    @Override
    protected String getUrl() {
        return ZhiboContext.URL_GAME_CENTER + ZhiboContext.gameCenterKey + "&fbtoken=" + AppKernelManager.localUser.getToken();
    }
}
