/*
 * Draws an animated Lottie stroke. BaseStrokeContent receives the cap, join, miter limit, opacity,
 * width and dash data. This class adds an animated color and an optional color filter supplied
 * through a value callback. Before each draw it loads the current color and filter into the shared
 * paint, then hands drawing to the base class.
 */
package shapes;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.value.LottieValueCallback;

public class StrokeContent extends BaseStrokeContent {

    //基础属性
    public final String name;
    public final boolean hidden;
    /**
     * Kept so the color filter animation can be removed from the layer and added to it when the
     * callback changes.
     */
    public final BaseLayer baseLayer;

    //下面是动画相关的属性
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeStroke stroke) {
        super(lottieDrawable,
                layer,
                stroke.getCapType().toPaintCap(),
                stroke.getJoinType().toPaintJoin(),
                stroke.getMiterLimit(),
                stroke.getOpacity(),
                stroke.getWidth(),
                stroke.getLineDashPattern(),
                stroke.getDashOffset());

        this.baseLayer = layer;
        this.name = stroke.getName();
        this.hidden = stroke.isHidden();

        //颜色动画
        this.colorAnimation = stroke.getColor().createAnimation();
        // This object listens for color updates, and the layer drives the animation's progress.
        this.colorAnimation.addUpdateListener(this);
        layer.addAnimation(colorAnimation);

    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        // A stroke color callback replaces the keyframed color. Any other property is handled only
        // by the base class.
        if (property == LottieProperty.STROKE_COLOR) {
            colorAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is removed first, so at most one is attached to the
            // layer.
            if (colorFilterAnimation != null) {
                baseLayer.removeAnimation(colorFilterAnimation);
            }

            // A null callback clears the filter animation instead of attaching a new one.
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((LottieValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                baseLayer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

        // A hidden stroke draws nothing, and the base class is not called.
        if (hidden) {
            return;
        }

        //得到当前时间的颜色值，设置给画笔
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());

        //设置颜色滤镜
        if (colorFilterAnimation != null) {
            // The filter is read from the callback animation each frame, so a callback can change
            // it over time.
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        super.draw(canvas, parentMatrix, parentAlpha);//设置好画笔后调用父类的
    }

    @Override
    public String getName() {
        return name;
    }

}
