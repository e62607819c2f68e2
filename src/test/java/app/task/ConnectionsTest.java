/*
 * Robolectric tests that call run on TaskRunnable kinds 1, 3, 4 and 5 directly and check the state
 * left behind. The cases cover a messenger connection, a sign-in connection asking its client for
 * the remote service, a sign-in coordinator handling a response, and lifecycle replay. Each test
 * gets a fresh manager, key and handler. The connection helper registers the handler under the key
 * before each SignInConnection is built, so failures can be read from handler.failure.
 */
package app.task;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;

import api.*;
import common.*;
import hosts.PlayServicesClient;
import messaging.*;
import signin.SignInResponse;
import status.ConnectionStatus;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tasks 1, 3, 4 and 5. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionsTest {
    private final ApiManager manager = new ApiManager();
    private final ApiKey key = new ApiKey();
    private final ClientHandler handler = new ClientHandler();
    private final Set<String> scopes = Collections.singleton("profile");
    private final ConnectionStatus ok = new ConnectionStatus(0);

    private static MessengerConnection connect(IBinder binder) {
        // The client executes runnables on the calling thread; one message with what 7 waits in
        // pending before the connect runnable runs.
        MessengerConnection connection = new MessengerConnection(new MessengerClient(Runnable::run));
        connection.pending.add(Message.obtain(null, 7));
        new TaskRunnable(connection, 1, binder).run();
        return connection;
    }

    @Test
    public void task1ConnectsAndSendsWhatIsPending() {
        List<Integer> received = new ArrayList<>();
        MessengerConnection connection = connect(new Messenger(new Handler(Looper.getMainLooper(),
                message -> received.add(message.what))).getBinder());
        // Idling the main looper delivers the messages the Messenger posted to its Handler, so
        // received fills only after this.
        shadowOf(Looper.getMainLooper()).idle();
        // State 2 means connected, and the queued message 7 is the only one that arrived.
        assertEquals(2, connection.state);
        assertEquals(asList(7), received);
    }

    @Test
    public void task1FailsWithoutAMessenger() {
        // A null binder and a plain Binder, whose descriptor is null, both end in state 3 but with
        // different failure texts.
        MessengerConnection none = connect(null);
        MessengerConnection foreign = connect(new Binder());
        assertEquals("Null service connection", none.failure);
        assertEquals("Invalid interface descriptor: null", foreign.failure);
        assertTrue(none.state == 3 && foreign.state == 3);
    }

    private SignInConnection connection(PlayServicesClient client) {
        // Putting handler under key is what lets failures reach handler.failure; a later test
        // clears the map to check the case without it.
        manager.clients.put(key, handler);
        return new SignInConnection(manager, key, client);
    }

    @Test
    public void task3AsksForTheServiceOnceReady() {
        PlayServicesClient plain = new PlayServicesClient(false, scopes);
        PlayServicesClient signIn = new PlayServicesClient(true, scopes);
        SignInConnection signInConnection = connection(signIn);
        // plain needs no sign-in, so status 0 makes it request the service at once with a null
        // accessor and the scopes; signIn only marks its connection ready.
        new TaskRunnable(connection(plain), ok, 3, false).run();
        new TaskRunnable(signInConnection, ok, 3, false).run();
        assertEquals(asList(asList(null, scopes)), plain.requests);
        assertTrue(signInConnection.ready && signIn.requests.isEmpty());
        // Once an accessor and scopes are set, running again on the ready connection requests the
        // service with them.
        signInConnection.accountAccessor = new AccountAccessorStub();
        signInConnection.scopes = scopes;
        new TaskRunnable(signInConnection, ok, 3, false).run();
        assertEquals(asList(asList(signInConnection.accountAccessor, scopes)), signIn.requests);
    }

    @Test
    public void task3FailsTheHandler() {
        // A client whose service request throws SecurityException, to check how that becomes a
        // disconnect and a failure status.
        PlayServicesClient refusing = new PlayServicesClient(false, scopes) {
            @Override
            public void getRemoteService(AccountAccessor accessor, Set scopes) {
                throw new SecurityException("denied");
            }
        };
        new TaskRunnable(connection(refusing), ok, 3, false).run();
        assertEquals(asList("Failed to get service from broker."), refusing.disconnects);
        // 10 is the code that ConnectionStatus prints as DEVELOPER_ERROR.
        assertEquals(10, handler.failure.errorCode);
        ConnectionStatus failed = new ConnectionStatus(7);
        // A non-zero incoming status reaches the handler as the same object.
        new TaskRunnable(connection(refusing), failed, 3, false).run();
        assertSame(failed, handler.failure);
        manager.clients.clear();
        // With no handler registered under key, status 8 reaches nobody, so the earlier status 7
        // stays.
        new TaskRunnable(new SignInConnection(manager, key, refusing), new ConnectionStatus(8), 3, false).run();
        assertSame(failed, handler.failure);
    }

    private void signIn(SignInConnection connection, ResolveAccountResponse account, ConnectionStatus result) {
        PlayServicesClient signInClient = new PlayServicesClient(false, scopes);
        // Each sign-in uses its own client, and the check after it expects that client to be
        // disconnected exactly once, whatever the outcome.
        new TaskRunnable(new SignInCoordinator(connection, signInClient, scopes), new SignInResponse(result, account), 4, false).run();
        assertEquals(1, signInClient.disconnects.size());
    }

    @Test
    public void task4StoresTheAccessor() {
        PlayServicesClient client = new PlayServicesClient(true, scopes);
        SignInConnection connection = connection(client);
        connection.ready = true;
        AccountAccessorStub local = new AccountAccessorStub();
        // A local accessor from the account response is used as it is and passed with the scopes
        // to the ready connection's client.
        signIn(connection, new ResolveAccountResponse(ok, local), ok);
        assertEquals(asList(asList(local, scopes)), client.requests);
        Binder remote = new Binder();
        // A raw Binder is wrapped in an InterfaceProxy, whose asBinder gives back that same
        // binder.
        signIn(connection, new ResolveAccountResponse(ok, remote), ok);
        assertTrue(connection.accountAccessor instanceof InterfaceProxy);
        assertSame(remote, connection.accountAccessor.asBinder());
    }

    @Test
    public void task4FailsSignIn() {
        SignInConnection connection = connection(new PlayServicesClient(true, scopes));
        // Traced codes: account status 5 reaches the handler as 5; status 0 with a null accessor
        // becomes 4, SIGN_IN_REQUIRED; a failed sign-in status 6 is reported even though the
        // account response is null.
        signIn(connection, new ResolveAccountResponse(new ConnectionStatus(5), null), ok);
        assertEquals(5, handler.failure.errorCode);
        signIn(connection, new ResolveAccountResponse(ok, null), ok);
        assertEquals(4, handler.failure.errorCode);
        signIn(connection, null, new ConnectionStatus(6));
        assertEquals(6, handler.failure.errorCode);
    }

    @Test
    public void task5ReplaysTheLifecycle() {
        List<String> events = new ArrayList<>();
        LifecycleCallback callback = new LifecycleCallback() {
            @Override
            public void onCreate(Bundle saved) {
                events.add("create " + saved);
            }

            @Override
            public void onStart() {
                events.add("start " + started);
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        };
        LifecycleState state = new LifecycleState();
        // Stage 4 with saved state should replay create with the bundle nested under the helper
        // key, then start, resume and stop; stage 1 without saved state gives only create with
        // null. The expected start true shows the callback's started flag is already set when
        // onStart runs.
        state.stage = 4;
        state.savedState = new Bundle();
        Bundle nested = new Bundle();
        state.savedState.putBundle("ConnectionlessLifecycleHelper", nested);
        new TaskRunnable(state, callback, 5, false).run();
        state.stage = 1;
        state.savedState = null;
        new TaskRunnable(state, callback, 5, false).run();
        assertEquals(asList("create " + nested, "start true", "resume", "stop", "create null"), events);
    }
}
