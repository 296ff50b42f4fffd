/*
 * Draws two lines of lyrics at a time on a transparent SurfaceView placed above other windows.
 * init scales positions and text size by screen density and passes the list to initData, which
 * copies it, measures every line and word, and shrinks lines that are too wide; drawing is allowed
 * only once isInited is set. setTime maps a playback time to a line index and redraws only when
 * that index changes. draw puts the current line on top or below depending on whether its index is
 * even or odd.
 */
package com.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LyricView extends SurfaceView implements
		SurfaceHolder.Callback {
	String TAG = "LyricView";
	
	Paint paint;
	Canvas canvas;
	Paint paint_shadow;
	SurfaceHolder sfh; 

	float radioX = LyricDefine.OFFSET, radioY = LyricDefine.LINE_ONE_Y;
	/**
	 * firstX/firstY place the upper line and secondY the lower one; secondX is recomputed in draw
	 * so that the lower line is right-aligned.
	 */
	float firstX = LyricDefine.OFFSET, firstY = LyricDefine.LINE_TWO_Y;
	float secondX = LyricDefine.LINE_TWO_X, secondY = LyricDefine.LINE_THREE_Y;

	List<LrcLine> lyr_list;
	LineWidth[] lineWidths;
	int startTime;
	/**
	 * oldLine is the last index drawn; it starts at -1 so that the first setTime always draws.
	 */
	int indexLine = 0;
	int oldLine = -1;
	int totalLine = 0;
	int viewWidth = 0;
	int viewHeight = 0;
	
	int mMaxWidth = 0;
	int mMinWidth = 0;

	/**
	 * isFirstLyric is true for an even current index, isLast suppresses the following line at the
	 * final index, and isEnd hides all text once the last line has finished.
	 */
	boolean isFirstLyric = true;
	boolean isLast = false;
	boolean isEnd = false;
	boolean isInited = false;
	
	int textSize = LyricDefine.TEXTSIZE;
	
	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setZOrderOnTop(true);
		sfh = this.getHolder();
		sfh.addCallback(this);
		sfh.setFormat(PixelFormat.TRANSPARENT); 
	}
	/**
	 * Clears the whole surface to transparent. If there is no holder or lockCanvas returns null,
	 * nothing is drawn or posted.
	 */
	void clearDraw()
	{
		
		if (sfh != null) {
			canvas = sfh.lockCanvas();
		}

		if (canvas != null) {
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			Rect rect = new Rect(0, 0, viewWidth, viewHeight);
			
			canvas.drawRect(rect, paint);
			sfh.unlockCanvasAndPost(canvas);
		} 
	}
	
	void draw() {
		try { 
	    	 Rect rect = new Rect(0, 0, viewWidth, viewHeight);
	    	 canvas = sfh.lockCanvas(rect);
	    	 
	    	 // Returning here still runs the finally block, so a canvas that was locked is posted
	    	 // and the surface is not left locked.
	    	 if(canvas == null || !isInited)
	    	     return;
	    	
	    	 Paint paint = new Paint();
	    	 paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	 		 // CLEAR mode wipes the previous frame, so only the new lines stay visible on the
	 		 // transparent surface.
	 		 canvas.drawRect(rect, paint);
	    	 
			 if (!isEnd) {
				if (isFirstLyric) {
					this.paint.setTextSize(lineWidths[indexLine].size);
					paint_shadow.setTextSize(lineWidths[indexLine].size);
					// 第一行歌词
					canvas.drawText(lyr_list.get(indexLine).lineText, firstX + 1,
							firstY + 2, paint_shadow);
					canvas.drawText(lyr_list.get(indexLine).lineText, firstX,
							firstY, this.paint);
					if (isLast) {

					} else {
						// 第二行歌词
						this.paint.setTextSize(lineWidths[indexLine + 1].size);
						paint_shadow.setTextSize(lineWidths[indexLine + 1].size);
						// Right-aligns the lower line with the same margin as the left edge. For
						// example, viewWidth 720, width 300 and firstX 10 give 410, so the text
						// ends 10 px from the right.
						secondX = viewWidth - lineWidths[indexLine + 1].width	- firstX;
						canvas.drawText(lyr_list.get(indexLine + 1).lineText,
								secondX + 1, secondY + 2, paint_shadow);

						canvas.drawText(lyr_list.get(indexLine + 1).lineText,
								secondX, secondY, this.paint);
					}
					
				} else {

					// For an odd index the next line goes on top and the current line stays in the
					// lower slot. Line i+1 was already drawn there while line i was current, so it
					// does not jump when it becomes current.
					if (isLast) {

					} else {
						this.paint.setTextSize(lineWidths[indexLine + 1].size);
						paint_shadow.setTextSize(lineWidths[indexLine + 1].size);
						canvas.drawText(lyr_list.get(indexLine + 1).lineText,
								firstX + 1, firstY + 2, paint_shadow);

						// 第一行歌词
						canvas.drawText(lyr_list.get(indexLine + 1).lineText,
								firstX, firstY, this.paint);
					}
					// 第二行歌词
					this.paint.setTextSize(lineWidths[indexLine].size);
					paint_shadow.setTextSize(lineWidths[indexLine].size);
					secondX = viewWidth - lineWidths[indexLine].width - firstX;
					canvas.drawText(lyr_list.get(indexLine).lineText,
							secondX + 1, secondY + 2, paint_shadow);
					canvas.drawText(lyr_list.get(indexLine).lineText, secondX,
							secondY, this.paint);
				}
			} 
		}catch(Exception e)
		{
			// Any exception while drawing, such as an index past the end of the list, drops the
			// frame; the finally block still unlocks the canvas.
			return;
		}finally {
			if(canvas != null)
			    sfh.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * Returns with no change for a null or empty list or null metrics. Values are converted from
	 * dp with rounding: at density 2.0, textSize 20 becomes 40, firstY 47 becomes 94 and secondY
	 * 73 becomes 146. Horizontal offsets are not scaled.
	 */
	public void init(List<LrcLine> list, DisplayMetrics metrics)
	{
		if (list == null || list.isEmpty() || metrics == null)
			return;
		float density = metrics.density;
		mMaxWidth = metrics.widthPixels - 20;
		textSize = (int) (LyricDefine.TEXTSIZE * density + 0.5f);
		radioY = (int) (LyricDefine.LINE_ONE_Y * density + 0.5f);
		firstY = (int) (LyricDefine.LINE_TWO_Y * density + 0.5f);
		secondY = (int) (density * LyricDefine.LINE_THREE_Y + 0.5f);
		initData(list);
	}

	/**
	 * setTime scans forward from indexLine, so a backward seek must reset the index here before
	 * the earlier line can be found again.
	 */
	public void initLine()
	{
		indexLine = 0;
	}
		    	
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are read from the measured dimensions, so they are known before layout.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
	
	/**
	 * Stops drawing until initData finishes and blanks any lyrics already on screen.
	 */
	public void resetView()
	{
		isInited = false;
		clearDraw();
	}
	
	void initData(List<LrcLine> lyr_list) {

		resetView();
		// The view keeps its own list, so later additions to or removals from the caller's list
		// cannot shift the indices used by lineWidths.
		this.lyr_list = new ArrayList<LrcLine>();
		this.lyr_list.addAll(lyr_list);
		
		if(this.lyr_list == null || this.lyr_list.isEmpty())
		  return;
		initPaint(); 
		LrcLine line;
		totalLine = this.lyr_list.size();
		lineWidths = new LineWidth[totalLine];
		final int size_length = totalLine;
		for (int i = 0; i < size_length; i++) {
			lineWidths[i] = new LineWidth();
			LineWidth width = lineWidths[i];

			line = this.lyr_list.get(i);
			if(i == 0)
				startTime = line.starttime;
			// Empty lines keep width 0 and size 0 in their LineWidth.
			if (line == null || line.lineText == null || line.lineText.length() <= 0) {
				continue;
			}

			width.width = paint.measureText(line.lineText);
			width.size = textSize;

			// shrink the text until the line fits the maximum width
			while (mMaxWidth > 0 && width.width > mMaxWidth) {
				width.sizeChanged = true;
				width.size = (width.size * 2) / 3;
				paint.setTextSize(width.size); 
				width.width = paint.measureText(line.lineText);
			}
	        
			// preWidth is the total width of the words before word j, measured at the line's
			// possibly shrunk size. Word widths 30 and 40 give preWidths 0 and 30. Empty words
			// keep width 0 but still carry the running offset.
			if(line.wordArray != null && line.wordArray.size() > 0)
			{
				List<LrcWord> words =
						line.wordArray;
				float preWidth = 0;
				width.wordsNumber = words.size();
				width.words = new WordWidth[width.wordsNumber];
				for(int j = 0; j < width.wordsNumber; j++)
				{
					width.words[j] = new WordWidth();
					width.words[j].preWidth = preWidth;
					
					LrcWord word = words.get(j);
					if(word == null || word.word == null || word.word.length() <= 0)
						continue;
					
					width.words[j].width = paint.measureText(word.word);
					preWidth += width.words[j].width;
				}
			}
			
			// Restores the shared paint so that the next line is measured at full size.
			if(width.sizeChanged)
			   paint.setTextSize(textSize);
		}
		indexLine = 0;
        oldLine = -1;
		secondX = LyricDefine.LINE_TWO_X;
		isLast = false;
		isFirstLyric = true;
		isEnd = false;
		// isInited is set last, so draw and setTime act only after every array has been built.
		isInited = true;
	}

	/**
	 * Both paints share the bold typeface and base size; the shadow uses COLOR_SHADOW and the text
	 * uses COLOR_WHITE.
	 */
	void initPaint() {
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(LyricDefine.COLOR_WHITE);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(2);

		paint_shadow = new Paint();
		paint_shadow.setTextSize(textSize);
		paint_shadow.setAntiAlias(true);
		paint_shadow.setStyle(Paint.Style.FILL);
		paint_shadow.setTypeface(Typeface.DEFAULT_BOLD);
		paint_shadow.setColor(LyricDefine.COLOR_SHADOW);

	}

	public synchronized void setTime(int time) {
		if(!isInited)
			return;
		
		isEnd = false;
		isLast = false;
		LrcLine line;
		if (startTime - time <= 0) {
			final int size_length = totalLine;
			for (int i = indexLine; i < size_length; i++) {
				
				line = lyr_list.get(i);
				if (time >= line.starttime
						&& time <= line.starttime + line.lasttime) {
					indexLine = i;
					isFirstLyric = i % 2 == 0 ? true : false;
					if (i == size_length - 1) {
						isLast = true;
					}
					break;
				}
				
				// The last-index check is evaluated first, so get(i + 1) is never called past the
				// end of the list.
				if (i == size_length - 1 || (time >= line.starttime
						&& time < lyr_list.get(i + 1).starttime)) {
					indexLine = i;
					isFirstLyric = i % 2 == 0 ? true : false;
					if (i == size_length - 1) {
						isLast = true;
						if (time > line.starttime + line.lasttime) {
							isEnd = true;
						}
					}
					break;
				}
			}
		} else {
			indexLine = 0;
			isFirstLyric = true;
		}
		
		// Redraws only when the line changes, so repeated calls within one line cost nothing.
		if(indexLine != oldLine)
		{
		   oldLine = indexLine;
		   draw();
		}
	}
	
	public boolean isInited()
	{
		return isInited;
	}
	
	/**
	 * Draws the current state even when the line index has not changed.
	 */
	public void show()
	{
		draw();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	/**
	 * Surface lifecycle is not tracked here; draw and clearDraw skip drawing when lockCanvas
	 * returns null.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	

	/**
	 * Y positions and TEXTSIZE are dp values that init converts to pixels.
	 */
	public interface LyricDefine {
		int COLOR_WHITE = 0xffffffff;
		int COLOR_GREEN = 0xff7cf000;
		int COLOR_BLUE = 0xff45bde9;
		int COLOR_ORANGE = 0xffffa21c;
		int COLOR_PINK = 0xffff48a4;
		int COLOR_SHADOW = 0xff000000;

		final float OFFSET_TEXT_CHANGE = 500;
		final float OFFSET = 10;
		final float LINE_ONE_Y = 13;
		final float LINE_TWO_Y = 47;
		final float LINE_TWO_X = 120;
		final float LINE_THREE_Y = 73;
		
		final int TEXTSIZE = 20;
	}
	
	/**
	 * width is the measured width of one word; preWidth is the total width of the words before it
	 * in the same line.
	 */
	class WordWidth
	{
		float width;
		float preWidth;

	    @Override
	    public String toString() {
	        return "WordWidth [width=" + width + ", preWidth=" + preWidth + "]";
	    }
	}
	
	/**
	 * width and size are the line's measured width and text size; sizeChanged marks a line that
	 * was shrunk to fit.
	 */
	class LineWidth
	{
		float width;
		int wordsNumber;
		WordWidth[] words;
		boolean sizeChanged = false;
		int size;
		
	    @Override
	    public String toString() {
	        return "LineWidth [width=" + width + ", wordsNumber=" + wordsNumber + ", sizeChanged=" + sizeChanged
	                + ", size=" + size + ", words=" + Arrays.toString(words) + "]";
	    }
	}

}
