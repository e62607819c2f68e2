/*
 * Wraps many unrelated deferred actions in one Runnable. Its run() picks a single branch by
 * taskId, and each branch casts the untyped target and argument fields to the types it needs. The
 * dedicated constructors fix taskId, put a null-checked owner in argument and a payload in target.
 * The generic ones leave every field to the caller. Branches relay finished futures, chain task
 * continuations, finish service bindings and sign-in, replay lifecycle events, run analytics jobs
 * on a worker thread, handle an OTP message, open a menu popup and drain a serial executor.
 * toString() adds detail for only two ids.
 */
package app.task;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Runs one of several small deferred tasks; {@link #taskId} selects which one.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Second payload. The dedicated constructors store their owner object here, and run() casts it
     * according to taskId, so a wrong type for the chosen id only shows up as a ClassCastException
     * when run() executes.
     */
    public Object argument;
    /**
     * First payload, usually the value being delivered or the object being acted on, cast per
     * taskId in run() and in toString().
     */
    public Object target;
    /**
     * Chooses the run() branch. Ids 0 through 20 each have their own case, and any other value
     * reaches the serial executor branch. The field is final, so an instance always performs the
     * same action.
     */
    public final int taskId;

    /**
     * Fixes the id to 7, the OTP message branch. target (the JSON text) and argument (the checkout
     * object) start as null and must be assigned through the public fields before run().
     */
    public TaskRunnable() {
        this.taskId = 7;
    }

    /**
     * Generic constructor for ids without a dedicated constructor. The parameter order is
     * argument, target, taskId, which differs from the three-argument overload below. Neither
     * generic form checks for null.
     */
    public TaskRunnable(Object argument, Object target, int taskId, boolean marker) {
        this.taskId = taskId;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Generic constructor taking target first. Null values are stored as given and reach run()
     * unchanged.
     */
    public TaskRunnable(Object target, int taskId, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds id 13. The connector must be non-null because run() reads its client to forward the
     * disconnect of this component.
     */
    public TaskRunnable(analytics.ServiceConnector connector, ComponentName name) {
        this.taskId = 13;
        this.target = name;
        this.argument = Objects.requireNonNull(connector);
    }

    /**
     * Builds id 12. The screen may be null, which run() sends as an empty screen, but the service
     * client may not.
     */
    public TaskRunnable(analytics.ServiceClient serviceClient, analytics.ScreenInfo screen) {
        this.taskId = 12;
        this.target = screen;
        this.argument = Objects.requireNonNull(serviceClient);
    }

    /**
     * Builds id 9. The receiver gets the session id answer or null.
     */
    public TaskRunnable(analytics.EventManager eventManager, com.google.android.gms.internal.measurement.L_2 receiver) {
        this.taskId = 9;
        this.target = receiver;
        this.argument = Objects.requireNonNull(eventManager);
    }

    /**
     * Builds id 10. The settings are the proposed DMA consent, compared against the stored one in
     * run().
     */
    public TaskRunnable(analytics.EventManager eventManager, analytics.DmaConsentSettings settings) {
        this.taskId = 10;
        this.target = settings;
        this.argument = Objects.requireNonNull(eventManager);
    }

    /**
     * Builds id 8. The service is the binder proxy that run() calls, and the first connection
     * supplies the package name and measurement scope.
     */
    public TaskRunnable(analytics.InstallReferrerConnection connection,
            com.google.android.gms.internal.measurement.B_2 service,
            analytics.InstallReferrerConnection sameConnection) {
        this.taskId = 8;
        this.target = service;
        this.argument = Objects.requireNonNull(connection);
    }

    /**
     * Builds id 11. The interceptor is installed on the event manager reached through the service.
     */
    public TaskRunnable(AppMeasurementDynamiteService service, callbacks.MergedCallback interceptor) {
        this.taskId = 11;
        this.target = interceptor;
        this.argument = Objects.requireNonNull(service);
    }

    /**
     * Builds id 14. The uploader is target and the runnable to queue is argument.
     */
    public TaskRunnable(binding.Dispatcher dispatcher, analytics.Uploader uploader, Runnable task) {
        this.taskId = 14;
        this.target = uploader;
        this.argument = task;
        Objects.requireNonNull(dispatcher);
    }

    /**
     * Handles id 1. Under the connection's monitor it wraps the bound binder as a messenger, moves
     * state to 2 and queues a ConnectionRunnable on the client's executor. A null binder, or a
     * RemoteException while wrapping, calls fail with code 0 instead.
     */
    private final void onServiceConnected() {
        messaging.MessengerConnection connection = (messaging.MessengerConnection) this.target;
        IBinder binder = (IBinder) this.argument;
        // Holding the connection's lock makes the messenger and state assignments one step with
        // respect to other code that synchronizes on the same connection.
        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.messenger = new ipc.MessengerWrapper(binder);
                } catch (RemoteException e) {
                    connection.fail(e.getMessage(), 0);
                    return;
                }
                // State 2 is only reached after the messenger exists. The exception path returns
                // before this line and leaves the state untouched.
                connection.state = 2;
                connection.client.executor.execute(new messaging.ConnectionRunnable(connection, 0));
                return;
            }
            connection.fail("Null service connection", 0);
        }
    }

    /**
     * Handles id 17. It reads the failure listener and invokes it while holding the entry's handle
     * lock, passing the exception of the finished task.
     */
    private final void deliverFailure() {
        synchronized (((tasks.ListenerEntry) this.argument).handle) {
            tasks.FailureListener listener = ((tasks.ListenerEntry) this.argument).failureListener;
            if (listener != null) {
                Exception exception = ((tasks.PendingTask) this.target).getException();
                // A task routed here is expected to hold a failure, so a null exception trips the
                // check instead of reaching the listener.
                common.Checks.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // Every case ends in return or throw, so exactly one branch runs per call.
        switch (this.taskId) {
            // Relays a finished float future to a FloatResultCallback. A stored FutureFailure goes
            // straight to onFailure. Otherwise the value is read and, once it reaches 1.0,
            // recorded on the tracker and reported.
            case 0: {
                Throwable failure = null;
                // Reading the raw state first avoids calling get() at all when the future already
                // holds a failure object.
                Object state = ((ValueFuture) this.target).value;
                if (state instanceof FutureFailure) {
                    failure = ((FutureFailure) state).exception;
                }

                if (failure == null) {
                    Object result;
                    try {
                        PendingFuture future = (ValueFuture) this.target;
                        // The future must already be done, because get() on a pending one would
                        // block this thread. This exception is caught below and delivered to
                        // onFailure like any other throwable.
                        if (!future.isDone()) {
                            throw new IllegalStateException(
                                    MessageFormatter.lenientFormat("Future was expected to be done: %s", future));
                        }
                        // wait for the value without giving up on interrupts, restoring the flag afterwards
                        boolean interrupted = false;
                        try {
                            // get() is retried after an interrupt. Since the future is done, the
                            // retry returns immediately, and the finally block sets the interrupt
                            // flag again so callers further up still see it.
                            while (true) {
                                try {
                                    result = future.get();
                                    break;
                                } catch (InterruptedException e) {
                                    interrupted = true;
                                }
                            }
                        } finally {
                            if (interrupted) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    } catch (ExecutionException e) {
                        ((FloatResultCallback) this.argument).onFailure(e.getCause());
                        // An ExecutionException carries the real failure as its cause, and that
                        // cause is what the callback receives. Any other throwable, including the
                        // IllegalStateException above, is passed on unchanged.
                        return;
                    } catch (Throwable e) {
                        ((FloatResultCallback) this.argument).onFailure(e);
                        return;
                    }

                    FloatResultCallback callback = (FloatResultCallback) this.argument;
                    Float progress = (Float) result;
                    // Only a value of at least 1.0 is published. For example, 0.4 skips both the
                    // tracker and the report, while 1.0 updates progress and state under the
                    // tracker lock and then calls reportProgress outside that lock.
                    if (progress >= 1.0F) {
                        ProgressTracker tracker = callback.owner;
                        synchronized (tracker.lock) {
                            tracker.progress = progress;
                            tracker.updateState(false);
                        }

                        callback.owner.reportProgress(callback.request, callback.tag, progress, callback.listener);
                    }

                    // inProgress is cleared on the success path whatever the value was. Both
                    // failure paths return or branch away before reaching this line.
                    callback.owner.inProgress.set(false);
                } else {
                    ((FloatResultCallback) this.argument).onFailure(failure);
                }

                return;
            }
            case 1: {
                this.onServiceConnected();
                return;
            }
            // Copies the input future's outcome into the forwarding task's completer: a value
            // through set, an execution failure through setException with its cause, and a
            // cancellation by cancelling the forwarding task without interrupting. The finally
            // block clears input in every outcome, dropping the reference to the source future.
            case 2: {
                try {
                    futures.CompleterFuture future = (futures.ForwardingTask) this.argument;
                    Object value = futures.FutureHelper.getUninterruptibly((concurrent.AsyncResult) this.target);
                    completion.Completer completer = future.completer;
                    // With no completer attached, the outcome is simply discarded. The same holds
                    // in the failure path below.
                    if (completer != null) {
                        completer.set(value);
                    }
                } catch (CancellationException e) {
                    ((futures.ForwardingTask) this.argument).cancel(false);
                } catch (ExecutionException e) {
                    futures.CompleterFuture future = (futures.ForwardingTask) this.argument;
                    Throwable cause = e.getCause();
                    completion.Completer completer = future.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((futures.ForwardingTask) this.argument).input = null;
                }
                return;
            }
            // Finishes a sign-in connection once its status arrives, but only while a client
            // handler is still registered for this API key. Otherwise the status is ignored.
            case 3: {
                api.SignInConnection connection = (api.SignInConnection) this.argument;
                api.ClientHandler handler = connection.manager.clients.get(connection.apiKey);
                if (handler != null) {
                    status.ConnectionStatus result = (status.ConnectionStatus) this.target;
                    // Error code 0 is success. Any other status goes unchanged to the handler's
                    // onConnectionFailed.
                    if (result.errorCode == 0) {
                        connection.ready = true;
                        remote.ApiClient apiClient = connection.client;
                        // Clients that need sign-in fetch the remote service only when an account
                        // accessor was already stored by the sign-in result (id 4). Clients that
                        // don't need sign-in fetch it at once with their own scopes.
                        if (apiClient.requiresSignIn()) {
                            if (connection.ready) {
                                common.AccountAccessor accessor = connection.accountAccessor;
                                if (accessor != null) {
                                    apiClient.getRemoteService(accessor, connection.scopes);
                                }
                            }
                        } else {
                            try {
                                apiClient.getRemoteService(null, apiClient.getScopes());
                            } catch (SecurityException e) {
                                // A SecurityException from the broker does not propagate. The
                                // client is disconnected and the handler receives a status built
                                // with code 10.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                apiClient.disconnect("Failed to get service from broker.");
                                handler.onConnectionFailed(new status.ConnectionStatus(10), null);
                            }
                        }
                    } else {
                        handler.onConnectionFailed(result, null);
                    }
                }

                return;
            }
            // Handles a sign-in response. On success it checks the account resolution, turns the
            // accessor binder into an AccountAccessor and hands it with the coordinator's scopes
            // to the connection. Each failure goes to onSignInFailed. The sign-in client is
            // disconnected on every path that returns normally.
            case 4: {
                signin.SignInResponse response = (signin.SignInResponse) this.target;
                status.ConnectionStatus result = response.signInResult;
                boolean succeeded = result.errorCode == 0;
                api.SignInCoordinator coordinator = (api.SignInCoordinator) this.argument;
                if (succeeded) {
                    common.ResolveAccountResponse accountResponse = response.accountResponse;
                    // A successful sign-in must carry an account response, and the check fails
                    // fast if it is missing.
                    common.Checks.checkNotNull(accountResponse);
                    status.ConnectionStatus accountResult = accountResponse.accountResult;
                    // Sign-in can succeed while account resolution fails. That case reports the
                    // resolution status, disconnects and returns early.
                    if (accountResult.errorCode != 0) {
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: "
                                .concat(String.valueOf(accountResult)), new Exception());
                        coordinator.connection.onSignInFailed(accountResult);
                        coordinator.signInClient.disconnect();
                        return;
                    }

                    api.SignInConnection connection = coordinator.connection;
                    IBinder binder = accountResponse.accessorBinder;
                    common.AccountAccessor accessor = null;
                    if (binder != null) {
                        // queryLocalInterface returns the implementation directly when the binder
                        // lives in this process. Otherwise a proxy with the same descriptor wraps
                        // the binder for calls across processes.
                        IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = local instanceof common.AccountAccessor ? (common.AccountAccessor) local
                                : new common.InterfaceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 2);
                    }

                    Set scopes;
                    // Both the accessor and the scopes are needed. If either is null, the
                    // connection fails with a status built from code 4.
                    if (accessor != null && (scopes = coordinator.scopes) != null) {
                        connection.accountAccessor = accessor;
                        connection.scopes = scopes;
                        // The accessor and scopes are stored in either case, and case 3 reads them
                        // once the connection is ready. The remote service is fetched here only if
                        // the connection is already ready.
                        if (connection.ready) {
                            connection.client.getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.onSignInFailed(new status.ConnectionStatus(4));
                    }
                } else {
                    coordinator.connection.onSignInFailed(result);
                }

                coordinator.signInClient.disconnect();
                return;
            }
            // Replays lifecycle events that a late callback missed, with stage counting how far
            // the host has gone. Stage 3 gives onCreate, onStart and onResume in that order, stage
            // 4 adds onStop, and stage 0 calls nothing.
            case 5: {
                api.LifecycleState state = (api.LifecycleState) this.argument;
                int stage = state.stage;
                api.LifecycleCallback callback = (api.LifecycleCallback) this.target;
                if (stage > 0) {
                    Bundle saved = state.savedState;
                    // Only the sub-bundle stored under this key is passed on. With no saved state,
                    // onCreate receives null.
                    callback.onCreate(saved != null ? saved.getBundle("ConnectionlessLifecycleHelper") : null);
                }

                if (state.stage >= 2) {
                    // started is set before onStart is invoked, so it already holds during that
                    // call.
                    callback.started = true;
                    callback.onStart();
                }

                if (state.stage >= 3) {
                    callback.onResume();
                }

                if (state.stage >= 4) {
                    callback.onStop();
                }

                return;
            }
            // Delivers a loaded Typeface to the holder's callback. If the callback has been
            // cleared, nothing happens.
            case 6: {
                widget.FontCallback callback = ((fonts.FontRequestHolder) this.target).callback;
                if (callback != null) {
                    callback.onFontLoaded((Typeface) this.argument);
                }

                return;
            }
            // Parses the JSON OTP message in target. The otp, sender and bank keys are all
            // required, so a missing key throws and the catch ends the branch silently. It then
            // reports an OTP-received event with the sender and a flag for which kind of sender
            // sent it.
            case 7: {
                HashMap<String, Object> properties;
                boolean fromRazorpay;
                try {
                    JSONObject payload = new JSONObject((String) this.target);
                    String otp = payload.getString("otp");
                    String sender = payload.getString("sender");
                    payload.getString("bank");
                    // A code that doesn't start with a digit loses its first character. For
                    // example, "#482913" becomes "482913".
                    if (!Pattern.compile("^\\d").matcher(otp).find()) {
                        otp = otp.substring(1);
                    }

                    if (!Pattern.compile("\\d$").matcher(otp).find()) {
                        otp.substring(0, otp.length() - 1);
                    }

                    properties = new HashMap<>();
                    properties.put("sender", sender);
                    // Only the presence of this marker in the sender value decides which of the two
                    // reporting branches runs.
                    fromRazorpay = sender.contains("RZRPAY");
                } catch (Exception e) {
                    // malformed OTP payloads are ignored
                    return;
                }

                // Two different flags are set on the checkout object. The marker sender sets one.
                // Any other sender sets the other and also records payment_otp_received.
                com.razorpay.M_2 checkout = (com.razorpay.M_2) this.argument;
                try {
                    if (fromRazorpay) {
                        checkout.e_2 = true;
                        properties.put("razorpay_otp", Boolean.TRUE);
                    } else {
                        properties.put("razorpay_otp", Boolean.FALSE);
                        checkout.m = true;
                        com.razorpay.b0_2.a(Boolean.TRUE, "payment_otp_received");
                    }

                    // The properties map is converted before it is sent with the event. An
                    // exception while reporting is swallowed, so it never reaches the thread
                    // running this task.
                    com.razorpay.l_2.E(com.razorpay.a.OTP_RECEIVED, com.razorpay.l_2.t(properties));
                } catch (Exception e) {
                    // reporting the OTP event is best effort
                }

                return;
            }
            // Queries the install referrer service from the measurement worker thread. It sends
            // the package name in a Bundle with transaction code 1 and logs either a null reply or
            // any exception from the call.
            case 8: {
                analytics.InstallReferrerConnection connection = (analytics.InstallReferrerConnection) this.argument;
                analytics.MeasurementScope scope = connection.reader.scope;
                analytics.Scheduler scheduler = scope.scheduler;
                analytics.MeasurementScope.checkInitialized(scheduler);
                // Both the scope initialization check and the worker-thread check run before any
                // binder traffic starts.
                scheduler.checkOnWorkerThread();
                Bundle request = new Bundle();
                request.putString("package_name", connection.packageName);
                com.google.android.gms.internal.measurement.B_2 service = (com.google.android.gms.internal.measurement.B_2) this.target;
                try {
                    transport.BaseProxy binderProxy = (com.google.android.gms.internal.measurement.z) service;
                    Parcel data = binderProxy.obtainData();
                    com.google.android.gms.internal.measurement.y_2.b(data, request);
                    Parcel reply = binderProxy.transact(data, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply, Bundle.CREATOR);
                    // The reply parcel is recycled once the Bundle has been read out of it. When
                    // the call throws, the catch below only logs the message.
                    reply.recycle();
                    if (response == null) {
                        analytics.Logger logger = scope.logger;
                        analytics.MeasurementScope.checkInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    analytics.Logger logger = scope.logger;
                    analytics.MeasurementScope.checkInitialized(logger);
                    logger.error.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }

                analytics.Scheduler workerScheduler = scope.scheduler;
                analytics.MeasurementScope.checkInitialized(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // Answers a session id request. An id is returned only when analytics storage consent
            // is granted, the session has not expired at the current time and the stored id is
            // non-zero. Otherwise the receiver gets null.
            case 9: {
                components.ScopedComponent component = (analytics.EventManager) this.argument;
                analytics.SessionComponent sessionComponent = component.scope.sessionComponent;
                analytics.MeasurementScope.checkComponent(sessionComponent);
                analytics.MeasurementScope scope = sessionComponent.scope;
                analytics.MeasurementPreferences preferences = scope.preferences;
                analytics.MeasurementScope.checkPresent(preferences);
                Long sessionId;
                if (!preferences.getConsent().isGranted(analytics.ConsentType.ANALYTICS_STORAGE)) {
                    analytics.Logger logger = scope.logger;
                    analytics.MeasurementScope.checkInitialized(logger);
                    logger.debug.log("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                } else {
                    analytics.MeasurementPreferences currentPreferences = scope.preferences;
                    analytics.MeasurementScope.checkPresent(currentPreferences);
                    if (!currentPreferences.isSessionExpired(System.currentTimeMillis())) {
                        analytics.LongPreference storedId = currentPreferences.sessionId;
                        // A stored value of 0 is treated exactly like a missing id.
                        if (storedId.get() != 0L) {
                            sessionId = storedId.get();
                        } else {
                            sessionId = null;
                        }
                    } else {
                        sessionId = null;
                    }
                }

                analytics.MeasurementScope owningScope = component.scope;
                com.google.android.gms.internal.measurement.L_2 receiver = (com.google.android.gms.internal.measurement.L_2) this.target;
                // A found id is sent back through the utils helper. The null answer goes directly
                // to the receiver, and a RemoteException there is logged rather than thrown.
                if (sessionId != null) {
                    analytics.MeasurementUtils utils = owningScope.utils;
                    analytics.MeasurementScope.checkPresent(utils);
                    utils.returnLong(receiver, sessionId);
                } else {
                    try {
                        receiver.x(null);
                    } catch (RemoteException e) {
                        analytics.Logger logger = owningScope.logger;
                        analytics.MeasurementScope.checkInitialized(logger);
                        logger.error.logWithArg(e, "getSessionId failed with exception");
                    }
                }

                return;
            }
            // Stores a proposed DMA consent only when ConsentSources.canOverride allows its source
            // to replace the stored one, then pushes the change toward the measurement service. A
            // proposal from a lower-precedence source is logged with its source and dropped.
            case 10: {
                components.ScopedComponent component = (analytics.EventManager) this.argument;
                analytics.MeasurementScope scope = component.scope;
                analytics.MeasurementPreferences preferences = scope.preferences;
                analytics.MeasurementScope.checkPresent(preferences);
                preferences.checkOnWorkerThread();
                preferences.checkOnWorkerThread();
                // The stored settings are parsed from shared preferences, and parse receives null
                // when nothing has been saved yet.
                analytics.DmaConsentSettings stored = analytics.DmaConsentSettings.parse(
                        preferences.getSharedPreferences().getString("dma_consent_settings", null));
                analytics.DmaConsentSettings proposed = (analytics.DmaConsentSettings) this.target;
                int storedSource = stored.source;
                int proposedSource = proposed.source;
                boolean canOverride = analytics.ConsentSources.canOverride(proposedSource, storedSource);
                analytics.Logger logger = scope.logger;
                if (canOverride) {
                    SharedPreferences.Editor editor = preferences.getSharedPreferences().edit();
                    editor.putString("dma_consent_settings", proposed.encoded);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background. Later reads in this process therefore already see the new value.
                    editor.apply();
                    analytics.MeasurementScope.checkInitialized(logger);
                    logger.verbose.logWithArg(proposed, "Setting DMA consent(FE)");
                    analytics.MeasurementScope currentScope = component.scope;
                    // Services that support consent updates get a dedicated ConsentUpdateTask.
                    // Otherwise the app info is sent again, but only when canSendConsent allows
                    // it.
                    if (currentScope.serviceClient().supportsConsentUpdate()) {
                        analytics.ServiceClient serviceClient = currentScope.serviceClient();
                        serviceClient.checkOnWorkerThread();
                        serviceClient.ensureInitialized();
                        serviceClient.runOnService(new analytics.ConsentUpdateTask(serviceClient, 1));
                    } else {
                        analytics.ServiceClient serviceClient = currentScope.serviceClient();
                        serviceClient.checkOnWorkerThread();
                        serviceClient.ensureInitialized();
                        if (serviceClient.canSendConsent()) {
                            analytics.AppInfo appInfo = serviceClient.getAppInfo(false);
                            serviceClient.runOnService(new analytics.AppInfoTask(serviceClient, appInfo, 1));
                        }
                    }
                } else {
                    analytics.MeasurementScope.checkInitialized(logger);
                    logger.warning.logWithArg(proposedSource, "Lower precedence consent source ignored, proposed source");
                }

                return;
            }
            // Installs an event interceptor on the worker thread. Setting the same interceptor
            // again passes. A different one is accepted only while the current field is null, and
            // otherwise the state check throws before the assignment.
            case 11: {
                analytics.EventManager eventManager = ((AppMeasurementDynamiteService) this.argument).c.eventManager;
                analytics.MeasurementScope.checkComponent(eventManager);
                callbacks.MergedCallback interceptor = (callbacks.MergedCallback) this.target;
                eventManager.checkOnWorkerThread();
                eventManager.ensureInitialized();
                callbacks.MergedCallback current = eventManager.eventInterceptor;
                if (interceptor != current) {
                    common.Checks.checkStateWithMessage("EventInterceptor already set.", current == null);
                }

                eventManager.eventInterceptor = interceptor;
                return;
            }
            // Sends the current screen to the bound measurement service. A null screen is sent as
            // id 0 with null name and class. Each successful send restarts the idle timer.
            case 12: {
                analytics.ServiceClient serviceClient = (analytics.ServiceClient) this.argument;
                analytics.MeasurementService service = serviceClient.service;
                analytics.MeasurementScope scope = serviceClient.scope;
                // With no bound service, the screen update is logged and lost rather than queued.
                if (service == null) {
                    analytics.Logger logger = scope.logger;
                    analytics.MeasurementScope.checkInitialized(logger);
                    logger.error.log("Failed to send current screen to service");
                } else {
                    try {
                        analytics.ScreenInfo screen = (analytics.ScreenInfo) this.target;
                        if (screen == null) {
                            service.setCurrentScreen(0L, null, null, scope.context.getPackageName());
                        } else {
                            service.setCurrentScreen(screen.id, screen.name, screen.className,
                                    scope.context.getPackageName());
                        }

                        serviceClient.resetIdleTimer();
                    } catch (RemoteException e) {
                        analytics.Logger logger = serviceClient.scope.logger;
                        analytics.MeasurementScope.checkInitialized(logger);
                        logger.error.logWithArg(e, "Failed to send current screen to the service");
                    }
                }

                return;
            }
            // Forwards the disconnect of the stored component to the connector's client.
            case 13: {
                ((analytics.ServiceConnector) this.argument).client.onServiceDisconnected((ComponentName) this.target);
                return;
            }
            // Queues a task on the uploader from its worker thread, creating the pending list on
            // first use, then immediately asks the uploader to process its queue.
            case 14: {
                analytics.Uploader uploader = (analytics.Uploader) this.target;
                uploader.ensureInitialized();
                uploader.getScheduler().checkOnWorkerThread();
                if (uploader.pendingTasks == null) {
                    uploader.pendingTasks = new ArrayList<>();
                }

                uploader.pendingTasks.add((Runnable) this.argument);
                uploader.processQueue();
                return;
            }
            // Opens the overflow popup that the presenter posted. The menu callback hears about
            // the mode change first. The popup is then shown only if the menu view is attached to
            // a window and the popup has an anchor.
            case 15: {
                widget.MenuPresenter presenter = (widget.MenuPresenter) this.argument;
                menu.MenuBuilder builder = presenter.menu;
                if (builder != null) {
                    actions.MenuCallback callback = builder.callback;
                    if (callback != null) {
                        callback.onMenuModeChange(builder);
                    }
                }

                View menuView = presenter.menuView;
                // A null window token means the view is not attached to a window, so nothing is
                // shown and presenter.overflowPopup keeps its old value.
                if (menuView != null && menuView.getWindowToken() != null) {
                    widget.OverflowPopup popup = (widget.OverflowPopup) this.target;
                    // A popup that is already showing is just recorded. A hidden popup is shown
                    // and recorded only when it has an anchor view.
                    if (!popup.isShowing()) {
                        if (popup.anchorView != null) {
                            popup.show(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }

                // postedOpenRunnable is cleared on every path, including when no popup was shown,
                // marking that this posted request has run.
                presenter.postedOpenRunnable = null;
                return;
            }
            // Runs a continuation that returns a new task, then subscribes the continuation task
            // to that task's success, failure and cancellation, so its own result follows the
            // returned task.
            case 16: {
                tasks.ContinuationTask continuationTask = (tasks.ContinuationTask) this.argument;
                tasks.PendingTask next;
                try {
                    next = continuationTask.continuation.then((tasks.PendingTask) this.target);
                } catch (tasks.WrappedExecutionException e) {
                    // A wrapped exception is unwrapped when its cause is an Exception. A cause
                    // that is not an Exception keeps the wrapper, so setException still receives
                    // an Exception.
                    if (e.getCause() instanceof Exception) {
                        continuationTask.result.setException((Exception) e.getCause());
                        return;
                    }

                    continuationTask.result.setException(e);
                    return;
                } catch (Exception e) {
                    continuationTask.result.setException(e);
                    return;
                }

                // A continuation that returns null fails the result with a NullPointerException
                // instead of leaving it pending forever.
                if (next == null) {
                    continuationTask.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    executors.ImmediateExecutor executor = tasks.TaskExecutors.immediate;
                    next.addSuccessListener(executor, continuationTask);
                    next.addFailureListener(executor, continuationTask);
                    // Cancellation is registered by adding a ListenerEntry straight to the
                    // implementation's listener list and then calling flushListeners. This
                    // requires the returned task to be a TaskImpl, or the cast throws.
                    tasks.TaskImpl impl = (tasks.TaskImpl) next;
                    tasks.ListenerEntry listener = new tasks.ListenerEntry(executor, (tasks.CanceledListener) continuationTask);
                    impl.listeners.add(listener);
                    impl.flushListeners();
                }

                return;
            }
            case 17: {
                this.deliverFailure();
                return;
            }
            // Works like id 16, but for a success continuation. The finished task's result feeds
            // thenTask, and the entry receives the returned task's outcome. A
            // CancellationException raised while reading the result or running thenTask becomes
            // onCanceled instead of a failure.
            case 18: {
                tasks.ListenerEntry entry = (tasks.ListenerEntry) this.argument;
                tasks.TaskImpl next;
                try {
                    next = ((tasks.SuccessContinuation) entry.handle).thenTask(((tasks.PendingTask) this.target).getResult());
                } catch (tasks.WrappedExecutionException e) {
                    // Unwrapping follows the same rule as id 16: only an Exception cause replaces
                    // the wrapper.
                    if (e.getCause() instanceof Exception) {
                        entry.onFailure((Exception) e.getCause());
                        return;
                    }

                    entry.onFailure(e);
                    return;
                } catch (CancellationException e) {
                    entry.onCanceled();
                    return;
                } catch (Exception e) {
                    entry.onFailure(e);
                    return;
                }

                // A null task from thenTask fails the entry. Otherwise the entry listens for
                // success, failure and, through a cancel entry added to the list and flushed,
                // cancellation.
                if (next == null) {
                    entry.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    executors.ImmediateExecutor executor = tasks.TaskExecutors.immediate;
                    next.addSuccessListener(executor, entry);
                    next.addFailureListener(executor, entry);
                    tasks.ListenerEntry cancelEntry = new tasks.ListenerEntry(executor, (tasks.CanceledListener) entry);
                    next.listeners.add(cancelEntry);
                    next.flushListeners();
                }

                return;
            }
            // Completes a trigger URI registration. If the future failed, handleFailure gets the
            // cause or the unchecked throwable. On success, the event manager clears its pending
            // flag, resets the retry count to 1, logs the URI and calls processTriggerUris again.
            case 19: {
                callbacks.MergedCallback callback = (callbacks.MergedCallback) this.argument;
                concurrent.AsyncResult future = (concurrent.AsyncResult) this.target;
                try {
                    // Only the outcome matters here, and the value returned by getDone is not
                    // used.
                    FutureUtils.getDone(future);
                } catch (ExecutionException e) {
                    callback.handleFailure(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    callback.handleFailure(e);
                    return;
                }

                analytics.EventManager eventManager = (analytics.EventManager) callback.link;
                // The success bookkeeping below touches event manager state, so it is guarded by
                // the worker-thread check.
                eventManager.checkOnWorkerThread();
                callback.onRegistered();
                eventManager.triggerUriPending = false;
                eventManager.triggerRetryCount = 1;
                analytics.Logger logger = eventManager.scope.logger;
                analytics.MeasurementScope.checkInitialized(logger);
                analytics.TriggerUri triggerUri = (analytics.TriggerUri) callback.payload;
                logger.info.logWithArg(triggerUri.uri, "Successfully registered trigger URI");
                eventManager.processTriggerUris();
                return;
            }
            // Runs a callable and stores its outcome in the sink. A ProcessingException is passed
            // through as is. Any other Exception is wrapped in a ProcessingException with a
            // generic message, so every exception the sink receives here has that type.
            case 20: {
                Callable callable = (Callable) this.target;
                tasks.ResultSink sink = (tasks.ResultSink) this.argument;
                Object result;
                try {
                    result = callable.call();
                } catch (errors.ProcessingException e) {
                    sink.setException(e);
                    return;
                } catch (Exception e) {
                    sink.setException(new errors.ProcessingException("Internal error has occurred when executing ML Kit tasks", e));
                    return;
                }

                sink.setResult(result);
                return;
            }
            // Runs one task for a serial executor. runningThread must be null on entry and is
            // claimed for this thread, then released, and scheduleNext is called whether the task
            // finishes or throws.
            default: {
                execution.SerialExecutor executor = (execution.SerialExecutor) this.target;
                // getAndSet claims the slot in one atomic step. A non-null previous value means
                // another task still holds it, and the state check fails before this task runs.
                common.Checks.checkState(executor.runningThread.getAndSet(Thread.currentThread()) == null);
                Runnable task = (Runnable) this.argument;
                try {
                    task.run();
                } catch (Throwable e) {
                    // If releasing the slot or scheduling the next task fails too, that failure is
                    // attached as suppressed. The task's own throwable stays the one rethrown.
                    try {
                        executor.runningThread.set(null);
                        executor.scheduleNext();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }

                    throw e;
                }

                // The slot is released before scheduleNext, so the next task's own check finds it
                // empty.
                executor.runningThread.set(null);
                executor.scheduleNext();
                return;
            }
        }
    }

    /**
     * Only ids 0 and 19 add detail, putting argument into the output. Every other id falls back to
     * Object.toString().
     */
    @Override
    public String toString() {
        switch (this.taskId) {
            case 0: {
                DescriptionBuilder builder = new DescriptionBuilder(TaskRunnable.class.getSimpleName());
                // The holder is appended to the builder's linked chain by hand: it is linked after
                // the current tail and then becomes the new tail, and its value is what the
                // description shows.
                holders.ValueHolder holder = new holders.ValueHolder(27, false);
                builder.tail.next = holder;
                builder.tail = holder;
                holder.value = (FloatResultCallback) this.argument;
                return builder.toString();
            }
            case 19: {
                format.NameValueFormatter formatter = new format.NameValueFormatter(getClass().getSimpleName());
                // A fresh MergedCallback serves as the next link in the formatter's chain. It
                // becomes the tail, and its payload holds the callback being described.
                callbacks.MergedCallback holder = new callbacks.MergedCallback(19);
                ((callbacks.MergedCallback) formatter.tail).link = holder;
                formatter.tail = holder;
                holder.payload = (callbacks.MergedCallback) this.argument;
                return formatter.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
