/*
 * Shared table of numbered map icon resource ids; index n holds map_num_n, so callers must keep
 * their indexes within 0 to 9.
 */
package app.map;

import com.cyvetix.app.R;

public class IconResources {
    // 编号图标的资源id (索引0-9)
    public static int[] iconResIds = {
        R.mipmap.map_num_0,
        R.mipmap.map_num_1,
        R.mipmap.map_num_2,
        R.mipmap.map_num_3,
        R.mipmap.map_num_4,
        R.mipmap.map_num_5,
        R.mipmap.map_num_6,
        R.mipmap.map_num_7,
        R.mipmap.map_num_8,
        R.mipmap.map_num_9
    };
}
