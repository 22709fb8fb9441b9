package app.lifecycle2;

import java.util.HashMap;
import java.util.Map;

/** What a social agent answers: the values of a login, a share, an invite or a user's info. */
public class StatsData {
    private final HashMap<String, String> values = new HashMap<>();
    private final String title;

    public StatsData(String title, Map<String, String> values) {
        this.title = title;
        if (values != null) {
            this.values.putAll(values);
        }
    }

    public void fillParams(HashMap<String, String> params) {
        params.putAll(values);
    }

    public String getTitle() {
        return title;
    }
}
