/*
 * Draws the image as usual, then masks it to a circle: an offscreen layer is filled with a square,
 * a circle inside the square is cleared, and restoring the layer composites what remains over the
 * image. The image shows through a circle in the top-left square, and the square's corners are
 * covered in solid colour.
 */
package cn.valratia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.utils.UtilLog;
import com.zhifu.live.R;

public class MyCircleShaderImageView extends ImageView {

    private Paint paint;

    public MyCircleShaderImageView(Context context) {
        this(context, null);
    }

    public MyCircleShaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCircleShaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setDither(true);//防抖动
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The square side is the smaller canvas dimension. For a 200x120 canvas, size is 120, so
        // the square spans 0..120 and the cleared oval 1..119, leaving a one-pixel rim of the fill
        // colour.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int size =0;
        if(height<=width){
            size = height;
        }else{
            size =width;
        }
        UtilLog.logInfo("mycircleshader","canvas width="+width +"&cavas height="+height);

        Paint xfermodePaint = new Paint();
        int saveLayer = 0;
        // Drawing into an offscreen layer keeps the CLEAR mode below from erasing the image
        // already drawn; restoreToCount composites the layer back over it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            saveLayer = canvas.saveLayerAlpha(0, 0, width, height, 255);
        } else {
            saveLayer = canvas.saveLayer(0, 0, width, height, xfermodePaint, Canvas.ALL_SAVE_FLAG);
        }

        //draw rect
        xfermodePaint.setColor(getResources().getColor(R.color.red));
        canvas.drawRect(0, 0, size+0, size+0, xfermodePaint);

        //draw circle
        xfermodePaint.reset();
        xfermodePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        xfermodePaint.setColor(getResources().getColor(R.color.blue));
        canvas.drawOval(new RectF(1, 1, size-1, size-1), xfermodePaint);

        xfermodePaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);

    }

}
