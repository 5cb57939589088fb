package com.brinedor.paycommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinedor.paymodel.AppPayGroup;

import java.util.ArrayList;

/**
 * Stand-in for the billing service: the store cannot be reached, so every purchase answers
 * unpaid and nothing is ever bought (no purchase record is written).
 */
public class AppPayFurtherHelpr {

    static final int PURCHASE_REQUEST = 10001;

    public AppPayFurtherHelpr(Context context, String sku) {
    }

    public AppPayFurtherHelpr(Context context, ArrayList<AppPayGroup> groups) {
    }

    public void purchase(Activity activity, String sku) {
        Log.d("AppPayFurtherHelpr", "purchase " + sku + ": store not available, unpaid");
    }

    /**
     * Whether the result is the answer to one of its own purchase requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == PURCHASE_REQUEST;
    }
}
