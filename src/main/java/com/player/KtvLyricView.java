/*
 * Renders karaoke-style lyrics on a surface, two lines at a time: even-indexed lines sit upper
 * left, odd-indexed lines sit right-aligned below, and the line being sung is coloured up to its
 * sung width. Two separate paths exist: setTime finds the line, sung width and countdown and then
 * calls draw, while setTime1 steps a numeric state held in type and calls draw1, which hands off
 * to drawBackLyric, drawRound, drawSingingLyric or drawLineOverLyric. Both paths share indexLine,
 * offsetX, radioCount and the sung-lyrics buffer, and both need initData to have run first. With
 * isOffset false they defer to the parent's drawing and timing.
 */
package com.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.player.utils.GlobalParma;
import com.zhifu.live.R;

import java.util.List;

public class KtvLyricView extends LyricView{

	String TAG = "KtvLyricView";
	/**
	 * Number of intro countdown dots to draw, kept between 0 and 4 by the timing methods.
	 */
	int radioCount = 0;
	/**
	 * Pixel width of the current line already sung; gradients start their colour change at this x
	 * offset from the line's left edge.
	 */
	float offsetX = 0;
	
	/**
	 * Index of the word last matched by accurateToWord, so the next search resumes there instead
	 * of at the line's start.
	 */
	int indexWord = 0 ;

	/**歌词*/
	StringBuffer singLyrics=new StringBuffer(); 
	
	/**
	 * When false, the parent's drawing, painting and timing are used instead of the karaoke
	 * rendering below.
	 */
	public boolean isOffset = true;
	
	Shader mShader;
	/**
	 * Unsung text colour picked by a line's singerType, so singerType must be 0, 1 or 2.
	 */
	int[] color_back = {0xffffa21c,0xff45bde9,0xffff48a4};
	/**paint that is clear*/
	Paint paint_clear;
	Paint paint_nor;
	Bitmap radioBitmap;

	public KtvLyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TAG = "KtvLyricView";
	}
	
	@Override
	void initData(List<LrcLine> lyr_list) {
		super.initData(lyr_list);
		if(isOffset){
			offsetX = 0;
			indexWord = 0;
			radioCount = 0 ;
			// type becomes 1 so that setTime1, which ignores calls while type is below 1, starts
			// acting.
			radioBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_record_start);
		}
		type = 1;
	}

	
	
	/**
	 * Full-view rectangle, created once from the view size at the first draw and reused for
	 * locking and clearing.
	 */
	Rect rect;
	/**ktv display method*/
	@Override
	void draw(){		
		if(!isOffset){
			super.draw();
			return;
		}
		try {
			if(rect == null){
				rect = new Rect(0, 0, viewWidth, viewHeight);
			}
		
			// Clearing with a CLEAR-mode paint wipes the previous frame, since each frame redraws
			// both lyric lines from scratch.
			canvas = sfh.lockCanvas(rect);
			if(canvas == null || !isInited){
				return;
			}
			if(paint_clear == null){
				paint_clear = new Paint();
				paint_clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			}
			canvas.drawRect(rect, paint_clear);
			if(isEnd){
				return;
			}
			String lyrics;
			//前奏倒计时圆点
			if(radioCount > 0){
				int size1 = lineWidths[indexLine].size;
				if(lineWidths[indexLine].sizeChanged){
					paint.setTextSize(size1);
				}
				paint_nor.setTextSize(size1);
				paint_shadow.setTextSize(size1);
				for (int i = 0; i < radioCount; i++) {
					canvas.drawBitmap(radioBitmap, radioX + i*size1, radioY, paint);
				}
				LrcLine mline1 = lyr_list.get(indexLine);
				lyrics = mline1.lineText;
				paint_nor.setColor(color_back[mline1.singerType]);
				// Each line is drawn twice: first in black offset by (1, 2) as a shadow, then in
				// colour on top.
				canvas.drawText(lyrics, firstX + 1, firstY + 2, paint_shadow);
				canvas.drawText(lyrics, firstX, firstY, paint_nor);
					
				// Right-aligns the lower line with the same margin as firstX, e.g. viewWidth 1080,
				// width 600, firstX 40 gives secondX 440.
				secondX = viewWidth-lineWidths[indexLine+1].width - firstX;
				int size2 = lineWidths[indexLine+1].size;
				paint_nor.setTextSize(size2);
				paint_shadow.setTextSize(size2);
				lyrics = lyr_list.get(indexLine+ 1).lineText;

				canvas.drawText(lyrics, secondX + 1, secondY + 2, paint_shadow);
				canvas.drawText(lyrics, secondX, secondY, paint_nor);	
				return;
			}
			int size = lineWidths[indexLine].size;
			LrcLine mline = lyr_list.get(indexLine);
			lyrics = mline.lineText; 
			// An even line is sung in the upper slot and the next line waits below it.
			if(isFirstLyric){
				
				paint.setTextSize(size);
				paint_shadow.setTextSize(size);
				
				if(offsetX == 0){
					paint.setColor(color_back[mline.singerType]);
				}else{
					// The 10 px gradient with CLAMP paints everything left of firstX+offsetX in
					// the sung colour and everything right of it in the singer colour, which gives
					// the sung-portion effect.
					mShader = new LinearGradient(firstX+ offsetX, firstY , firstX+ offsetX + 10 , firstY, 
							0xff7cf000, color_back[mline.singerType], Shader.TileMode.CLAMP);
					paint.setShader(mShader);
				}

				canvas.drawText(lyrics, firstX + 1, firstY + 2, paint_shadow);
				canvas.drawText(lyrics, firstX, firstY, paint);
				if(isLast){
					return;
				}
					
				LrcLine mline1 = lyr_list.get(indexLine + 1);
				paint_nor.setColor(color_back[mline1.singerType]);
				int size2 = lineWidths[indexLine + 1].size;
				paint_nor.setTextSize(size2);
				paint_shadow.setTextSize(size2);
				secondX = viewWidth-lineWidths[indexLine+1].width - firstX;
				lyrics = lyr_list.get(indexLine + 1).lineText;
				canvas.drawText(lyrics, secondX + 1, secondY + 2, paint_shadow);
				canvas.drawText(lyrics, secondX, secondY, paint_nor);					
			}else{
				// An odd line is being sung below; once more than two font sizes of it are sung
				// (e.g. 80 px at size 40) the upper slot previews the next line, before that it
				// keeps the previous line in the sung colour.
				if(offsetX > size*2 && !isLast){
					LrcLine mline1 = lyr_list.get(indexLine + 1);
					paint_nor.setColor(color_back[mline1.singerType]);
					int size2 = lineWidths[indexLine + 1].size;
					paint_nor.setTextSize(size2);
					paint_shadow.setTextSize(size2);
					lyrics = lyr_list.get(indexLine + 1).lineText;
					canvas.drawText(lyrics, firstX + 1, firstY + 2, paint_shadow);
					canvas.drawText(lyrics, firstX, firstY, paint_nor);
				}else if(!isLast){
					paint_nor.setColor(0xff7cf000);
					int size2 = lineWidths[indexLine - 1].size;
					paint_nor.setTextSize(size2);
					paint_shadow.setTextSize(size2);
					lyrics = lyr_list.get(indexLine - 1).lineText;
					canvas.drawText(lyrics, firstX + 1, firstY + 2, paint_shadow);
					canvas.drawText(lyrics, firstX, firstY, paint_nor);
				}
				int size1 = lineWidths[indexLine].size;
				paint.setTextSize(size1);
				paint_shadow.setTextSize(size1);
				secondX = viewWidth-lineWidths[indexLine].width - firstX; 
				
				mline = lyr_list.get(indexLine);
				if(offsetX == 0){
					paint.setColor(color_back[mline.singerType]);
				}else{
					mShader = new LinearGradient(secondX+ offsetX, secondY , secondX+ offsetX + 10 , secondY, 
							0xff7cf000, color_back[mline.singerType], Shader.TileMode.CLAMP);
					paint.setShader(mShader);
				}
				lyrics = lyr_list.get(indexLine).lineText;	
				canvas.drawText(lyrics, secondX + 1, secondY + 2, paint_shadow);
				canvas.drawText(lyrics, secondX, secondY, paint);
			}
		} catch (Exception e) {
		}finally{
			if(canvas == null){
				return;
			}			
			sfh.unlockCanvasAndPost(canvas);
		}
	}

	@Override
	void initPaint() {
		if(!isOffset){
			super.initPaint();
			return;
		}
		textSize = GlobalParma.getTextSize(textSize, true);		
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(0xff45bde9);
		paint.setAntiAlias(true); 
		paint.setStyle(Paint.Style.FILL);  
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(2);
		
		paint_nor = new Paint();
		paint_nor.setTextSize(textSize);
		paint_nor.setAntiAlias(true); 
		paint_nor.setStyle(Paint.Style.FILL);  
		paint_nor.setTypeface(Typeface.DEFAULT_BOLD);
		paint_nor.setStrokeWidth(2);

		
		paint_shadow = new Paint();
		paint_shadow.setTextSize(textSize);
		paint_shadow.setAntiAlias(true); 
		paint_shadow.setStyle(Paint.Style.FILL);  
		paint_shadow.setTypeface(Typeface.DEFAULT_BOLD);
		paint_shadow.setColor(0xff000000);
	}

	Rect rect_round;
	
	/**
	 * 以标题重新开始唱词记录
	 * */
	public void addSingLyricsTitle(String song){
		if(singLyrics.length()>0){
			singLyrics=new StringBuffer();
		}
		singLyrics.append(song);
	}
	
	/**
	 * True only while the state code lies from 1 to 40; 41 follows the ending clear.
	 */
	public boolean canDraw(){
		if(type > 0 && type <= 40){
			return true;
		}
		return false;
		
	}
	
	/**
	 * State code for the setTime1 path: 1 loaded, 10/11 intro lines, 12/13 countdown dots, 20/21
	 * first frame after the start, 21/22 and 26/27 an even or odd line being sung, 23/24 and 28/29
	 * an even or odd line finished, plus 10 for the last line, 40 final clear, 41 done.
	 */
	int type = 0;
	/**ktv display method*/
	void draw1(){		
		// Only states 10 to 40 draw; most cases step type forward so the same frame is not drawn
		// again on the next tick.
		if(type>40 || type<10){
			return;
		}
		try {
			if(rect == null && viewWidth>0){
				rect = new Rect(0, 0, viewWidth, viewHeight);
			}
			if(rect != null){
				canvas = sfh.lockCanvas(rect);
			}
			if(canvas == null){
				return;
			}
			if(paint_clear == null){
				paint_clear = new Paint();
				paint_clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				// The first frame is cleared here; later frames are cleared by each draw helper,
				// and state 40 clears explicitly.
				canvas.drawRect(rect, paint_clear);
			}
			
			switch(type){
			case 10:
			case 20:
				drawBackLyric(true);
				type++;
				break;
			case 12:
				drawRound();
				type++;
				break;
			case 40:
				canvas.drawRect(rect, paint_clear);
				type++;
				break;
			case 21:
			case 22:
			case 31:
			case 32:
				drawSingingLyric(true);
				break;
			case 23:
			case 33:
				drawLineOverLyric(true);
				break;
			case 26:
			case 27:
			case 36:
			case 37:
				drawSingingLyric(false);
				break;
			case 28:
			case 38:
				drawLineOverLyric(false);
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}finally{
			if(canvas == null){
				return;
			}			
			sfh.unlockCanvasAndPost(canvas);
		}
	}
	/**
	 * Line matched by setTime1; the singing and line-end helpers draw nothing until it is set.
	 */
	LrcLine nowline;
	/**
	 * With isNext, the current line goes in the upper slot and the next below, both in their
	 * unsung singer colours; otherwise the previous and current lines are used.
	 */
	void drawBackLyric(boolean isNext){
		if(canvas == null || (type <10 || type >40)){
			return;
		}
		if(rect == null){
			rect = new Rect(0, 0, viewWidth, viewHeight);
		}	
		canvas.drawRect(rect, paint_clear);
		
		int i = indexLine;
		if(!isNext){
			i = indexLine - 1;
		}
		//上
		int size1 = lineWidths[i].size;
		LrcLine mline1 = lyr_list.get(i);
		String lyrics = mline1.lineText;
		paint_nor.setTextSize(size1);
		paint_nor.setColor(color_back[mline1.singerType]);
		// The shadow layer stays on paint_nor, so every later plain line drawn with it keeps this
		// shadow.
		paint_nor.setShadowLayer(2f, 1, 2, 0xff000000);
		canvas.drawText(lyrics, firstX, firstY, paint_nor);	
		
		//下
		if(isNext){
			i = indexLine + 1;
		}else{
			i = indexLine;
		}
		int size2 = lineWidths[i].size;
		LrcLine mline2 = lyr_list.get(i);
		lyrics = mline2.lineText; 
		secondX = viewWidth - lineWidths[i].width - firstX;
		paint_nor.setTextSize(size2);
		paint_nor.setColor(color_back[mline2.singerType]);
		canvas.drawText(lyrics, secondX, secondY, paint_nor);
	}
	
	/**歌词行线消失或出现*/
	void drawLineOverLyric(boolean isOver){
		if(canvas == null || (type <20 || type >40) || nowline == null){
			return;
		}
		if(rect == null){
			rect = new Rect(0, 0, viewWidth, viewHeight);
		}	
		canvas.drawRect(rect, paint_clear);
		
		type++;
		
		//上
		int i = indexLine;
		if(!isOver ){
			// The last line (39 here) has no next line, so the upper slot keeps the line sung before
			// it, as state 36 shows it.
			i = type > 30 ? indexLine - 1 : indexLine + 1;
		}
		int size1 = lineWidths[i].size;
		LrcLine mline1 = lyr_list.get(i);
		String lyrics = mline1.lineText;
		int color = isOver || type > 30 ? 0xff7cf000: color_back[mline1.singerType];
		paint_nor.setTextSize(size1);
		paint_nor.setColor(color);
		canvas.drawText(lyrics, firstX, firstY, paint_nor);	
		
		//下

		if(isOver && type>30){
			return;
		}
		
		if(isOver){
			i = indexLine + 1;
		}else{
			i = indexLine;
		}
		int size2 = lineWidths[i].size;
		LrcLine mline2 = lyr_list.get(i);
		lyrics = mline2.lineText; 
		if(isOver){
			color = color_back[mline2.singerType];
		}else{
			color = 0xff7cf000;
		}
		secondX = viewWidth - lineWidths[i].width - firstX;
		paint_nor.setTextSize(size2);
		paint_nor.setColor(color);
		canvas.drawText(lyrics, secondX, secondY, paint_nor);
	}
	
	/**前奏倒计时圆点*/
	void drawRound(){
		if(canvas == null || type != 12){
			return;
		}
		drawBackLyric(true);
		
		int size1 = lineWidths[0].size;
		paint.setTextSize(size1);
		for(int i=0; i<radioCount; i++ ){
			canvas.drawBitmap(radioBitmap, radioX + i*size1, radioY, paint);
		}
	}
	
	/**演唱中歌词*/
	void drawSingingLyric(boolean isOver){
		if(canvas == null || (type <20 || type >40) || nowline == null){
			return;
		}
		if(rect == null){
			rect = new Rect(0, 0, viewWidth, viewHeight);
		}	
		canvas.drawRect(rect, paint_clear);
		
		
		boolean isShowBack = false;
		if(!isOver){
			if(type == 27){
				isShowBack = true;
			}else if(type == 26 && offsetX > 50){
				type++;
				isShowBack = true;
			}
		}
		//上
		int i = indexLine;
		if(!isOver ){
			if(isShowBack){
				i = indexLine + 1;
			}else{
				i = indexLine - 1;
			}
			
		}
		int size1 = lineWidths[i].size;
		LrcLine mline1 = lyr_list.get(i);
		String lyrics = mline1.lineText; 
		if(isOver){
			
			paint.setTextSize(size1);
			
			mShader = new LinearGradient(firstX+ offsetX, firstY , firstX+ offsetX + 10 , firstY, 
					0xff7cf000, color_back[nowline.singerType], Shader.TileMode.CLAMP);
			paint.setShader(mShader);

			canvas.drawText(lyrics, firstX, firstY, paint);
		}else{
			paint_nor.setTextSize(size1);
			int color = 0xff7cf000;
			if(isShowBack){
				color = color_back[mline1.singerType];
			}
			paint_nor.setColor(color);
			canvas.drawText(lyrics, firstX, firstY, paint_nor);	
		}
		
		
		//下

		if(isOver && type>30){
			return;
		}
		
		if(isOver){
			i = indexLine + 1;
		}else{
			i = indexLine;
		}
		size1 = lineWidths[i].size;
		LrcLine mline2 = lyr_list.get(i);
		lyrics = mline2.lineText; 
		
		secondX = viewWidth-lineWidths[i].width - firstX; 
		if(!isOver){
			//唱
			paint.setTextSize(size1);
			
			mShader = new LinearGradient(secondX+ offsetX, secondY , secondX+ offsetX + 10 , secondY, 
					0xff7cf000, color_back[nowline.singerType], Shader.TileMode.CLAMP);
			paint.setShader(mShader);
			canvas.drawText(lyrics, secondX, secondY, paint);
		}else{
			//未唱
			paint_nor.setTextSize(size1);
			paint_nor.setColor(color_back[mline2.singerType]);
			canvas.drawText(lyrics, secondX, secondY, paint_nor);
		}
		
	}
	/**
	 * Returns the live buffer holding the title and each line's text, each line appended once when
	 * first reached and followed by two spaces.
	 */
	public StringBuffer getSingLyrics() {
		return singLyrics;
	}
	
	public synchronized void setTime1(int time){
		if(!isOffset){
			super.setTime(time);
			return;
		}
		// Does nothing before initData has set type to 1.
		if(type < 1){
			return;
		}
		if(startTime - time <= 0){
			radioCount = 0;
			int i = indexLine;
			for (; i < totalLine; i++) {
				LrcLine mline = lyr_list.get(i);
				// The first tick after the song start only draws both lines unsung (state 20
				// becomes 21) and skips word timing.
				if(type<20){
					type = 20;
					radioCount = 0 ;
					draw1();
					break;
				}
				if (time >= mline.starttime && time <= (mline.starttime + mline.lasttime)) {

					indexLine = i;
					nowline = mline;
					// Must be read before accurateToWord, which updates oldLine itself and would
					// hide the line change.
					boolean isNewLine = oldLine != indexLine;
					if(mline.wordArray != null && mline.wordArray.size() > 0){
						offsetX = accurateToWord(time, mline, lineWidths[i]);
					}
					tempType = i % 2 == 0 ? 21 : 26; 
					if(i == totalLine - 1){
						tempType += 10;
					}
					// Keeps state 27 (or 22) instead of resetting it to 26 (or 21) on every tick
					// of the same line.
					if(type != tempType +1){
						type = tempType;
					}
					if(isNewLine){
						singLyrics.append(mline.lineText + "  ");
						oldLine = indexLine;
					}

					// Redraws only when the sung width moves back or grows by more than 10 px,
					// e.g. from 100 to 111 but not to 108.
					if(offsetX < oldOffsetX || (offsetX - oldOffsetX > 10)){
						draw1();
						oldOffsetX = offsetX;
					}
					break;
				} else if (i == totalLine - 1 || ((time >= (mline.starttime + mline.lasttime)) && time < lyr_list.get(i + 1).starttime)) {
					// States 24 and 29 mean the line-end frame is already drawn for this gap.
					if(type == 24 || type == 29){
						break;
					}
					indexLine = i;
					nowline = mline;
					offsetX = lineWidths[i].width;
					oldOffsetX = 0;
					type = (indexLine%2) == 0 ? 23 : 28;
					if(i == totalLine - 1){
						type += 10;
						if(time > mline.starttime + mline.lasttime){
							// Past the end of the last line the state jumps to 40, so draw1 clears
							// the view once.
							type = 40;
						}
					}

					draw1();
					break;
				}
			}
		}else{
			//前奏倒计时
			if(type == 10 || type == 20 || type <= 10||type >= 20){
				type = 10;
				indexLine = 0 ;
				offsetX = 0;
				radioCount = 0 ;
				draw1();
			}

			if(startTime - time > 6000){
				return;
			}
			if(type == 12){
				return;
			}
			// Whole seconds left, capped at 4, e.g. 3500 ms gives 3 dots and 5800 ms gives 4.
			int count = (startTime-time)/1000;
			count = (count > 4) ? 4 :count;
			if(count == radioCount){
				return;
			}
			type = 12;
			radioCount = count;
			draw1();
		}
	}

	float oldOffsetX;
	int tempType;
	/**
	 * Returns the sung width in pixels: the width of words before the current one plus the elapsed
	 * fraction of its own width, e.g. preWidth 120, width 40, start 1000, length 400, time 1100
	 * gives 130. Between words it returns the width up to the end of the earlier word, and it
	 * returns 0 when nothing matches or an exception is caught.
	 */
	private float accurateToWord(int time , LrcLine mline , LineWidth indexWidth){
		try {
			if(oldLine != indexLine){
				indexWord = 0;
				oldLine = indexLine;
			}

			int size = mline.wordArray.size() ;
			// The search starts at the cached word, so within one line earlier words are not
			// revisited.
			for(int i = indexWord ; i< size;i++){
				LrcWord line = mline.wordArray.get(i);
				if(time >= line.starttime && time <= line.starttime + line.lasttime){
					indexWord = i;
					return indexWidth.words[i].preWidth + indexWidth.words[i].width*((time - line.starttime)/(float)line.lasttime);
				}else if(i == size -1 || (time >= line.starttime && time < mline.wordArray.get(i+1).starttime)){
					indexWord = i;
					return indexWidth.words[i].preWidth + indexWidth.words[i].width;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}
	
	@Override
	public synchronized void setTime(int time){
		if(!isInited){
			return;
		}
		isEnd = false;
		isLast = false;
		if(startTime - time <= 0){
			radioCount = 0;
			int i = indexLine;
			for (; i < totalLine; i++) {
				LrcLine mline = lyr_list.get(i);

				if (time >= mline.starttime && time <= (mline.starttime + mline.lasttime)) {

					indexLine = i;
					// Even lines are drawn as the upper, first lyric and odd lines as the lower
					// one.
					isFirstLyric = (i % 2) == 0;
					boolean isNewLine = oldLine != indexLine;
					if(mline.wordArray != null && mline.wordArray.size() > 0){
						offsetX = accurateToWord(time, mline, lineWidths[i]);
					}
					
					if(i == totalLine - 1){
						isLast = true;
					}
					if(isNewLine){
						singLyrics.append(mline.lineText + "  ");
						oldLine = indexLine;
					}
					break;
				} else if (i == totalLine - 1 || ((time >= mline.starttime) && time < lyr_list.get(i + 1).starttime)) {
					indexLine = i;
					isFirstLyric = (i % 2) == 0;
					offsetX = lineWidths[i].width;
					if(i == totalLine - 1){
						isLast = true;
						if(time > mline.starttime + mline.lasttime){
							isEnd = true;
						}
					}
					break;
				}
			}
		}else{
			//前奏倒计时
			if(startTime - time <= 6000){
				radioCount = (startTime-time)/1000;
				radioCount = (radioCount > 4) ? 4 :radioCount;
			}else{
				radioCount = 0;
			}
			indexLine = 0 ;
			offsetX = 0;
			isFirstLyric = true;
		}
		draw();	
	}
	
	/**
	 * True only for states 21, 26, 31 and 36, where a line has begun being sung.
	 */
	boolean isContainStartSing(){
		for(int i=21;i<=36;i+=5){
			if(type == i){
				return true;
			}
		}
		return false;
	}
}
