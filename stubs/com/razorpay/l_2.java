// Stand-in for the payment service's analytics: keeps each tracked event with its properties.
package com.razorpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class l_2 {
    public static final List<Object[]> events = new ArrayList<>();

    public static JSONObject t(HashMap<String, Object> properties) {
        return new JSONObject(properties);
    }

    public static void E(a event, JSONObject properties) {
        events.add(new Object[] {event, properties});
    }
}
