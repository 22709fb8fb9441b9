package app.promo.ads.nativead.slot;

import android.view.View;

import app.ads.core.nativead.NativeAdRoot;

/**
 * Where the parts of a shown native ad are, for the ad SDK that binds it: the view's root and the ids of its
 * image area, text and button row (0: none).
 */
public class AdSlot implements NativeAdRoot {
    private final View root;
    private int imageId;
    private int textId;
    private int buttonRowId;

    public AdSlot(View root) {
        this.root = root;
    }

    @Override
    public View getRootView() {
        return root;
    }

    public void setImageId(int id) {
        imageId = id;
    }

    public void setSlotId(int id) {
        setImageId(id);
    }

    public void setTextId(int id) {
        textId = id;
    }

    public void setButtonRowId(int id) {
        buttonRowId = id;
    }
}
