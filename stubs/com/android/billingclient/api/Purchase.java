// Stand-in for Play Billing's Purchase (renamed field): its JSON; only a test makes one (BillingClient2.nextPurchase).
package com.android.billingclient.api;

import org.json.JSONObject;

public class Purchase {
    public JSONObject c;
}
