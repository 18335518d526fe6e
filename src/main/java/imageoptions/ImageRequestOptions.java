package imageoptions;

import com.bumptech.glide.request.RequestOptions;

/**
 * ImageLoader 的 Glide 请求选项，即 RequestOptions。
 */
public class ImageRequestOptions extends RequestOptions {
}
