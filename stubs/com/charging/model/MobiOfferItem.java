// Stands in for the charging library's offer item, read from a JSON object with the field names.
package com.charging.model;

import org.json.JSONObject;

public class MobiOfferItem {
    public String packageName;
    /** 6 and 8 open through the offer link; any other type opens the direct url. */
    public int offerType;
    public String url;
    public long offerId;
    public String title;
    public String source;
    public String imageUrl;
    public String iconUrl;
    public String clickCallbackUrl;
    public String pidHead;

    public MobiOfferItem(JSONObject json) {
        packageName = json.optString("packageName", null);
        offerType = json.optInt("offerType");
        url = json.optString("url", null);
        offerId = json.optLong("offerId");
        title = json.optString("title", null);
        source = json.optString("source", null);
        imageUrl = json.optString("imageUrl", null);
        iconUrl = json.optString("iconUrl", null);
        clickCallbackUrl = json.optString("clickCallbackUrl", null);
        pidHead = json.optString("pidHead", null);
    }
}
