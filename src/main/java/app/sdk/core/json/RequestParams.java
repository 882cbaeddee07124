/*
 * A JSONObject whose string put returns this for chaining and turns JSONException into an
 * unchecked IllegalArgumentException, so callers need no try block.
 */
package app.sdk.core.json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task SDK's request fields, sent as one JSON text under the key "param".
 */
public class RequestParams extends JSONObject {

    public RequestParams put(String name, String value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
