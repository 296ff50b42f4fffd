/*
 * Draws two lyric lines at a time on alternating rows, each as white text over a black copy
 * shifted one pixel right and two down. init scales the row positions by screen density and then
 * calls initData, which copies the lines and precomputes line and word widths, shrinking any line
 * too wide for the screen. setTime takes the playback position, picks the active line and the row
 * layout, and invalidates only when the line changes. onDraw just reads those fields, and it draws
 * nothing before initData succeeds or once the last line has ended.
 */
package com.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.player.utils.GlobalParma;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MusicLyricView extends View{	
	private static final float LINE_ONE_Y = 13;
	private static final float LINE_TWO_X = 120;
	private static final float LINE_TWO_Y = 47;
	private static final float LINE_THREE_Y = 73;

	private static final float OFFSET = 10;
	private static final float OFFSET_TEXT_CHANGE = 50;
	private static final int COLOR_WHITE = 0xFFFFFFFF;
	private static final int COLOR_SHADOW = 0xFF000000;	
	
	private final float firstX = OFFSET;
	private float firstY = LINE_TWO_Y;
	private float secondX = LINE_TWO_X;
	private float secondY = LINE_THREE_Y;
	private final float offsetX = 0;
	
	private List<LrcLine> lyr_list;	
	private Paint paint;
	private Paint paint_nor;
	/**
	 * Index of the active line, chosen by setTime; oldLine holds the index last redrawn, so a
	 * repeated index skips invalidate.
	 */
	private int indexLine = 0;
	private final int indexWord = 0;
	private int oldLine = 0;
	private int totalLine = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private Shader mShader;
	
	/**
	 * When true the active line sits on the upper row and the next line on the lower row; when
	 * false the two rows swap.
	 */
	private boolean isFirstLyric = true;
	private boolean isInited = false;
	private int startTime;
	private boolean isLast = false;
	private boolean isEnd = false;
	
	/**
	 * 处理歌词显示代码
	 */
	private static final String TAG = "MusicLyricView";	
	private static final int TEXTSIZE = 20;
	private int textSize;
	
	/**
	 * One entry per lyric line, in the same order as lyr_list; mMaxWidth is the screen width less
	 * 20 pixels, which is both the shrink limit and the right edge of the lower row.
	 */
	private LineWidth[] mWidths;
	private int mMinWidth;
	private int mMaxWidth;
	
	private Paint paint_shadow;
	private Bitmap radioBitmap;
	private final float radioX = OFFSET;
	private float radioY = 13f;
	private final int radioCount = 0;
	
	public MusicLyricView(Context context){
		super(context);
		textSize = TEXTSIZE;
	}

	public MusicLyricView(Context context, AttributeSet attrs){
		super(context, attrs);
		textSize = TEXTSIZE;
	}
	
	private void initPaint(){		
		textSize = GlobalParma.getTextSize(textSize, true);		
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(COLOR_WHITE);		
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(2);
		
		paint_shadow = new Paint();
		paint_shadow.setTextSize(textSize);
		paint_shadow.setAntiAlias(true);
		paint_shadow.setStyle(Paint.Style.FILL);
		paint_shadow.setTypeface(Typeface.DEFAULT_BOLD);
		paint_shadow.setColor(COLOR_SHADOW);
	}

	public void init(List<LrcLine> lyrList, DisplayMetrics dm) {		
		float density = dm.density;
		mMaxWidth = dm.widthPixels - 20;
		// With density 2.0, textSize becomes (int)(20*2+0.5) = 40 and the three rows land at 26,
		// 94 and 146 pixels.
		textSize = (int) (TEXTSIZE * density + 0.5f);
		
		radioY = (int)(LINE_ONE_Y * density + 0.5f);
		firstY = (int)(LINE_TWO_Y * density + 0.5f);
		secondY = (int)(LINE_THREE_Y * density + 0.5f);
		
		initData(lyrList);
	}
	
	/**
	 * isInited is cleared first so that a redraw during rebuilding draws nothing; an empty list
	 * leaves the view blank.
	 */
	public void initData(List<LrcLine> lyrList) {
		isInited = false;
		invalidate();
		lyr_list = new ArrayList<LrcLine>();
		lyr_list.addAll(lyrList);
		if (lyr_list == null || lyr_list.size() <= 0) {
			return;
		} else {	
			initPaint();
			totalLine = lyr_list.size();
			mWidths = new LineWidth[totalLine];
			for (int i = 0; i < totalLine; ++i) {
				mWidths[i] = new LineWidth();
				LineWidth lw = mWidths[i];
				LrcLine lrcLine = lyr_list.get(i);
				if (lrcLine != null 
						&& lrcLine.lineText != null 
						&& lrcLine.lineText.length() > 0) {
					float width = paint.measureText(lrcLine.lineText);
					lw.width = width;
					lw.size = textSize;
					// Shrinks the font to two thirds with integer division until the line fits,
					// e.g. size 40 becomes 26, then 17; the mMaxWidth > 0 check skips shrinking
					// while no width is known.
					while(mMaxWidth > 0 && lw.width > mMaxWidth) {
						lw.sizeChanged = true;
						lw.size = lw.size * 2 / 3;
						paint.setTextSize(lw.size);
						lw.width = paint.measureText(lrcLine.lineText);
					}
					List<LrcWord> wordArray = lrcLine.wordArray;
					if (wordArray != null && wordArray.size() > 0) {
						int wordsNum = wordArray.size();
						lw.wordsNumber = wordsNum;
						lw.words = new WordWidth[wordsNum];
						// preWidth is the summed width of earlier words, measured at the line's
						// final size: widths 10 and 20 give preWidth 0 and 10. Empty words add
						// nothing.
						float preW = 0;
						for (int j = 0; j < wordsNum; ++j) {
							lw.words[j] = new WordWidth();
							lw.words[j].preWidth = preW;
							LrcWord word = wordArray.get(j);
							if (word != null 
									&& word.word != null 
									&& word.word.length() > 0) {
								float w = paint.measureText(word.word);
								lw.words[j].width = w;
								preW += w;
							}
						}
					}
					if (lw.sizeChanged) {
						paint.setTextSize(textSize);
					}
				}
				if (i == 0) {
					startTime = lrcLine.starttime;
				}
			}
			indexLine = 0;
			// -1 differs from every index, so the first setTime after a rebuild always redraws.
			oldLine = -1;
			secondX = LINE_TWO_X;
			isLast = false;
			isFirstLyric = true;
			isEnd = false;
			isInited = true;
		}		
	}
	
	public void initLine() {
		indexLine = 0;
	}
	
	/**
	 * x,y表示需要专属的文本的左下角坐标
	 * x+1，y+2用于显示阴影
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			if(!isInited || isEnd)return;
			// Even index: the active line goes on the upper row, left aligned, and the next line
			// on the lower row.
			if(isFirstLyric){
				paint.setTextSize(mWidths[indexLine].size);
				paint_shadow.setTextSize(mWidths[indexLine].size);
				canvas.drawText(
					lyr_list.get(indexLine).lineText,
						firstX+1, firstY + 2, paint_shadow);
				canvas.drawText(
					lyr_list.get(indexLine).lineText,
						firstX, firstY, paint);
				if(isLast)return;
				paint.setTextSize(mWidths[indexLine+1].size);
				paint_shadow.setTextSize(mWidths[indexLine+1].size);
				// Right-aligns the lower row: with mMaxWidth 700 and a width of 300, x is 700 -
				// 300 - 10 = 390.
				secondX = mMaxWidth - mWidths[indexLine + 1].width - OFFSET;
				canvas.drawText(
					lyr_list.get(indexLine+1).lineText,
						secondX+1, secondY + 2, paint_shadow);
				canvas.drawText(
					lyr_list.get(indexLine+1).lineText,
						secondX, secondY, paint);
			}
			else{				
				// Odd index: the next line moves to the upper row and the active line to the lower
				// row, so lines keep alternating rows as they advance.
				if(!isLast){
					paint.setTextSize(mWidths[indexLine+1].size);
					paint_shadow.setTextSize(mWidths[indexLine+1].size);
					canvas.drawText(lyr_list.get(indexLine+1).lineText, 
							firstX+1, firstY + 2, paint_shadow);
					canvas.drawText(lyr_list.get(indexLine+1).lineText, 
							firstX, firstY, paint);
				}
				paint.setTextSize(mWidths[indexLine].size);
				paint_shadow.setTextSize(mWidths[indexLine].size);
				secondX = mMaxWidth - mWidths[indexLine].width - OFFSET;
				canvas.drawText(lyr_list.get(indexLine).lineText, 
						secondX+1, secondY + 2, paint_shadow);
				canvas.drawText(lyr_list.get(indexLine).lineText, 
						secondX, secondY, paint);				
			}

		} catch (Exception e) {
		}
	}
	
	/**
	 * Width of one word and the offset of its left edge from the start of its line.
	 */
	class WordWidth {
		float width;
		float preWidth;
		@Override
		public String toString() {
			return "WordWidth [width=" + width + ", preWidth=" + preWidth + "]";
		}
	}
	
	class LineWidth {
		float width;
		int wordsNumber;
		boolean sizeChanged = false;
		int size;
		WordWidth[] words;
		@Override
		public String toString() {
			return "LineWidth [width=" + width + ", wordsNumber=" + wordsNumber
					+ ", sizeChanged=" + sizeChanged + ", size=" + size
					+ ", words=" + Arrays.toString(words) + "]";
		}
	}	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
	}
	
	public void resetView(){
		isInited = false;
		invalidate();
	}

	/**
	 * 歌曲播放时间传入并计算,以完成合唱与独唱效果
	 */
	public synchronized void setTime(int time) {
		// Clears the end flags on each call, so seeking back brings the lyrics back.
		if(!isInited)return;
		isEnd = false;
		isLast = false;
		if(startTime - time > 0){
			indexLine = 0;
			isFirstLyric = true;
		}
		else{
			// Searches forward from the current line, or from 0 when the time is earlier than the
			// current line's start, as after a seek back.
			for(int i = time < lyr_list.get(indexLine).starttime ? 0 : indexLine;i<totalLine;i++){
				LrcLine line = lyr_list.get(i);
				if (time >= line.starttime && time <= line.starttime + line.lasttime) {//转换合唱信息
					indexLine = i;
					isFirstLyric = indexLine % 2 == 0 ? true : false;
					if(indexLine == (totalLine - 1))isLast = true;
					break;
				}
				if (i != totalLine - 1
						&& (time < line.starttime || time >= lyr_list.get(i + 1).starttime)) {
					continue;
				}
				indexLine = i;
				isFirstLyric = indexLine % 2 == 0 ? true : false;
				// Reaching the last line always selects it; once the time is past its end, isEnd
				// stops all drawing.
				if (i == totalLine - 1) {
					isLast = true;
					if (time > line.starttime + line.lasttime) {
						isEnd = true;
					}
				}
				break;
			}
		}
		if(indexLine!=oldLine){
			oldLine = indexLine;
			invalidate();
		}
	}

	public void show(){
		invalidate();
	}
}
