package unnamed;

import android.content.Context;

/**
 * Store prices: part of the billing stand-in. The store cannot be reached, so no price is known.
 */
public class ProductHelper {

    public static String getPrice(Context context, String sku) {
        return "";
    }

    public static String getAllBuyPrice(Context context) {
        return getPrice(context, getAllBuySku(context));
    }

    public static String getAllBuySku(Context context) {
        return "a_water_all_buy";
    }
}
