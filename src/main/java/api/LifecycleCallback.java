/*
 * A base for objects driven through create, start, resume and stop. started is a public flag that
 * owners or subclasses can set.
 */
package api;

import android.os.Bundle;

/**
 * Hears its owner's lifecycle; the owner's subclass overrides the events.
 */
public abstract class LifecycleCallback {
    public boolean started;

    public abstract void onCreate(Bundle savedState);

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onStop();
}
