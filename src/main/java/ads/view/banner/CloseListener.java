package ads.view.banner;

/** Told once when a native ad view closes. */
public interface CloseListener {
    void onClose();
}
