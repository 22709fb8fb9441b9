// Stand-in for androidx.core's FileProvider (an AAR that Maven Central does not serve): content URIs for the files under
// the files-path and cache-path roots of the provider's FILE_PROVIDER_PATHS xml, opened read-only and queried for name and size.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike androidx's FileProvider, attachInfo is not overridden here, so the library's checks that
 * the provider is unexported and grants URI permissions are skipped.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = file.getAbsolutePath();
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String base = root.getValue().getAbsolutePath() + "/";
            if (path.startsWith(base)) {
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(root.getKey()).appendEncodedPath(Uri.encode(path.substring(base.length()), "/")).build();
            }
        }
        throw new IllegalArgumentException("No configured root for " + path);
    }

    private static Map<String, File> roots(Context context, String authority) {
        Map<String, File> roots = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        try (XmlResourceParser xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = xml.next(); type != XmlResourceParser.END_DOCUMENT; type = xml.next()) {
                if (type != XmlResourceParser.START_TAG) {
                    continue;
                }
                // Only files-path and cache-path tags give roots here, whereas androidx also maps
                // external-path, root-path and other tags.
                File dir = "files-path".equals(xml.getName()) ? context.getFilesDir()
                        : "cache-path".equals(xml.getName()) ? context.getCacheDir() : null;
                String sub = xml.getAttributeValue(null, "path");
                if (dir != null) {
                    roots.put(xml.getAttributeValue(null, "name"), sub == null ? dir : new File(dir, sub));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read the paths of " + authority, e);
        }
        return roots;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        String name = uri.getPathSegments().get(0);
        File root = roots(getContext(), uri.getAuthority()).get(name);
        if (root == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return new File(root, uri.getPath().substring(name.length() + 2));
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only, whereas androidx honours the
        // requested mode.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileFor(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // androidx deletes the file and returns the count, whereas this stub always throws.
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
