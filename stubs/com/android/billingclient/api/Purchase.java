// Stand-in for Play Billing's Purchase (renamed field); reached only after billing connects, which the billing stand-in never lets happen: declaration only.
package com.android.billingclient.api;

import org.json.JSONObject;

public class Purchase {
    public JSONObject c;
}
