// Stands in for the vivo ad SDK's template view (com.vivo.mobilead.model.AdView): the Android view of an ad's
// VirtualView template and its engine context. The SDK downloads its templates and looks their nodes up by its own
// (hidden) names, which read "" here; the stand-in's template is one video widget under that name.
package com.vivo.mobilead.model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.virtual.widget.VideoWidget;

public class AdView {
    private final VafContext vafContext;
    private final Container view;

    public AdView(Context context) {
        vafContext = new VafContext(context);
        ViewBase root = new ViewBase(null, null);
        VideoWidget video = new VideoWidget(context, "");
        root.addChild(video);
        view = new Container(context, root);
        view.addView(video.getNativeView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    private static final class Container extends FrameLayout implements IContainer {
        private final ViewBase root;

        Container(Context context, ViewBase root) {
            super(context);
            this.root = root;
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }
}
