/*
 * Gives a Lottie layer the path of one animated shape at the current frame. The constructor
 * attaches a shape keyframe animation to the layer and listens to it. setContents then hands
 * earlier trim paths in simultaneous mode to MergePaths and earlier shape modifiers to the
 * animation. getPath rebuilds the path only after a change, tracked by pathDirty, which here means
 * the cached path is already current.
 */
package shapes;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 形状路径内容：输出动画当前时间的路径，并与同步模式的修剪路径合并。
 */
public class FillContent implements PathContent, BaseKeyframeAnimation.AnimationListener {


    /**
     * Reused on every frame: getPath resets and refills this same object instead of allocating a
     * new one.
     */
    public final Path path = new Path();//填充下的路径
    public final MergePaths mergePaths = new MergePaths();//合并路径

    //下面是从ShapeFill中携带过来的属性

    public final String name;//图层名称
    public final boolean hidden;


    //下面是动画相关的属性

    public final LottieDrawable lottieDrawable;
    /**
     * Registered with the layer so the layer drives its progress, and listened to here so any
     * value change invalidates the path.
     */
    public final ShapeKeyframeAnimation shapeAnimation;

    //为 true 时表示 path 已是最新，可直接返回
    public boolean pathDirty;

    public FillContent(LottieDrawable lottieDrawable, BaseLayer layer,
                       ShapeFill fill) {
        this.name = fill.getName();
        this.hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        this.shapeAnimation = fill.getShapePath().createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }


    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

        //遍历数组找到具有ShapeModifierContent类型的Content
        List<ShapeModifierContent> shapesAfterSizeList = null;
        // Only contents before this one are scanned; contentsAfter is ignored.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            //将找到的TrimPathContent交给MergePaths
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                // Trim paths in other modes are neither merged nor listened to here.
                if (trimPath.getMode() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    mergePaths.add(trimPath);
                    trimPath.addListener(this);
                }
            } else if (content instanceof ShapeModifierContent) {//将找到的ShapeModifierContent交给ShapeAnimation当做“修饰类型动画”来处理
                // The list is created only when needed, so shapeAnimation.setContents gets null
                // when no modifier comes before this content.
                if (shapesAfterSizeList == null) {
                    shapesAfterSizeList = new ArrayList<>();
                }
                shapesAfterSizeList.add((ShapeModifierContent) content);
            }
        }

        //将修饰类内容交给形状动画
        shapeAnimation.setContents(shapesAfterSizeList);
    }

    public final void invalidatePath() {
        // Despite the flag's name, false means the path must be rebuilt on the next getPath call.
        pathDirty = false;//标记路径需要重新计算
        lottieDrawable.invalidateSelf();//刷新视图
    }

    @Override
    public Path getPath() {
        if (pathDirty) {//路径已是最新
            return path;//直接返回缓存的路径
        }

        //将path重置
        path.reset();

        //可见性
        if (hidden) {
            // A hidden shape caches an empty path, so later calls skip the work until the path is
            // invalidated.
            pathDirty = true;
            return path;
        }

        //获取路径动画中当前时间对应的路径
        Path shapePath = shapeAnimation.getValue();
        // With no animated value, the empty path is returned and the flag stays false, so the next
        // call tries again.
        if (shapePath == null) {
            return path;
        }

        //将path设置为动画路径
        path.set(shapePath);

        //设置填充模式为奇偶模式
        path.setFillType(Path.FillType.EVEN_ODD);

        //将补间动画获得的路径交给合并路径
        mergePaths.apply(path);

        // Marks the cache current. The same object is returned until onValueChanged or a merged
        // trim path calls invalidatePath.
        pathDirty = true;

        return path;
    }

}
