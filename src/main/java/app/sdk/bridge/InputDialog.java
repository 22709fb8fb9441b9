/*
 * A popup dialog with a text field, a submit image button and a close image button. onCreate
 * builds the views, sizes the window to 90% of the screen width and lets a touch outside cancel
 * it. Submit hands non-empty text to the OnSubmitListener and leaves the dialog open. Empty text
 * shows a short toast instead. Only the close button or an outside touch dismisses it.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zf.woly.vivo.R;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;

public class InputDialog extends Dialog implements View.OnClickListener {

    public interface OnSubmitListener {
        void onSubmit(String input);
    }

    public ImageView btnClose;
    public EditText etContent;
    public ImageView btnSubmit;
    public OnSubmitListener listener;
    public LayoutInflater layoutInflater;

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Width is the screen width in pixels times the ratio, cast to int. For example, 1080 × 0.9
     * gives 972. Height wraps the content.
     */
    public void setWidthRatio(float widthRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = (int) (screenWidth * (double) widthRatio);
        window.setAttributes(params);
    }

    /**
     * Must run before any click, since onClick reads etContent, which is assigned here.
     */
    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name passed here comes from StringDecoder.decode, and the result is cast to
        // LayoutInflater.
        layoutInflater = (LayoutInflater) context.getSystemService(
                StringDecoder.decode(new byte[]{}, 148)
        );
        // Inflated with a null parent, so the root is attached only through setContentView below.
        ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.ci3, null);
        btnClose = root.findViewById(R.id.zd7);
        etContent = root.findViewById(R.id.bqa);
        btnSubmit = root.findViewById(R.id.vn);
        btnSubmit.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        setContentView(root);
        Window window = getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawableResource(
                android.R.color.transparent
        );
    }

    @Override
    public void onClick(View v) {
        // Every clicked view, submit or close, fades from alpha 0 to 1 over 300 ms before its
        // action runs.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1.0f);
        anim.setDuration(300);
        anim.start();
        if (v.getId() == R.id.vn) {
            String input = etContent.getText().toString();
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(getContext(),
                        TextDecoder.decode(new byte[]{}, 96), Toast.LENGTH_SHORT).show();
                return;
            }
            // With no listener set, non-empty input is dropped silently.
            if (listener != null) {
                listener.onSubmit(input);
            }
            return;
        }
        if (v.getId() == R.id.zd7) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built first, then the width is set on the window that now holds them.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }
}
