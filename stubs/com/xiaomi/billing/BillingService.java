/*
 * Stand-in for the channel's payment service (the cashier behind SyriVioManager.mcpay/doQuery and
 * the demo SDK's pay/orderQuery). No payment can be made here, so every payment answers unpaid;
 * the "paid" switch is set by tests alone. A paid order is kept as undelivered until its success
 * callback has returned, and an order query hands each undelivered order over once.
 */
package com.xiaomi.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class BillingService {

    public static final int PAID = 0;
    public static final int UNPAID = -1;

    public interface Listener {
        void onResult(int code, int id);
    }

    /** Whether the cashier takes the money; nothing outside the tests sets it. */
    private static boolean paid = false;

    private BillingService() {
    }

    public static void pay(Context context, int id, float price, String name, Listener listener) {
        if (!paid) {
            listener.onResult(UNPAID, id);
            return;
        }
        List<String> orders = undelivered(context);
        orders.add(String.valueOf(id));
        save(context, orders);
        listener.onResult(PAID, id);
        orders = undelivered(context);
        orders.remove(String.valueOf(id));
        save(context, orders);
    }

    public static void query(Context context, Listener listener) {
        List<String> orders = undelivered(context);
        save(context, new ArrayList<String>());
        for (String id : orders) {
            listener.onResult(PAID, Integer.parseInt(id));
        }
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("billing_orders", Context.MODE_PRIVATE);
    }

    private static List<String> undelivered(Context context) {
        List<String> orders = new ArrayList<>();
        for (String id : store(context).getString("undelivered", "").split(",")) {
            if (!id.isEmpty()) {
                orders.add(id);
            }
        }
        return orders;
    }

    private static void save(Context context, List<String> orders) {
        store(context).edit().putString("undelivered", String.join(",", orders)).commit();
    }
}
