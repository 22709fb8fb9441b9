// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif, an AAR whose native decoder can't run
// here): an ImageView; a GIF given to it shows its first frame, as ImageView decodes it, without animation.
package pl.droidsonroids.gif;

import android.content.Context;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }
}
