package app.lifecycle2;

/** Told a config value once it is known. */
public interface ResultCallback {
    void onResult(String value);
}
