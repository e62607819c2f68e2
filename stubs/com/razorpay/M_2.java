// Stand-in for the payment service's checkout: keeps the OTP flags it was told.
package com.razorpay;

public class M_2 {
    public boolean e_2;
    public boolean m;
}
