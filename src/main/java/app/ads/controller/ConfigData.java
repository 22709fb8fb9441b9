package app.ads.controller;

/** What the game hands over to load an ad source: the app id (primary) and the ad source's name (secondary). */
public class ConfigData {
    private final String primary;
    private final String secondary;

    public ConfigData(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }
}
