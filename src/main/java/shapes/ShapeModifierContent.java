/*
 * Interface for contents that take a ShapePath and return a modified one.
 */
package shapes;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapePath;

/**
 * 代表修改器类型的动画
 */
public interface ShapeModifierContent extends Content {
    ShapePath modifyShape(ShapePath shapePath);
}
