// Part of the stand-in for the vivo ad SDK's public API: the placeholder that each of the stand-in's ads shows in
// place of the ad network's content (the word "Ad" on a solid colour, and a small close control where the ad can be
// closed). It tells the ad when it is first on screen, clicked and closed.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdView extends FrameLayout {
    /** What the ad is told. */
    public interface Events {
        void onShow();

        void onClick();

        void onClose();
    }

    private final Events events;
    private TextView closeView;
    private boolean shown;
    private boolean closed;

    /** closeText: the text of the close control, or null for none. */
    public PlaceholderAdView(Context context, String closeText, Events events) {
        super(context);
        this.events = events;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.rgb(214, 96, 20));
        setPadding(pad, pad, pad, pad);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!closed) {
                    PlaceholderAdView.this.events.onClick();
                }
            }
        });
        if (closeText != null) {
            closeView = new TextView(context);
            closeView.setText(closeText);
            closeView.setTextColor(Color.WHITE);
            closeView.setBackgroundColor(Color.argb(120, 0, 0, 0));
            closeView.setPadding(pad / 2, 0, pad / 2, 0);
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    /** The close control, or null. */
    public View getCloseView() {
        return closeView;
    }

    public boolean isAdShown() {
        return shown;
    }

    /** Closes the ad once (the close control does this). */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        events.onClose();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && !closed) {
            shown = true;
            events.onShow();
        }
    }
}
