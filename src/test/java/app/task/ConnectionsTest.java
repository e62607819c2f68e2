package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import api.ApiKey;
import api.ApiManager;
import api.ClientHandler;
import api.LifecycleCallback;
import api.LifecycleState;
import api.SignInConnection;
import api.SignInCoordinator;
import common.AccountAccessor;
import common.AccountAccessorStub;
import common.InterfaceProxy;
import common.ResolveAccountResponse;
import hosts.PlayServicesClient;
import messaging.MessengerClient;
import messaging.MessengerConnection;
import signin.SignInResponse;
import status.ConnectionStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, connection.state);
        assertEquals(Arrays.asList(7), received);
    }

    @Test
    public void task1FailsWithoutAMessenger() {
        MessengerConnection none = connect(null);
        MessengerConnection foreign = connect(new Binder());
        assertEquals("Null service connection", none.failure);
        assertEquals("Invalid interface descriptor: null", foreign.failure);
        assertEquals(3, none.state);
        assertEquals(3, foreign.state);
    }

    private SignInConnection connection(PlayServicesClient client) {
        manager.clients.put(key, handler);
        return new SignInConnection(manager, key, client);
    }

    @Test
    public void task3AsksForTheServiceOnceReady() {
        PlayServicesClient plain = new PlayServicesClient(false, scopes);
        PlayServicesClient signIn = new PlayServicesClient(true, scopes);
        SignInConnection plainConnection = connection(plain);
        SignInConnection signInConnection = connection(signIn);
        new TaskRunnable(plainConnection, ok, 3, false).run();
        new TaskRunnable(signInConnection, ok, 3, false).run();
        assertTrue(plainConnection.ready);
        assertEquals(Arrays.asList(Arrays.asList(null, scopes)), plain.requests);
        assertTrue(signIn.requests.isEmpty());
        AccountAccessorStub accessor = new AccountAccessorStub();
        signInConnection.accountAccessor = accessor;
        signInConnection.scopes = scopes;
        new TaskRunnable(signInConnection, ok, 3, false).run();
        assertEquals(Arrays.asList(Arrays.asList(accessor, scopes)), signIn.requests);
    }

    @Test
    public void task3FailsTheHandler() {
        PlayServicesClient refusing = new PlayServicesClient(false, scopes) {
            @Override
            public void getRemoteService(AccountAccessor accessor, Set scopes) {
                throw new SecurityException("denied");
            }
        };
        new TaskRunnable(connection(refusing), ok, 3, false).run();
        assertEquals(Arrays.asList("Failed to get service from broker."), refusing.disconnects);
        assertEquals(10, handler.failure.errorCode);
        ConnectionStatus failed = new ConnectionStatus(7);
        new TaskRunnable(connection(refusing), failed, 3, false).run();
        assertSame(failed, handler.failure);
        manager.clients.clear();
        new TaskRunnable(new SignInConnection(manager, key, refusing), new ConnectionStatus(8), 3, false).run();
        assertSame(failed, handler.failure);
    }

    private void signIn(SignInConnection connection, ResolveAccountResponse account, ConnectionStatus result) {
        PlayServicesClient signInClient = new PlayServicesClient(false, scopes);
        SignInCoordinator coordinator = new SignInCoordinator(connection, signInClient, scopes);
        new TaskRunnable(coordinator, new SignInResponse(result, account), 4, false).run();
        assertEquals(1, signInClient.disconnects.size());
    }

    @Test
    public void task4StoresTheAccessor() {
        PlayServicesClient client = new PlayServicesClient(true, scopes);
        SignInConnection connection = connection(client);
        connection.ready = true;
        AccountAccessorStub local = new AccountAccessorStub();
        signIn(connection, new ResolveAccountResponse(ok, local), ok);
        assertSame(local, connection.accountAccessor);
        assertEquals(Arrays.asList(Arrays.asList(local, scopes)), client.requests);
        Binder remote = new Binder();
        signIn(connection, new ResolveAccountResponse(ok, remote), ok);
        assertTrue(connection.accountAccessor instanceof InterfaceProxy);
        assertSame(remote, connection.accountAccessor.asBinder());
    }

    @Test
    public void task4FailsSignIn() {
        SignInConnection connection = connection(new PlayServicesClient(true, scopes));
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
                events.add("create " + (saved == null ? null : saved.getString("k")));
            }

            @Override
            public void onStart() {
                events.add("start " + started);
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        };
        LifecycleState state = new LifecycleState();
        state.stage = 4;
        state.savedState = new Bundle();
        Bundle nested = new Bundle();
        nested.putString("k", "v");
        state.savedState.putBundle("ConnectionlessLifecycleHelper", nested);
        new TaskRunnable(state, callback, 5, false).run();
        state.stage = 1;
        state.savedState = null;
        new TaskRunnable(state, callback, 5, false).run();
        assertEquals(Arrays.asList("create v", "start true", "start true", "stop", "create null"), events);
    }
}
