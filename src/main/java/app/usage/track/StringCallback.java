package app.usage.track;

/** Told the name of each usage event. */
public interface StringCallback {
    void onEvent(String eventName);
}
