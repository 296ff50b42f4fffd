/*
 * Lays out one NumberView per decimal digit of a number and rolls each to a new value. setNumber
 * shows digits statically; animateTo rebuilds the cells from the digits in currentText, scrolls
 * each to its new digit and runs a constant 600 ms animation only for its callback. Cells with no
 * old digit start at 0.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import com.brirovio.sina.libcommon.widget.ownerdraw.ui.TestIneratator;

public class NumberViews extends BaseView {
    private String currentText = "";
    private IAnimationExListener listener;

    public NumberViews(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public void setNumber(long amount) {
        if (children != null && children.size() > 0) {
            children.clear();
        }
        // Zero leaves the row empty and keeps the old currentText. Each cell is 18x25, so 305
        // gives width 54 with cells at x 0, 18 and 36; a minus sign maps to -1, which is no valid
        // digit.
        if (amount == 0) {
            return;
        }
        String text = "" + amount;
        currentText = text;
        this.setWidth(text.length() * 18);
        for (int i = 0; (i) < text.length(); i++) {
            NumberView dv = new NumberView(i * 18, 0, 18, 25);
            dv.setDigitStatic(Character.getNumericValue(text.charAt(i)));
            dv.setPositionMode(1);
            this.addChild(dv);
        }
    }

    public void setAnimationListener(IAnimationExListener l) {
        listener = l;
    }

    public void animateTo(int amount) {
        if (children != null && children.size() > 0) {
            children.clear();
        }
        String number = "" + amount;
        this.setWidth(number.length() * 20);
        // Equal lengths start each cell at the old digit in the same place; a longer old text
        // starts cell i at old digit i - deltaDigits, so 1234 to 567 starts the cells at 0, 1 and
        // 2. A longer new text sets no start.
        int deltaDigits = currentText.length() - number.length();
        int i = 0;
        for (i = 0; i < number.length(); i++) {
            NumberView dv = new NumberView(i * 18, 0, 20, 25);
            if (deltaDigits == 0) {
                char c = currentText.charAt(i);
                dv.setDigit(Character.getNumericValue(c));
            } else if (deltaDigits > 0) {
                int t = i - deltaDigits;
                if (t < 0) {
                    //no need to set
                } else {
                    char c = currentText.charAt(t);
                    dv.setDigit(Character.getNumericValue(c));
                }
            }

            dv.setPositionMode(1);
            this.addChild(dv);
        }

        if (children.size() == 0) {
            return;
        }
        for (i = 0; i < children.size(); i++) {
            NumberView dv = (NumberView) children.get(i);
            dv.scrollTo(Character.getNumericValue(number.charAt(i)));
        }

        {
            // Going from 1 to 1 on property 2 leaves scaleX unchanged; it only supplies the
            // callback that notifyAnimationEnd routes to onAnimationStart, forwarded to the outer
            // listener with a null animation.
            PropertyAnimationEx a0 = PropertyAnimationEx.create(this, 2, 1, 1, 600);
            a0.setListener(new IAnimationExListener() {
                @Override
                public void onUpdate(float value) {

                }

                @Override
                public void onAnimationStart(PropertyAnimationEx a) {
                    if (listener != null) {
                        listener.onAnimationStart(null);
                    }
                }

                @Override
                public void onAnimationEnd(PropertyAnimationEx a) {
                }
            });

            a0.start();
        }
        // Stored last because the loops above still read the old digits.
        currentText = number;
    }

    @Override
    public void release() {
        super.release();
        listener = null;
    }

    public IAnimationExListener computeAlpha() {
        return listener;
    }

    public void updateAnimations() {
        // Property 1 is scaleY and property 0 alpha, both grown from 0 to 1; only the alpha
        // animation carries the outer listener.
        PropertyAnimationEx a = PropertyAnimationEx.create(this, 1, 0, 1, 300);
        PropertyAnimationEx b = PropertyAnimationEx.create(this, 0, 0, 1, 300);
        b.setInterpolator(new TestIneratator());
        a.setInterpolator(new TestIneratator());
        b.start();
        a.start();
        if (listener != null) {
            b.setListener(listener);
        }
    }
}
