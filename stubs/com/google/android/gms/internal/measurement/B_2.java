// The install referrer service's interface.
package com.google.android.gms.internal.measurement;

public interface B_2 {
}
