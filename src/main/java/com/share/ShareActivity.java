package com.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.share.ShareData;
import app.util.codec.XorDecoder;

/**
 * Shares the ShareData that ShareLauncher hands over (under the same hidden key) through the system's share sheet.
 */
public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareData data = getIntent().getParcelableExtra(XorDecoder.decode(new byte[]{}, 103));
        if (data != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, data.title).putExtra(Intent.EXTRA_TEXT, data.url);
            startActivity(Intent.createChooser(send, data.title));
        }
        finish();
    }
}
