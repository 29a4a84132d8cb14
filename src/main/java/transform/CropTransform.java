package transform;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide transformation for thumbnails: scales the image to cover the requested size and crops
 * the overflow evenly from both sides.
 */
public class CropTransform extends CenterCrop {
}
