/*
 * A mutable record of the owner's lifecycle stage and its saved-state Bundle.
 */
package api;

import android.os.Bundle;

/**
 * How far the owner's lifecycle has come: 1 created, 2 started, 3 resumed, 4 stopped.
 */
public final class LifecycleState {
    public int stage;
    public Bundle savedState;
}
