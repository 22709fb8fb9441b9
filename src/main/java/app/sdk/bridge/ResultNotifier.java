package app.sdk.bridge;

/**
 * Hands the description page's result (read to the end or not) to the listener that the game's side sets.
 */
public class ResultNotifier {
    public interface Listener {
        void onResult(boolean shown);
    }

    private static final ResultNotifier INSTANCE = new ResultNotifier();
    public Listener listener;

    public static ResultNotifier getInstance() {
        return INSTANCE;
    }

    public void dispatchResult(boolean shown) {
        if (listener != null) {
            listener.onResult(shown);
        }
    }
}
