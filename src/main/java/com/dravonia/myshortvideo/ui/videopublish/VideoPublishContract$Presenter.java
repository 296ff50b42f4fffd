package com.dravonia.myshortvideo.ui.videopublish;

import com.brirovio.sina.dr.mvpbase.BasePresenter;

interface VideoPublishContract$Presenter extends BasePresenter {
}
