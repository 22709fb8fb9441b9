/*
 * Holds one order-like record as typed fields and mirrors each one into the string-keyed map
 * fields. The first constructor takes the values directly. The second reads them back from a map,
 * and toString serialises that map as JSON. Both constructors end by calling buildDisplayName,
 * which derives a display name from mode, sourceType and platform and stores it in the map too.
 * Changing a field after construction does not update the map unless buildDisplayName runs again.
 */
package app.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.StringDecoder;
import app.util.codec.TextDecoder;
import app.ads.controller.AdInfo;

public class OrderInfo {

    public String orderId;
    public int status;
    public String thumbnail;
    public String subtitle;
    public String author;
    public String platform;
    public int mode;
    public int quantity;
    public int sourceType;
    public String remark;
    /**
     * 1 means enabled and 0 means disabled. The first constructor derives it from its disabled
     * flag.
     */
    public int enabledFlag = 1;
    public String displayName;
    /**
     * Its keys come from StringDecoder.decode and TextDecoder.decode calls. toString reflects only
     * this map, not the typed fields.
     */
    public Map<String, Object> fields = new HashMap<>();

    public OrderInfo(String orderId, int status, String thumbnail, String subtitle, String author,
                     String platform, int mode, int quantity, int sourceType, String remark, boolean disabled) {
        this.orderId = orderId;
        this.status = status;
        this.thumbnail = thumbnail;
        this.subtitle = subtitle;
        this.author = author;
        this.platform = platform;
        this.mode = mode;
        this.quantity = quantity;
        this.sourceType = sourceType;
        this.remark = remark;
        // Inverts the boolean. For example, disabled = true stores 0 and false stores 1.
        this.enabledFlag = disabled ? 0 : 1;
        this.fields.put(StringDecoder.decode(new byte[]{}, 120), orderId);
        this.fields.put(StringDecoder.decode(new byte[]{}, 133), status);
        this.fields.put(TextDecoder.decode(new byte[]{}, 51), thumbnail);
        this.fields.put(TextDecoder.decode(new byte[]{}, 214), subtitle);
        this.fields.put(StringDecoder.decode(new byte[]{}, 215), author);
        this.fields.put(StringDecoder.decode(new byte[]{}, 152), platform);
        this.fields.put(TextDecoder.decode(new byte[]{}, 252), mode);
        this.fields.put(TextDecoder.decode(new byte[]{}, 131), quantity);
        this.fields.put(StringDecoder.decode(new byte[]{}, 222), sourceType);
        this.fields.put(StringDecoder.decode(new byte[]{}, 219), remark);
        this.fields.put(TextDecoder.decode(new byte[]{}, 242), enabledFlag);
        // Runs after every field is set, because it reads mode, sourceType and platform.
        buildDisplayName();
    }

    public int getMode() {
        return mode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAuthor() {
        return author;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Only the field changes. The map entry, and therefore toString, keeps the previous name until
     * buildDisplayName runs.
     */
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemark() {
        return remark;
    }

    // In mode 0 the display name depends on the source type and is wrapped in a platform-specific prefix and suffix.
    public void buildDisplayName() {
        // For any other mode, displayName keeps its current value (null right after construction),
        // and that value is still written to the map below.
        if (this.mode == 0) {
            // The base name has two choices: one for AdInfo.SOURCE_TYPE_PRIMARY and one for every
            // other source type.
            if (this.sourceType == AdInfo.SOURCE_TYPE_PRIMARY) {
                this.displayName = StringDecoder.decode(new byte[]{}, 37);
            } else {
                this.displayName = TextDecoder.decode(new byte[]{}, 211);
            }
            // equals is called on platform, so a null platform throws NullPointerException in mode
            // 0. The first matching branch wins. A platform that matches none keeps the unwrapped
            // base name.
            if (this.platform.equals(StringDecoder.decode(new byte[]{}, 116))) {
                this.displayName = TextDecoder.decode(new byte[]{}, 56) + this.displayName
                        + TextDecoder.decode(new byte[]{}, 85);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 223))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 245) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 157);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 22))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 116) + this.displayName
                        + TextDecoder.decode(new byte[]{}, 41);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 233))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 207) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 103);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 132))) {
                this.displayName = TextDecoder.decode(new byte[]{}, 152) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 73);
            } else if (this.platform.equals(StringDecoder.decode(new byte[]{}, 215))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 28) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 214);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 186))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 249) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 29);
            } else if (this.platform.equals(StringDecoder.decode(new byte[]{}, 201))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 81) + this.displayName
                        + TextDecoder.decode(new byte[]{}, 88);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 206))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 205) + this.displayName
                        + StringDecoder.decode(new byte[]{}, 140);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 20))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 132) + this.displayName
                        + TextDecoder.decode(new byte[]{}, 250);
            } else if (this.platform.equals(TextDecoder.decode(new byte[]{}, 129))) {
                this.displayName = StringDecoder.decode(new byte[]{}, 68) + this.displayName
                        + TextDecoder.decode(new byte[]{}, 50);
            }

        }
        // Written in every case, so the map always has a display-name entry, even when its value
        // is null.
        this.fields.put(TextDecoder.decode(new byte[]{}, 216), this.displayName);
    }

    public int getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getEnabled() {
        return enabledFlag;
    }

    @Override
    public String toString() {
        // Builds a JSONObject from the current map, so the output follows the map's entries rather
        // than the getters.
        return new JSONObject(fields).toString();
    }

    /**
     * The given map object itself becomes fields, so later changes to it show up in toString. Each
     * Integer entry is unboxed to int: a missing key throws NullPointerException, and a
     * non-Integer value such as a Long throws ClassCastException.
     */
    public OrderInfo(Map<String, Object> data) {
        this.fields = data;
        this.orderId = (String) fields.get(StringDecoder.decode(new byte[]{}, 30));
        this.status = (Integer) fields.get(TextDecoder.decode(new byte[]{}, 220));
        this.thumbnail = (String) fields.get(StringDecoder.decode(new byte[]{}, 146));
        this.subtitle = (String) fields.get(StringDecoder.decode(new byte[]{}, 140));
        this.author = (String) fields.get(StringDecoder.decode(new byte[]{}, 22));
        this.platform = (String) fields.get(TextDecoder.decode(new byte[]{}, 106));
        this.mode = (Integer) fields.get(TextDecoder.decode(new byte[]{}, 12));
        this.quantity = (Integer) fields.get(TextDecoder.decode(new byte[]{}, 30));
        this.sourceType = (Integer) fields.get(TextDecoder.decode(new byte[]{}, 135));
        this.remark = (String) fields.get(StringDecoder.decode(new byte[]{}, 184));
        this.enabledFlag = (Integer) fields.get(StringDecoder.decode(new byte[]{}, 77));
        // Recomputes the display name from the loaded values and overwrites the map's display-name
        // entry.
        buildDisplayName();
    }
}
