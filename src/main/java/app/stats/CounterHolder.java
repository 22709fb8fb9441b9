package app.stats;

/** When the report counters were started (ms); 0 until the stats part is inited. */
public class CounterHolder {
    public static CounterHolder instance;
    public long counter;

    public static synchronized CounterHolder getInstance() {
        if (instance == null) {
            instance = new CounterHolder();
        }
        return instance;
    }
}
