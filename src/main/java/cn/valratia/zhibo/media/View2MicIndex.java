/*
 * Maps two mics, numbered 1 and 2, onto a main view and a sub view through viewIdex, so switchView
 * can swap which mic appears in which view. Each view is either a RelativeLayout whose child 0
 * holds the background and child 1 the shown image, or a single ImageView that serves as both.
 * Background bitmaps are stored per mic in mBitmaps and redrawn after a swap.
 */
package cn.valratia.zhibo.media;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class View2MicIndex {
	private static final int DEFAULT_SPEAKMIC_MIC = 1;
    private  final Bitmap[] mBitmaps = new Bitmap[2];
    private final int[] viewIdex = new int[]{0,1};
    private final View[] mViews;

    /**
     * Other view types give null. clear checks for it, but setMicBackGround and switchView need
     * both views to be one of these two types.
     */
    private  ImageView getSubImageView(View parent,int child){
    	
    	if(parent instanceof RelativeLayout){
    		return (ImageView)((RelativeLayout)parent).getChildAt(child);
    	}
    	else if(parent instanceof ImageView){
    		
    		return (ImageView)parent;
    	}
    	return null;
    }
    
    public View2MicIndex(View main, View subView){
    	viewIdex[0] = 0;
    	viewIdex[1] = 1;
    	mViews = new View[2];
    	mViews[0] = main;
    	mViews[1] = subView;
    }

    public void clear(){
        if (getShowView(1) != null)
        	getShowView(1).setImageDrawable(null);
        if(getShowView(2) != null)
        	getShowView(2).setImageDrawable(null);
    }

    /**
     * 获取背景图
     */

    public ImageView getBgView(int mic ){
        return getSubImageView(mViews[viewIdex[mic-1]],0);
    }

    public ImageView getDefaultView(){
        return getShowView(DEFAULT_SPEAKMIC_MIC);
    }

    public int getMainViewMic(){
        // Slot index plus one gives a mic number, so after one switchView this returns 2.
        return viewIdex[0]+1;
    }

    public ImageView getShowView(int mic){
        return getSubImageView(mViews[viewIdex[mic-1]],1);
    }

    public boolean isBigView(int mic){
    	
        // Slot 0 is the main view passed to the constructor.
        return viewIdex[mic -1] == 0;
    }
    
    public boolean isRoomType() {
        return mViews[0] != null && mViews[1] != null;
    }
    public void setMicBackGround(int mic, Bitmap background){
        getShowView(mic).setImageDrawable(null);
        if (background != null) {
            getBgView(mic).setImageBitmap(background);
        }
        setVisibility(mic, background == null ? View.INVISIBLE : View.VISIBLE);
        // Bitmaps are stored by mic, so they follow their mic across switchView.
        mBitmaps[mic-1] = background;
    }

    public void setVisibility(int mic,int visable){
        // Zero and negative mics are ignored; values above 2 go past the end of viewIdex.
        if(mic == 0) return;
        if(mic<0)return;
        mViews[viewIdex[mic-1]].setVisibility(visable);
    }

    /**
     * Swapping the mapping moves each mic to the other view, then each mic's stored bitmap is
     * redrawn.
     */
    public void switchView(){
    	int index = viewIdex[0];
        viewIdex[0] = viewIdex[1];
        // The mapping {0,1} becomes {1,0}, so mic 1 now uses the sub view.
        viewIdex[1] = index;
        for(int j = 1;j<3; j++){
            // Shown images are cleared because they were drawn into the other mic's former view.
            getShowView(j).setImageDrawable(null);
            if(mBitmaps[j-1] != null) getBgView(j).setImageBitmap(mBitmaps[j-1]);
        }
    }
}
