/*
 * Reads single values from, and bulk-writes rows into, Android content providers, picking the
 * provider URI by an integer source id. Some ids use a fixed URI and others append the caller's
 * tag to a prefix. An id with no matching case yields no URI, so insert returns false and query
 * returns null without touching the resolver. Both methods catch resolver exceptions, log them,
 * and fall back to that same false or null.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.codec.XorDecoder;
import app.util.codec.Base64Decryptor;

public class ProviderClient {

    /**
     * Held only for its ContentResolver.
     */
    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only ids 6 and 7 build a URI, each as a prefix plus sourceTag. Success means the provider
     * reported a nonzero count, so 3 inserted rows gives true and 0 gives false.
     */
    public boolean insertRecords(int sourceId,String sourceTag,ContentValues[] contentValues) {
        Uri uri = null;
        switch(sourceId){
            case 6:
                String appendvalue=sourceTag;
                uri = Uri.parse(Base64Decryptor.decode(new byte[]{}, 104)+appendvalue);
                break;
            case 7:
                String viewerValue=sourceTag;
                uri = Uri.parse(Base64Decryptor.decode(new byte[]{}, 174) + viewerValue);
                break;
        }
        if (uri == null) {
            return false;
        }
        try {
            int results=context.getContentResolver().bulkInsert(uri, contentValues);
            DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 209), Base64Decryptor.decode(new byte[]{}, 52) +results);
           return results!=0;
        } catch (Exception e) {
            DebugLog.logError(XorDecoder.decode(new byte[]{}, 72), Base64Decryptor.decode(new byte[]{}, 68));
            return false;
        }
    }

    /**
     * Ids 0, 3 and 5 use a fixed URI, while 1, 2 and 4 append sourceTag. Only the first row is
     * read, from a single named column.
     */
    public String queryValue(int sourceId,String sourceTag) {
        Uri uri =null;
        switch(sourceId){
            case 0:
                uri=Uri.parse(XorDecoder.decode(new byte[]{}, 191));
                break;
            case 1:
                String clientValue=sourceTag;
                uri=Uri.parse(Base64Decryptor.decode(new byte[]{}, 48)+clientValue);
                break;
            case 2:
                String deviceValue=sourceTag;
                uri=Uri.parse(XorDecoder.decode(new byte[]{}, 229) + deviceValue);
                break;
            case 3:
                uri=Uri.parse(Base64Decryptor.decode(new byte[]{}, 212));
                break;
            case 4:
                String proxyValue=sourceTag;
                uri=Uri.parse(XorDecoder.decode(new byte[]{}, 22) +proxyValue);
                break;
            case 5:
                uri=Uri.parse(XorDecoder.decode(new byte[]{}, 216));
                break;
        }
        if (uri==null) {
            return null;
        }
        Cursor cursor=null;
        try {
            cursor=context.getContentResolver().query(uri,null,null,null,null);
            String value;
            if(cursor!=null){
                // An empty cursor makes moveToNext false, so the result is null rather than an
                // exception.
                value=cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(Base64Decryptor.decode(new byte[]{}, 13)))
                        :
                        null;
            }else{
                value=null;
                DebugLog.logInfo(Base64Decryptor.decode(new byte[]{}, 34),
                        Base64Decryptor.decode(new byte[]{}, 233));
            }
            return value;
        } catch (Exception e) {
            DebugLog.logError(Base64Decryptor.decode(new byte[]{}, 254), XorDecoder.decode(new byte[]{}, 213));
            return null;
        }finally {
            // Closing in finally releases the cursor on every path, including the normal return
            // and the exception path.
            if(cursor!=null){
                cursor.close();
            }
        }
    }
}
