package unnamed;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide's request options under the app's own name.
 */
public class BaseImageOptions extends BaseRequestOptions<BaseImageOptions> {
}
