/*
 * Holds the content of one native ad in plain mutable fields, set by whoever fills the ad and read
 * back through matching getters. The ad it belongs to comes from NativeAdData and is fixed at
 * construction. Every setter stores its argument as given, null included, with no check, and every
 * getter returns the field unchanged. Some method pairs are aliases for one field: setAdType and
 * setMaterialTag, getVideoListener and getVideoCallback, setBindListener and
 * setViewRegisterListener.
 */
package app.ads.core.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ads.controller.AdInfo;

/**
 * The content of one native ad as the ad SDK delivered it (texts, images, video or a ready view), for
 * the views that show it.
 */
public class AdRequest extends NativeAdData {

    /** Told how the ad's video plays. */
    public interface VideoListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdComplete();

        void onVideoAdError(int code, String message);
    }

    private final Context context;
    /**
     * This is the SDK's own ad object, kept as Object, so reading it back needs a cast to whatever
     * type was stored.
     */
    private Object response;
    private String title;
    private String desc;
    private String iconUrl;
    private Bitmap markBitmap;
    private String statusText;
    private List<String> imageUrls;
    /**
     * Both setMaterialTag and setAdType write this field and getViewType reads it, so the later of
     * the two calls wins.
     */
    private String viewType;
    private View view;
    private View videoView;
    /**
     * This field stays null until setVideoListener runs, and both getVideoCallback and
     * getVideoListener return it.
     */
    private VideoListener videoListener;
    /**
     * This listener is handed a NativeAdRoot, while registerListener below is handed the container
     * ViewGroup. The two are set and read apart.
     */
    private ViewRegisterListener viewRegisterListener;
    private ContainerRegisterListener registerListener;

    public AdRequest(Context context, AdInfo adInfo) {
        super(adInfo);
        this.context = context;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setMaterialTag(String tag) {
        this.viewType = tag;
    }

    /**
     * This is an alias that writes the same field as setMaterialTag.
     */
    public void setAdType(String adType) {
        setMaterialTag(adType);
    }

    public String getViewType() {
        return viewType;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public VideoListener getVideoCallback() {
        return videoListener;
    }

    /**
     * This is an alias that returns the same listener as getVideoCallback.
     */
    public VideoListener getVideoListener() {
        return getVideoCallback();
    }

    public void setViewRegisterListener(ViewRegisterListener listener) {
        this.viewRegisterListener = listener;
    }

    /**
     * This is an alias that writes the same field as setViewRegisterListener.
     */
    public void setBindListener(ViewRegisterListener listener) {
        setViewRegisterListener(listener);
    }

    public void setRegisterListener(ContainerRegisterListener listener) {
        this.registerListener = listener;
    }

    // ---- read by the views that show the ad (ads.view.banner.NativeAdViewBase and its views)

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public Bitmap getMarkBitmap() {
        return markBitmap;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public View getView() {
        return view;
    }

    public ViewRegisterListener getViewRegisterListener() {
        return viewRegisterListener;
    }

    public ContainerRegisterListener getRegisterListener() {
        return registerListener;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }
}
