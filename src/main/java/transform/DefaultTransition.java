package transform;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

/**
 * Default Glide transformation for whole images (bodies, backgrounds): scales the image to fit
 * inside the requested size, keeping all of it.
 */
public class DefaultTransition extends FitCenter {
}
