/*
 * Builds a full-screen, transparent dialog from a layout resource that is looked up by name at
 * runtime. The layout holds a content panel, an icon above it, confirm and cancel buttons and a
 * close image. The constructor calls initView, which finds every view id, orders the two inner
 * sections by a stored style flag, sizes the content and icon from the screen's pixel dimensions,
 * and wires the three click handlers. The handlers read the listener fields when clicked, so the
 * setters can be called at any time after construction. Only the close image dismisses the dialog.
 */
package app.deviceinfo;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.umeng.commonsdk.statistics.common.LogUtil;
import com.umeng.commonsdk.statistics.common.SPUtil;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;
import app.promo.util.view.display.DensityUtils;

public class ActionDialog extends Dialog {

    //上半部分的 id
    public int topLayoutId;
    //下半部分的 id
    public int middleLayoutId;
    //内容部分
    public LinearLayout contentLayout;
    //上半部分
    public LinearLayout topLayout;
    //下半部分
    public LinearLayout bottomLayout;

    //布局样式，0 或 1，决定上下两部分的排列顺序
    public int layoutStyle;

    public ImageView iconImageView;
    public View confirmBt;
    public View cancelBt;
    public ImageView closeConfirmBt;
    /**
     * Listeners start null and each handler checks for null, so a button with no listener does
     * nothing when tapped; the close image still dismisses.
     */
    public View.OnClickListener confirmListener = null;
    public View.OnClickListener cancelListener = null;
    public View.OnClickListener closeConfirmListener = null;


    public ActionDialog(Context context) {
        super(context);
        initView(context);
    }


    public void initView(Context context)
    {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no resource matches, and the check below uses that to skip
        // the whole build.
        int layoutId = resources.getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 59),
                Base64Decryptor.decryptString(new byte[]{}, 226), packageName);
        // Reads the style flag from stored preferences, which gives 0 when nothing has been saved.
        layoutStyle = SPUtil.getInt(XorDecoder.decode(new byte[]{}, 44),
                XorDecoder.decode(new byte[]{}, 238), 0);

        // When the layout is not found, nothing is inflated or set as content and every view field
        // stays null, so the setters should only be used once the layout has resolved.
        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated without a parent, so its root params come from the ones
            // passed to setContentView further down.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutId, null);

            int contentId = context.getResources().getIdentifier(XorDecoder.decode(new byte[]{}, 192),
                    Base64Decryptor.decryptString(new byte[]{}, 29), context.getPackageName());

            int iconId = context.getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 9),
                    XorDecoder.decode(new byte[]{}, 198), context.getPackageName());


            contentLayout = (LinearLayout) layout.findViewById(contentId);
            iconImageView = (ImageView) layout.findViewById(iconId);

            confirmBt = layout.findViewById(context.getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 160),
                    Base64Decryptor.decryptString(new byte[]{}, 158), context.getPackageName()));
            cancelBt = layout.findViewById(context.getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 127),
                    XorDecoder.decode(new byte[]{}, 106), context.getPackageName()));
            closeConfirmBt = (ImageView) layout.findViewById(context.getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 103),
                    XorDecoder.decode(new byte[]{}, 29), context.getPackageName()));


            // These ids are kept in fields because the style rules below place one section
            // relative to the other by id.
            topLayoutId = getContext().getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 209),
                    XorDecoder.decode(new byte[]{}, 42), getContext().getPackageName());
            middleLayoutId = getContext().getResources().getIdentifier(Base64Decryptor.decryptString(new byte[]{}, 5),
                    XorDecoder.decode(new byte[]{}, 2), getContext().getPackageName());

            topLayout = (LinearLayout) layout.findViewById(topLayoutId);
            bottomLayout = (LinearLayout) layout.findViewById(middleLayoutId);


            //设置上下两部分的布局样式
            if (layoutStyle == 0) {
                RelativeLayout.LayoutParams middleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                middleLp.addRule(RelativeLayout.BELOW, topLayoutId);
                middleLp.topMargin = DensityUtils.dip2px(context, 20);
                bottomLayout.setLayoutParams(middleLp);

            } else if (layoutStyle == 1) {
                RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                topLp.addRule(RelativeLayout.BELOW, middleLayoutId);
                topLp.topMargin = DensityUtils.dip2px(context, 20);
                topLayout.setLayoutParams(topLp);
            }


            closeConfirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the tapped image from transparent to opaque over 300 ms, then calls
                    // the caller's listener before dismissing, so that listener runs while the
                    // dialog is still showing.
                    ObjectAnimator animation = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    animation.setDuration(300);
                    animation.start();
                    if (closeConfirmListener != null) {
                        closeConfirmListener.onClick(v);
                    }
                    dismiss();
                }
            });

            // Confirm and cancel only forward to their listeners and never dismiss, so closing
            // after these taps is left to the listener.
            confirmBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }

                }
            });


            cancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });


            //获取屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            // Reads the display size in pixels through the dialog's own window, which already
            // exists before any content is set.
            this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int scrnWidth = dm.widthPixels;
            int scrnHeight = dm.heightPixels;

            //图标区域的高度
            int closeText_height = DensityUtils.dip2px(context, 60);

            //内容部分的高度
            int dialog_height = DensityUtils.dip2px(context, 170 * 2);
            LogUtil.debugLog(Base64Decryptor.decryptString(new byte[]{}, 164), XorDecoder.decode(new byte[]{}, 98) + dialog_height + XorDecoder.decode(new byte[]{}, 185) + scrnWidth + XorDecoder.decode(new byte[]{}, 130) + scrnHeight);

            // A screen wider than it is tall takes the landscape branch; a square screen falls to
            // the portrait branch.
            if (scrnWidth > scrnHeight) {
                //横屏时内容区域的尺寸受屏幕高度限制
                dialog_height = scrnHeight >= dialog_height ? dialog_height : scrnHeight;
                // The content becomes nearly square: its width is the capped height minus 60dp and
                // its height 10dp less. For example, on a screen taller than 340dp the height
                // stays at 340dp, so the panel is 280dp by 270dp.
                int dialog_width = dialog_height - closeText_height;
                RelativeLayout.LayoutParams middleLp = new RelativeLayout.LayoutParams(dialog_width, dialog_width - DensityUtils.dip2px(context, 10));
                // A negative 60dp bottom margin shifts the centred panel down, which leaves room
                // for the icon above it.
                middleLp.bottomMargin = -closeText_height;
                middleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(middleLp);

                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 141), Base64Decryptor.decryptString(new byte[]{}, 56) + dialog_height);
                LogUtil.debugLog(XorDecoder.decode(new byte[]{}, 231), Base64Decryptor.decryptString(new byte[]{}, 1) + closeText_height);

                int margin = DensityUtils.dip2px(context, 70);
                // The icon width is the capped height minus 70dp on each side, so 340dp gives a
                // 200dp-wide, 60dp-tall icon.
                RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(dialog_height - margin * 2, closeText_height);

                // The -34dp bottom margin lets the icon overlap the content's top edge, because
                // the icon is anchored ABOVE the content id.
                buttonLp.bottomMargin = DensityUtils.dip2px(context, -34);
                buttonLp.topMargin = DensityUtils.dip2px(context, 10);
                buttonLp.addRule(RelativeLayout.ABOVE, contentId);
                buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImageView.setLayoutParams(buttonLp);


                int imagesize = DensityUtils.dip2px(context, 40);
                // The close image becomes a 40dp square to the right of the icon, 10dp away and
                // 18dp down; this uses iconId, so the icon must exist in the layout.
                RelativeLayout.LayoutParams cancelBtLp = new RelativeLayout.LayoutParams(imagesize, imagesize);
                cancelBtLp.addRule(RelativeLayout.RIGHT_OF, iconId);
                cancelBtLp.leftMargin = DensityUtils.dip2px(context, 10);
                cancelBtLp.topMargin = DensityUtils.dip2px(context, 18);
                closeConfirmBt.setLayoutParams(cancelBtLp);


            } else {
                // In portrait the content spans the width less 30dp on each side, at the fixed
                // 340dp height, centred in the window.
                int middle_margin = DensityUtils.dip2px(context, 30);
                RelativeLayout.LayoutParams middleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog_height);
                middleLp.rightMargin = middle_margin;
                middleLp.leftMargin = middle_margin;

                middleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(middleLp);


                int margin = DensityUtils.dip2px(context, 70);
                // The icon spans the width less 70dp per side, is 60dp tall and overlaps the
                // content by 22dp; the close image keeps its position from the layout file.
                RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeText_height);
                buttonLp.rightMargin = margin;
                buttonLp.leftMargin = margin;
                buttonLp.bottomMargin = DensityUtils.dip2px(context, -22);
                buttonLp.addRule(RelativeLayout.ABOVE, contentId);
                buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconImageView.setLayoutParams(buttonLp);
            }


            // The no-title feature must be requested before setContentView, because Android
            // rejects feature requests once content has been added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            this.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The window is made transparent, undimmed, padding-free and full-screen, so only the
            // inflated views show over the activity beneath.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0F);
            }
        }

    }


    public void setConfirmListener(View.OnClickListener confirmListener) {
        // A null listener hides the button with GONE so it takes no space, and a non-null one
        // shows it again.
        this.confirmBt.setVisibility(confirmListener == null ? View.GONE : View.VISIBLE);
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelBt.setVisibility(cancelListener == null ? View.GONE : View.VISIBLE);
        this.cancelListener = cancelListener;
    }

    /**
     * Unlike the other setters this leaves the close image visible, and tapping it dismisses the
     * dialog even with no listener.
     */
    public void setCloseListener(View.OnClickListener closeConfirmListener) {
        this.closeConfirmListener = closeConfirmListener;
    }
}
