package app.strings;

/** Texts that the stats part falls back to. */
public class StringTable {
    /** The default report key, taken when none is stored (StatsConfig.getAppKey); set by the start. */
    public static String decodedText = "";
}
