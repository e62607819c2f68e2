// Stand-in for the payment service's analytics events.
package com.razorpay;

public enum a {
    OTP_RECEIVED
}
