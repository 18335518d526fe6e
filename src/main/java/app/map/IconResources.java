package app.map;

/**
 * Same id table as RentalCarOverlay.iconResIds; change both together.
 */
public class IconResources {
    // 编号图标的资源id (索引0-9)
    public static int[] iconResIds = {
        2131558725,
        2131558727,
        2131558728,
        2131558729,
        2131558730,
        2131558731,
        2131558732,
        2131558733,
        2131558734,
        2131558726
    };
}
