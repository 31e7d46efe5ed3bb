// Stand-in for OneSignal's com.onesignal.OSNotificationPayload: the title, body and custom data of a
// notification; toJSONObject gives the payload as pushed, the custom data under "custom" / "a".
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;

    public OSNotificationPayload(String title, String body, JSONObject additionalData) {
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject()
                    .put("title", title)
                    .put("body", body)
                    .put("custom", new JSONObject().put("a", additionalData));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
