package shapes;

import model.ShapePath;

/**
 * 代表修改器类型的动画
 */
public interface ShapeModifierContent extends Content {
    /**
     * Takes the current shape and returns the shape to use instead.
     */
    ShapePath modifyShape(ShapePath shapePath);
}
