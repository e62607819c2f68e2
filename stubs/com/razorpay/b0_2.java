// Stand-in for the payment service's flag store: keeps each named flag.
package com.razorpay;

import java.util.HashMap;
import java.util.Map;

public final class b0_2 {
    public static final Map<String, Boolean> flags = new HashMap<>();

    public static void a(Boolean value, String name) {
        flags.put(name, value);
    }
}
