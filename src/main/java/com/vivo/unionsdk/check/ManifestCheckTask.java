/*
 * Checks the host app's declared components, meta-data, assets and resources against a rule set
 * read from a bundled asset, and fails loudly when they disagree. doInBackground reads the rule
 * asset into memory, parses it with ManifestParser into a ManifestData, and loads the app's actual
 * declarations through PackageInfoReader into an AppManifest. It then runs each check method in
 * turn. Every check appends one message per mismatch to the shared problems list. onPostExecute,
 * which AsyncTask runs on the main thread only after doInBackground returns, logs the collected
 * messages and throws if the list is non-empty.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import app.util.codec.PrimaryStringDecoder;
import app.util.codec.SecondaryStringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Holds the application context, so the task keeps no reference to the caller's activity while
     * it runs.
     */
    private Context context;
    /**
     * Filled on the background thread by the check methods and read afterwards in onPostExecute;
     * AsyncTask's ordering keeps these accesses from overlapping.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public ManifestCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each required entry must exist in the app's meta-data with a non-empty string value. It must
     * also equal the expected value, unless the expected value is empty, in which case any
     * non-empty value passes.
     */
    private void checkMetaData(ManifestData manifestData, AppManifest appManifest) {
        ArrayList<MetaDataInfo> requiredMetaData = manifestData.getRequiredMetaData();
        Bundle metaData = appManifest.getMetaData();
        if (requiredMetaData.isEmpty()) {
            return;
        }
        Iterator<MetaDataInfo> it = requiredMetaData.iterator();
        // With no meta-data bundle at all, every required name is reported as missing, without
        // comparing values.
        if (metaData == null) {
            while (it.hasNext()) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 179) + it.next().getName());
            }
            return;
        }
        while (it.hasNext()) {
            MetaDataInfo next = it.next();
            String name = next.getName();
            String expectedValue = next.getValue();
            String string = metaData.getString(name);
            if (TextUtils.isEmpty(string)) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 69) + name);
            } else if (!TextUtils.isEmpty(expectedValue) && !expectedValue.equals(string)) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 20) + name);
            }
        }
    }

    /**
     * Only the presence of each forbidden name in the declared map is tested; any non-null entry
     * under that name counts as a violation.
     */
    private void checkActivities(ManifestData manifestData, AppManifest appManifest) {
        Map<String, ActivityEntry> declared = appManifest.getActivityTargets();
        Iterator<ActivityEntry> it = manifestData.getForbiddenActivityTargets().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (declared.get(name) != null) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 101) + name);
            }
        }
    }

    private void checkServices(ManifestData manifestData, AppManifest appManifest) {
        Map<String, ComponentEntry> declared = appManifest.getServices();
        Iterator<ComponentEntry> it = manifestData.getForbiddenServices().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (declared.get(name) != null) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 124) + name);
            }
        }
    }

    /**
     * The inverse of the forbidden-component checks: a receiver is reported when its name has no
     * entry in the declared receivers.
     */
    private void checkReceivers(ManifestData manifestData, AppManifest appManifest) {
        Map<String, ComponentEntry> declared = appManifest.getReceivers();
        Iterator<ComponentEntry> it = manifestData.getRequiredReceivers().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (declared.get(name) == null) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 71) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true. It reads a text asset and walks three nested
     * JSON levels, where each level's value is itself a JSON string parsed again. The check passes
     * only if the innermost value is non-empty and differs from one specific decoded value. Every
     * other outcome adds a problem, except a JSON parse error, which is only logged.
     */
    private void checkAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            try {
                inputStream = this.context.getAssets().open(SecondaryStringDecoder.decode(new byte[]{}, 247));
                if (inputStream != null) {
                    // Lines are joined without separators, which is harmless for JSON because line
                    // breaks there are only whitespace.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb.append(readLine);
                    }
                    JSONObject root = new JSONObject(sb.toString());
                    String outerJson = JsonUtils.getString(root, SecondaryStringDecoder.decode(new byte[]{}, 60));
                    if (!TextUtils.isEmpty(outerJson)) {
                        String innerJson = JsonUtils.getString(new JSONObject(outerJson), PrimaryStringDecoder.decode(new byte[]{}, 44));
                        if (!TextUtils.isEmpty(innerJson)) {
                            String configValue = JsonUtils.getString(new JSONObject(innerJson), SecondaryStringDecoder.decode(new byte[]{}, 183));
                            if (!TextUtils.isEmpty(configValue) && !configValue.equals(SecondaryStringDecoder.decode(new byte[]{}, 157))) {
                                // Each early return closes the stream first, because the outer
                                // Throwable handler only runs when something is thrown.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                        return;
                                    } catch (IOException ignored) {
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                    }
                    this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 167));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                            return;
                        } catch (IOException ignored) {
                            return;
                        }
                    }
                    return;
                }
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 152));
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (IOException e) {
                Logger.error(SecondaryStringDecoder.decode(new byte[]{}, 102), PrimaryStringDecoder.decode(new byte[]{}, 134), e);
                // The asset could not be opened at all
                if (inputStream == null) {
                    this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 201));
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            } catch (JSONException e) {
                Logger.error(PrimaryStringDecoder.decode(new byte[]{}, 13), PrimaryStringDecoder.decode(new byte[]{}, 5), e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Each of the three forbidden lists is checked against its own resource type within the app's
     * package. getIdentifier returns 0 when no such resource exists, so any positive id means a
     * forbidden resource is present.
     */
    private void checkResources(ManifestData manifestData) {
        ArrayList<String> primaryResources = manifestData.getForbiddenPrimaryResources();
        ArrayList<String> secondaryResources = manifestData.getForbiddenSecondaryResources();
        ArrayList<String> tertiaryResources = manifestData.getForbiddenTertiaryResources();
        Iterator<String> it = primaryResources.iterator();
        while (it.hasNext()) {
            String name = it.next();
            if (this.context.getResources().getIdentifier(name, PrimaryStringDecoder.decode(new byte[]{}, 68), this.context.getPackageName()) > 0) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 12) + name);
            }
        }
        Iterator<String> secondaryIterator = secondaryResources.iterator();
        while (secondaryIterator.hasNext()) {
            String name = secondaryIterator.next();
            if (this.context.getResources().getIdentifier(name, SecondaryStringDecoder.decode(new byte[]{}, 194), this.context.getPackageName()) > 0) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 203) + name);
            }
        }
        Iterator<String> tertiaryIterator = tertiaryResources.iterator();
        while (tertiaryIterator.hasNext()) {
            String name = tertiaryIterator.next();
            if (this.context.getResources().getIdentifier(name, SecondaryStringDecoder.decode(new byte[]{}, 245), this.context.getPackageName()) > 0) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 43) + name);
            }
        }
    }

    /**
     * A required activity is checked in three steps, and later steps run only if earlier ones
     * pass: it must be declared, its theme value must equal the declared one, and only then are
     * its intent filters compared. Forbidden activities only need to be absent.
     */
    private void checkIntentFilters(ManifestData manifestData, AppManifest appManifest) {
        ArrayList<ActivityEntry> requiredActivities = manifestData.getRequiredActivities();
        ArrayList<ActivityEntry> forbiddenActivities = manifestData.getForbiddenActivities();
        Map<String, ActivityEntry> declaredActivities = appManifest.getActivities();
        Iterator<ActivityEntry> it = requiredActivities.iterator();
        while (it.hasNext()) {
            ActivityEntry next = it.next();
            String name = next.getName();
            ActivityEntry activityEntry = declaredActivities.get(name);
            if (activityEntry == null) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 203) + name);
            } else if (next.getTheme() != activityEntry.getTheme()) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 106) + name);
            } else {
                compareFilterLists(next.getIntentFilters(), activityEntry.getIntentFilters(), name);
            }
        }
        Iterator<ActivityEntry> forbiddenIterator = forbiddenActivities.iterator();
        while (forbiddenIterator.hasNext()) {
            String name = forbiddenIterator.next().getName();
            if (declaredActivities.get(name) != null) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 22) + name);
            }
        }
    }

    // Reports the component when either list keeps a filter that has no counterpart in the other
    private void compareFilterLists(ArrayList<IntentFilter> expectedFilters, ArrayList<IntentFilter> actualFilters, String name) {
        // Start from full copies and strike out matched filters; anything left on either side
        // causes one report for the component.
        ArrayList<IntentFilter> unmatchedActual = new ArrayList<>();
        ArrayList<IntentFilter> unmatchedExpected = new ArrayList<>();
        int expectedCount = expectedFilters.size();
        int actualCount = actualFilters.size();
        // With no expected filters, every declared filter is left unmatched. A component with no
        // filters on either side therefore passes, while any declared filter fails it.
        if (expectedCount == 0) {
            unmatchedActual.addAll(actualFilters);
        } else {
            unmatchedExpected.addAll(expectedFilters);
            if (actualCount != 0) {
                unmatchedActual.addAll(actualFilters);
                // One expected filter may match several declared ones, and all of them are struck.
                // Example: expected [A, B] and declared [A'], where A matches A'. unmatchedActual
                // ends empty but unmatchedExpected keeps B, so the activity is reported.
                for (int i = 0; i < expectedCount; i++) {
                    IntentFilter expected = expectedFilters.get(i);
                    boolean matched = false;
                    for (int j = 0; j < actualCount; j++) {
                        IntentFilter actual = actualFilters.get(j);
                        if (filtersMatch(expected, actual)) {
                            matched = true;
                            unmatchedActual.remove(actual);
                        }
                    }
                    if (matched) {
                        unmatchedExpected.remove(expected);
                    }
                }
            }
        }
        if (unmatchedActual.size() > 0 || unmatchedExpected.size() > 0) {
            this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 185) + name);
        }
    }

    /**
     * Two filters match only if all five compared parts match. The first differing part stops the
     * comparison.
     */
    private boolean filtersMatch(IntentFilter filter, IntentFilter other) {
        if (!fieldsMatch(filter, other, 0)) {
            return false;
        }
        if (!fieldsMatch(filter, other, 1)) {
            return false;
        }
        if (!fieldsMatch(filter, other, 2)) {
            return false;
        }
        if (!fieldsMatch(filter, other, 3)) {
            return false;
        }
        if (!fieldsMatch(filter, other, 4)) {
            return false;
        }
        return true;
    }

    // field: 0 actions, 1 categories, 2 data schemes, 3 data authority hosts, 4 data paths
    private boolean fieldsMatch(IntentFilter filter, IntentFilter other, int field) {
        int count;
        int otherCount;
        if (field == 0) {
            count = filter.countActions();
            otherCount = other.countActions();
        } else if (field == 1) {
            count = filter.countCategories();
            otherCount = other.countCategories();
        } else if (field == 2) {
            count = filter.countDataSchemes();
            otherCount = other.countDataSchemes();
        } else if (field == 3) {
            count = filter.countDataAuthorities();
            otherCount = other.countDataAuthorities();
        } else if (field == 4) {
            count = filter.countDataPaths();
            otherCount = other.countDataPaths();
        } else {
            count = 0;
            otherCount = 0;
        }
        if (count != otherCount) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            boolean found = false;
            for (int j = 0; j < otherCount; j++) {
                String value = null;
                String otherValue;
                if (field == 0) {
                    value = filter.getAction(i);
                    otherValue = other.getAction(j);
                } else if (field == 1) {
                    value = filter.getCategory(i);
                    otherValue = other.getCategory(j);
                } else if (field == 2) {
                    value = filter.getDataScheme(i);
                    otherValue = other.getDataScheme(j);
                } else if (field == 3) {
                    // Only hosts are compared for authorities, and only path strings for paths, so
                    // differing ports or path pattern types still count as a match.
                    value = filter.getDataAuthority(i).getHost();
                    otherValue = other.getDataAuthority(j).getHost();
                } else if (field == 4) {
                    value = filter.getDataPath(i).getPath();
                    otherValue = other.getDataPath(j).getPath();
                } else {
                    otherValue = null;
                }
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads in 4096-byte chunks until read() reports end of stream, and returns every byte read so
     * far.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    @Override
    public Void doInBackground(Void[] params) {
        InputStream inputStream;
        try {
            // The open failure is logged here and turned into a null stream, so the try below can
            // report it as a problem and still reach the finally block.
            inputStream = this.context.getAssets().open(PrimaryStringDecoder.decode(new byte[]{}, 142));
        } catch (IOException e) {
            Logger.error(PrimaryStringDecoder.decode(new byte[]{}, 235), SecondaryStringDecoder.decode(new byte[]{}, 64), e);
            inputStream = null;
        }
        try {
            if (inputStream == null) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 26));
                return null;
            }
            // The asset is buffered fully so the parser gets a fresh in-memory stream. A read
            // failure only logs and returns, without adding a problem, so onPostExecute will not
            // throw for it.
            byte[] bytes = null;
            try {
                bytes = readStream(inputStream);
            } catch (IOException e) {
                Logger.error(PrimaryStringDecoder.decode(new byte[]{}, 238), PrimaryStringDecoder.decode(new byte[]{}, 34), e);
            }
            if (bytes == null) {
                Logger.error(PrimaryStringDecoder.decode(new byte[]{}, 82), SecondaryStringDecoder.decode(new byte[]{}, 10));
                return null;
            }
            ManifestData manifestData = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
            if (manifestData == null) {
                this.problems.add(SecondaryStringDecoder.decode(new byte[]{}, 43));
                return null;
            }
            AppManifest appManifest = PackageInfoReader.loadPackageInfo(this.context);
            if (appManifest == null) {
                this.problems.add(PrimaryStringDecoder.decode(new byte[]{}, 225));
                return null;
            }
            // The order fixes the order of messages in the final report. Each check adds to the
            // same list and none stops the others.
            checkIntentFilters(manifestData, appManifest);
            checkServices(manifestData, appManifest);
            checkActivities(manifestData, appManifest);
            checkReceivers(manifestData, appManifest);
            checkMetaData(manifestData, appManifest);
            checkAssetConfig();
            checkResources(manifestData);
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Each problem is followed by the same separator. A fallback text replaces an empty list
        // so the log line is never blank.
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.problems.iterator();
        while (it.hasNext()) {
            sb.append(it.next() + PrimaryStringDecoder.decode(new byte[]{}, 88));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(PrimaryStringDecoder.decode(new byte[]{}, 131));
        }
        String str = SecondaryStringDecoder.decode(new byte[]{}, 75) + sb.toString() + PrimaryStringDecoder.decode(new byte[]{}, 115);
        Logger.info(SecondaryStringDecoder.decode(new byte[]{}, 173), str);
        // The exception is raised from the main-thread callback, outside doInBackground's
        // handling. Any recorded problem therefore fails the app at this point rather than being
        // returned to a caller.
        if (!this.problems.isEmpty()) {
            throw new IllegalArgumentException(PrimaryStringDecoder.decode(new byte[]{}, 207) + sb.toString() + SecondaryStringDecoder.decode(new byte[]{}, 220));
        }
    }
}
