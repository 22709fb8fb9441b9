/*
 * Mutable holder pairing a text label with a long timestamp, which stay null and 0 until set.
 */
package app.sdk.bridge;

public class TimedLabel {

    public String label;
    public long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return label;
    }
}
