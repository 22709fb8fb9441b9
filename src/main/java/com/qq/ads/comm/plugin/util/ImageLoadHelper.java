/*
 * Chooses a per-product-type string from remote settings, falling back to a built-in value, and
 * loads it as an image address into an ImageView. Product types are sorted into three groups
 * through a switch map; the group decides both the settings key prefix and the fallback value.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdProductType;
import com.qq.e.comm.plugin.image.ImageManager;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public class ImageLoadHelper {
  public ImageLoadHelper() {
  }

  public static String getTypeTitle(AdProductType key) {
    String sm_key_prefix = null;
    // Groups: indexes 1–2, indexes 4–7, and index 3 together with any other value each get their
    // own prefix.
    switch(PluginTypeSwitchMap.indexes[key.ordinal()]) {
      case 1:
      case 2:
        sm_key_prefix = XorDecoder.decode(new byte[0], 139);
        break;
      case 3:
      default:
        sm_key_prefix = Base64Decryptor.decryptString(new byte[0], 21);
        break;
      case 4:
      case 5:
      case 6:
      case 7:
        sm_key_prefix = Base64Decryptor.decryptString(new byte[0], 245);
    }

    String title = null;
    SM SMgg = GDTADManager.getInstance().getSM();
    // With no settings object, or an empty stored value, the group fallback below is used.
    if(SMgg != null) {
      title = SMgg.getString(sm_key_prefix + Base64Decryptor.decryptString(new byte[0], 55));
    }

    if(TextUtils.isEmpty(title)) {
      switch(PluginTypeSwitchMap.indexes[key.ordinal()]) {
        case 1:
        case 2:
          title = XorDecoder.decode(new byte[0], 233);
          break;
        case 3:
        default:
          title = XorDecoder.decode(new byte[0], 157);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
          title = XorDecoder.decode(new byte[0], 127);
      }
    }

    return title;
  }

  public static void loadDefaultImage(ImageView imageView) {
    ImageManager.getInstance().loadImage(Base64Decryptor.decryptString(new byte[0], 177), imageView);
  }

  public static void loadImage(ImageView imageView, AdProductType productType) {
    String imageURL = getTypeTitle(productType);
    // Nothing is loaded when the view is null or the resolved string is empty.
    if(imageView != null && !TextUtils.isEmpty(imageURL)) {
      ImageManager.getInstance().loadImage(imageURL, imageView);
    }

  }
}
