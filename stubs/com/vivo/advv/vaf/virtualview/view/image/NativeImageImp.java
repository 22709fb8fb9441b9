// Stands in for the VirtualView engine's image view (com.vivo.advv.vaf.virtualview.view.image.NativeImageImp): an
// ImageView that decodes its image from bytes or a file.
package com.vivo.advv.vaf.virtualview.view.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class NativeImageImp extends ImageView {
    public NativeImageImp(Context context) {
        super(context);
    }

    public void decode2Src(byte[] data, File srcFile) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (srcFile != null) {
            setImageBitmap(BitmapFactory.decodeFile(srcFile.getPath()));
        }
    }
}
