/*
 * One digit cell drawn from the number_0 to number_9 mipmaps, with child clipping on so one cell's
 * worth of image shows. For rolling, setupDigits stacks two ImageNodeViews, digit n at y 0 and n +
 * 1 one cell height below, and scrollTo animates property 16 of this view toward a negative
 * multiple of the height while the listener moves whichever image has passed to sit below the
 * other. computeAlpha releases both images and zeroes that property before each rebuild.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import com.brirovio.sina.libcommon.R;

class NumberView extends BaseView {
    private final int[] digitIds = new int[]{
        R.mipmap.number_0,
        R.mipmap.number_1,
        R.mipmap.number_2,
        R.mipmap.number_3,
        R.mipmap.number_4,
        R.mipmap.number_5,
        R.mipmap.number_6,
        R.mipmap.number_7,
        R.mipmap.number_8,
        R.mipmap.number_9,
    };
    private int scrollOffset;
    private IonScrollListner scrollListener;
    private int currentDigit;
    private ImageNodeView[] digitViews;

    public NumberView(float x, float y, float width, float height) {
        super(x, y, width, height);
        setClipChildren(true);
        setupDigits(0);
    }

    /**
     * Unit 0 keeps coordinates in raw pixels. i must not be negative, since a negative remainder
     * would index outside digitIds.
     */
    private void setupDigits(int i) {
        computeAlpha();
        digitViews = new ImageNodeView[2];
        digitViews[0] = new ImageNodeView(0, 0, getWidth(), getHeight(), digitIds[i % 10], false, 0);
        digitViews[1] = new ImageNodeView(0, (int) getHeight(), getWidth(), getHeight(), digitIds[(i + 1) % 10], false, 0);
        digitViews[0].setPositionMode(1);
        digitViews[1].setPositionMode(1);
        addChild(digitViews[0]);
        addChild(digitViews[1]);
    }

    /**
     * Also resets property 16, which PropertyEx stores as rotation, back to 0.
     */
    private void computeAlpha() {
        if (digitViews != null) {
            if (digitViews[0] != null) {
                digitViews[0].release();
            }
            if (digitViews[1] != null) {
                digitViews[1].release();
            }
            digitViews = null;
        }

        if (children != null && children.size() > 0) {
            children.clear();
        }
        getProperties().setRotation(0);
    }

    public void setDigit(int i) {
        currentDigit = i % 10;
        setupDigits(currentDigit);
    }

    public void setDigitStatic(int i) {
        currentDigit = i % 10;
        computeAlpha();
        BaseView child = new ImageNodeView(0, 0, getWidth(), getHeight(), digitIds[currentDigit], false, 0);
        child.setPositionMode(1);
        addChild(child);
    }

    /**
     * Always rolls forward, wrapping past 9: from 7 to 2 gives 2 + 10 - 7 = 5 cells, and from 3 to
     * 8 also gives 5.
     */
    public void scrollTo(int i) {
        if (currentDigit == i) {
            return;
        }
        setupDigits(currentDigit);
        if (i <= currentDigit) {
            scrollOffset = i + 10;
        } else {
            scrollOffset = i;
        }
        scrollOffset = scrollOffset - currentDigit;
        PropertyAnimationEx a = PropertyAnimationEx.create(this, 16, 0, scrollOffset * -this.getHeight(), 500);
        a.start();
        a.setListener(new IAnimationExListener() {
            private int lastStep;

            @Override
            public void onUpdate(float value) {
                // step is 1 plus the whole cells passed; 0.01 keeps an exact multiple from
                // rounding down. Step 2 moves image 0 from 0 to two heights down showing
                // currentDigit + 2, step 3 moves image 1 likewise, so the pair keeps alternating.
                int step = (int) ((Math.abs(value) + NumberView.this.getHeight() + 0.01f) / NumberView.this.getHeight());
                if (step <= 1) {
                    return;
                }

                if (lastStep != step) {
                    lastStep = step;
                    digitViews[lastStep % 2].setY(digitViews[lastStep % 2].getY() + NumberView.this.getHeight() * 2);
                    digitViews[lastStep % 2].setResId(digitIds[(currentDigit + 2) % 10]);
                    currentDigit = (currentDigit + 1) % 10;
                }
            }

            // PropertyAnimationEx.notifyAnimationEnd routes to this callback, so it reports the
            // end of the scroll.
            @Override
            public void onAnimationStart(PropertyAnimationEx a) {
                if (scrollListener != null) {
                    scrollListener.onScrollEnd();
                }
            }

            // PropertyAnimationEx.update calls this once, after the first frame.
            @Override
            public void onAnimationEnd(PropertyAnimationEx a) {
                lastStep = 1;
            }
        });
    }

    @Override
    public void release() {
        computeAlpha();
        scrollListener = null;
    }

    interface IonScrollListner {
        void onScrollEnd();
    }
}
