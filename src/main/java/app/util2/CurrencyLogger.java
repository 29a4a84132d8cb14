/*
 * Puts one spend into a map under fixed keys and sends it as a single "currency_spend" event; item
 * is added as its string form only when it is not null.
 */
package app.util2;

import analytics.Analytics;

import java.util.HashMap;

/**
 * Analytics of virtual currency spent.
 */
public class CurrencyLogger {

    public static void logCurrencySpend(Object item, int currencyType, int remaining, int amount, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("currency", currencyType);
        params.put("amount", amount);
        params.put("remaining", remaining);
        params.put("reason", reason);
        if (item != null) params.put("item", String.valueOf(item));
        Analytics.logEvent("currency_spend", params);
    }
}
