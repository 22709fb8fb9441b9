package app.lifecycle2;

/** Told the answer of a social agent. */
public interface DataListener {
    void onDataReady(StatsData data);
}
