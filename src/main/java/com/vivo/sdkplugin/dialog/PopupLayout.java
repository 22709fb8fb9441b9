/*
 * Builds a vertical white card with 12dp rounded corners and 16dp padding. It holds a centered
 * 18sp title, a message with 16dp of space above and below, and a centered row of buttons. Buttons
 * are created lazily: the first findButton or findSecondButton call adds one, and later calls only
 * change its text. The style only decides the width that buildLayoutParams gives the host.
 */
package com.vivo.sdkplugin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 弹窗内容：标题、正文、一到两个按钮
 */
public class PopupLayout extends LinearLayout {

    public enum LayoutStyle {
        DIALOG, TIP
    }

    private final LayoutStyle style;
    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout buttons;
    private Button firstButton;
    private Button secondButton;

    public PopupLayout(Context context, LayoutStyle style) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        addView(messageView);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        addView(buttons);
    }

    public ViewGroup.LayoutParams buildLayoutParams() {
        // TIP is 280dp wide and DIALOG 320dp; the height wraps the content.
        return new ViewGroup.LayoutParams(dp(style == LayoutStyle.TIP ? 280 : 320), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public View getMessageView() {
        return messageView;
    }

    public View findButton(String text) {
        if (firstButton == null) {
            // Buttons join the row in the order they are first requested, so calling
            // findSecondButton first puts that button on the left.
            firstButton = addButton();
        }
        firstButton.setText(text);
        return firstButton;
    }

    public View findSecondButton(String text) {
        if (secondButton == null) {
            secondButton = addButton();
        }
        secondButton.setText(text);
        return secondButton;
    }

    private Button addButton() {
        Button button = new Button(getContext());
        // Width 0 with weight 1 splits the row evenly: one button takes the whole row, two take
        // half each.
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    private int dp(int value) {
        // Converts dp to pixels by display density and truncates; at density 2.75, dp(16) is 44 px
        // and dp(12) is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
