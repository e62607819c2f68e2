/*
 * Builds every component of one measurement scope, passing each a reference to the scope before
 * the scope is complete. Fields are assigned in order, so a constructor must not read scope fields
 * that are assigned later. The initialized flags are set together only after every component
 * exists. Accessors such as serviceClient() check that the component exists and is initialized
 * before returning it, and throw IllegalStateException otherwise.
 */
package analytics;

import android.content.Context;

import components.ScopedComponent;

/**
 * Creates and initializes the measurement components of an app; they run on scheduler's worker
 * thread.
 */
public final class MeasurementScope {
    public final Context context;
    public final Scheduler scheduler;
    public final Logger logger;
    public final MeasurementPreferences preferences;
    public final MeasurementUtils utils;
    public final SessionComponent sessionComponent;
    public final EventManager eventManager;
    public final Uploader uploader;
    private final ServiceClient serviceClient;

    public MeasurementScope(Context context) {
        this.context = context;
        this.scheduler = new Scheduler(this);
        this.logger = new Logger(this);
        this.preferences = new MeasurementPreferences(this);
        this.utils = new MeasurementUtils(this);
        this.sessionComponent = new SessionComponent(this);
        this.eventManager = new EventManager(this);
        this.uploader = new Uploader(this);
        this.serviceClient = new ServiceClient(this);
        // This runs after every field is assigned, so ensureInitialized fails for any component
        // that is used from inside another component's constructor.
        for (ScopedComponent component : new ScopedComponent[] {scheduler, logger, preferences, utils,
                sessionComponent, eventManager, uploader, serviceClient}) {
            component.initialized = true;
        }
    }

    public ServiceClient serviceClient() {
        checkComponent(serviceClient);
        return serviceClient;
    }

    public static void checkPresent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkInitialized(ScopedComponent component) {
        checkPresent(component);
        component.ensureInitialized();
    }

    /**
     * Behaves exactly like checkInitialized: a null component fails with "Component not created"
     * before the flag is read.
     */
    public static void checkComponent(ScopedComponent component) {
        checkInitialized(component);
    }
}
