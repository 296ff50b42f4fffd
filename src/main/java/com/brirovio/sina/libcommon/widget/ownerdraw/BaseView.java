/*
 * Base node of a drawing tree that a host view repaints frame by frame. Each node keeps a position
 * and size converted through OwnerDraw.convertUnit, an anti-aliased Paint, a PropertyEx of
 * transform values, child nodes and running PropertyAnimationEx objects. On each frame the host
 * calls draw on the root. draw advances this node's animations, sets up the canvas, lets the
 * subclass paint in onDraw, recurses into the children, and then removes children that called
 * finish. Parent links set by addChild let getAbsoluteX/Y walk up the tree, and release tears a
 * whole subtree down.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.FloatProperty;
import android.util.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有自绘图形的基类
 */
public class BaseView {

    /**
     * Exposes the node to Android property animators under the name alpha; setting it writes the
     * alpha field that applyAlpha multiplies into the paint.
     */
    public static final Property<BaseView, Float> ALPHA_PROPERTY = new FloatProperty<BaseView>("alpha") {
        @Override
        public Float get(BaseView object) {
            return object.computeAlpha();
        }

        @Override
        public void setValue(BaseView object, float value) {
            object.setAlpha(value);
        }
    };
    // 这些字段会被输出给属性动画访问
    protected float alpha = 1.0f;
    /**
     * 后代节点列表
     */
    protected List<BaseView> children;
    /**
     * 该View是否裁切孩子到边框内，默认全部绘制孩子
     */
    protected boolean clipChildren;
    /**
     * Position and size are stored already converted by OwnerDraw.convertUnit; every setter
     * converts before storing, and the getters return the converted value.
     */
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    protected Paint paint;

    /**
     * 当前正在运行的属性动画列表
     */
    private List<PropertyAnimationEx> animations;

    /**
     * 动画结束时缓存这些动画，在下一帧回调结束事件
     */
    private List<PropertyAnimationEx> endingAnimations;

    /**
     * 父节点
     */
    private BaseView parent;

    /**
     * Transform values read by draw and isShown; release sets this to null.
     */
    private PropertyEx properties;
    /**
     * Value 1 makes getAbsoluteX/Y add the parent's absolute position to x/y; any other value
     * treats x/y as absolute.
     */
    private int positionMode;
    private Object tag;
    private boolean visible = true;
    /**
     * Unit used by the constructors and the single-argument setX, setY and setWidth; the
     * two-argument setters take their own unit and leave this field unchanged.
     */
    private int unitType;
    /**
     * 该View动画已经播放完毕，并且将被删除
     */
    private boolean finished;
    /**
     * Scratch list reused across frames for children found finished during draw; they are removed
     * only after the loop, because removing from children inside the for-each would throw
     * ConcurrentModificationException.
     */
    private List<BaseView> deferredChildren;

    public BaseView(float x, float y, float width, float height) {
        this(x, y, width, height, 1);
    }

    public BaseView(float x, float y, float width, float height, int unitType) {
        this.unitType = unitType;
        this.x = OwnerDraw.convertUnit(this.unitType, x);
        this.y = OwnerDraw.convertUnit(this.unitType, y);
        this.width = OwnerDraw.convertUnit(this.unitType, width);
        this.height = OwnerDraw.convertUnit(this.unitType, height);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        properties = new PropertyEx();
    }

    /**
     * 计算这个View的实际透明度，递归向上计算与父节点的透明度乘积
     */
    private float computeAlpha() {
        if (properties.getScaleX() >= 1) {
            if (getParent() != null) {
                return getParent().computeAlpha();
            } else {
                return getProperties().getScaleX();
            }
        } else {
            return getProperties().getScaleX() * (getParent() != null ? getParent().computeAlpha() : 1.0f);
        }
    }

    /**
     * 更新属性动画，并将已播放完毕的动画缓存在{@link #endingAnimations}， 回调其结束事件
     */
    private void updateAnimations() {
        // 　先更新动画
        if (animations != null) {
            // Stopped animations are pulled out through the iterator, which is the only way to
            // remove while iterating, and parked in endingAnimations.
            Iterator<PropertyAnimationEx> it = animations.iterator();
            if (endingAnimations == null) {
                endingAnimations = new ArrayList<>();
            }
            while (it.hasNext()) {
                PropertyAnimationEx animation = it.next();
                if (!animation.isRunning()) {
                    it.remove();
                    endingAnimations.add(animation);
                }
            }
            // Only still-running animations are updated; end callbacks fire after all updates, and
            // the list is then cleared so each animation is notified once.
            for (PropertyAnimationEx animation : this.animations) {
                animation.update();
            }
            for (PropertyAnimationEx animation : endingAnimations) {
                animation.notifyAnimationEnd();
            }
            endingAnimations.clear();
        }
    }

    public void finish() {
        // Only sets a flag; the parent's next draw skips this node, removes it from its children
        // and releases it.
        this.finished = true;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setHeight(float height, int unitType) {
        this.height = OwnerDraw.convertUnit(unitType, height);
    }

    public void setPositionMode(int positionMode) {
        this.positionMode = positionMode;
    }

    public void setWidth(int width, int unitType) {
        this.width = OwnerDraw.convertUnit(unitType, width);
    }

    public void addChild(BaseView child) {
        // The list is created on first use; the child is not detached from any earlier parent, it
        // only gets this node as its parent link.
        if (children == null) {
            children = new ArrayList<>(16);
        }
        children.add(child);
        child.setParent(this);
    }

    /**
     * 添加属性动画，动画开始后才会执行更新
     *
     * @param animation
     */
    void addAnimation(PropertyAnimationEx animation) {
        if (animations == null) {
            animations = new ArrayList<>();
        }
        animations.add(animation);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setClipChildren(boolean clipChildren) {
        this.clipChildren = clipChildren;
    }

    /**
     * Returns false when the node is invisible, which skips its whole subtree; animations are
     * advanced first, so an invisible node keeps animating.
     */
    boolean draw(Canvas canvas) {
        try {
            // An exception from an animation update is ignored so this frame still paints.
            updateAnimations();
        }catch (Exception e){
        }
        //当当前view不可见时，停止绘制，并且不递归绘制children
        if (!isVisible()) {
            return false;
        }
        // View相对父窗口的偏移通过绕(0, 0)平移画布实现
        canvas.save();
        // The clip uses the absolute bounds from getBounds, taken before this node's translation
        // is applied.
        if (clipChildren) {
            canvas.clipRect(getBounds());
        }
        canvas.translate(properties.getTranslationX(), properties.getTranslationY());
        if (properties.getAlpha() != 1 && properties.getScaleY() != 1) {
            canvas.scale(properties.getAlpha(), properties.getScaleY(), getBounds().centerX(), getBounds().centerY());
        }
        onDraw(canvas);
        if (children != null) {
            canvas.save();
            canvas.translate(0, properties.getRotation());
            // 递归绘制children
            if (deferredChildren == null) {
                deferredChildren = new LinkedList<>();
            } else {
                deferredChildren.clear();
            }

            // Finished children are not drawn this frame; they are collected and removed after the
            // loop.
            for (BaseView child : children) {
                if (child.isFinished()) {
                    deferredChildren.add(child);
                } else {
                    child.draw(canvas);
                }
            }
            for (BaseView child : deferredChildren) {
                removeChild(child);
            }
            canvas.restore();
        }
        // Matches the first save, so the clip and transforms do not leak into sibling nodes drawn
        // next.
        canvas.restore();
        return true;
    }

    public float getHeight() {
        return height;
    }

    public void setX(float x) {
        this.x = OwnerDraw.convertUnit(unitType, x);
    }

    public void setX(float x, int unitType) {
        this.x = OwnerDraw.convertUnit(unitType, x);
    }

    public void setWidth(int width) {
        this.width = OwnerDraw.convertUnit(unitType, width);
    }

    /**
     * The child is released before removal, and it is released even if it is not in this list, as
     * long as a children list exists.
     */
    public void removeChild(BaseView child) {
        if (children != null) {
            child.release();
            children.remove(child);
        }
    }

    void removeAnimation(PropertyAnimationEx animation) {
        if (animations == null) {
            return;
        }
        animations.remove(animation);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 如果自己还想绘制，覆盖此方法
     *
     * @param canvas
     */
    protected boolean onDraw(Canvas canvas) {
        return false;
    }

    public BaseView getParent() {
        return parent;
    }

    public void setY(float y) {
        this.y = OwnerDraw.convertUnit(unitType, y);
    }

    public void setY(float y, int unitType) {
        this.y = OwnerDraw.convertUnit(unitType, y);
    }

    public void setParent(BaseView parent) {
        this.parent = parent;
    }

    public PropertyEx getProperties() {
        return properties;
    }

    /**
     * With positionMode 1 the offsets add up along the parent chain: a parent at absolute x 10 and
     * a child with x 5 give 15.
     */
    protected float getAbsoluteX() {
        if (positionMode == 1) {
            if (getParent() != null) {
                return getParent().getAbsoluteX() + x;
            }
            return x;
        }
        return x;
    }

    protected float getAbsoluteY() {
        if (positionMode == 1) {
            if (getParent() != null) {
                return getParent().getAbsoluteY() + y;
            }
            return y;
        }
        return y;
    }

    /**
     * Builds a new RectF on each call, in absolute coordinates: absolute (15, 20) with width 100
     * and height 50 gives right 115 and bottom 70.
     */
    public RectF getBounds() {
        float x = getAbsoluteX();
        float y = getAbsoluteY();
        return new RectF(x, y, width + x, height + y);
    }

    public Object getTag() {
        return tag;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Checks direct children only; a missing or empty list gives false.
     */
    public boolean hasShownChildren() {
        if (children != null && children.size() > 0) {
            for (BaseView child : children) {
                if (child.isShown()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShown() {
        return getProperties().getScaleX() > 0 && isVisible();
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Releases the whole subtree and drops properties and paint, so calling draw, isShown or
     * applyAlpha on this node afterwards would hit null.
     */
    public void release() {
        properties = null;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).release();
            }
            children.clear();
            children = null;
        }

        paint = null;
    }

    /**
     * 设置this.paint的alpha，由于赋值方法是int参数，将结果转换成[0, 255]
     */
    protected void applyAlpha() {
        // The int cast truncates: alpha 0.5 with computeAlpha returning 1 gives 127.5, which is
        // set as 127.
        paint.setAlpha((int) (this.alpha * 0xff * computeAlpha()));
    }
}
