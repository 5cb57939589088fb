package com.brinedor.ad;

import android.app.Activity;

/**
 * Stand-in for the charging-screen ads: there is never a charging screen to show.
 */
public class ChargeScreenHelpr {

    private static final ChargeScreenHelpr instance = new ChargeScreenHelpr();

    public static ChargeScreenHelpr shareInstance() {
        return instance;
    }

    public ChargeScreenHelpr getChargeHelpr() {
        return this;
    }

    public void checkChargeLock(Activity activity) {
    }

    public boolean needShowOpenChargeActivity(Activity activity) {
        return false;
    }

    public void popChargeTipsActivity(Activity activity, int anim) {
    }
}
