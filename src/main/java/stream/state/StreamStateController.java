/*
 * Plays two roles chosen by constructor, using untyped fields that each role casts back. As a
 * camera state observer it holds a CameraSource and a c0_2 sink, mirrors the sink's value as state
 * and pushes KnownSignature changes to it through updateState; opening states start one
 * asynchronous setup chain, while closing states and onError cancel it. As a connection callback
 * it holds an ApiManager and an ApiKey, posts each result onto the manager's handler, and
 * notifyFailure forwards failures to the SessionManager registered for that key. The started flag
 * keeps the setup chain from being built twice.
 */
package stream.state;

import androidx.lifecycle.c0_2;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

import app.connection.ApiKey;
import app.connection.ApiManager;
import app.connection.SessionManager;
import camera.CameraSource;
import camera.CameraState;
import camera.DataObserver;
import connection.ConnectionCallback;
import app.dispatch.ChainedFuture;
import dispatch.FutureUtils;
import app.obvanor.NavigationDispatcher;
import gms.GmsConnectionBase;
import resolver.FutureResolver;
import app.util.AppLogger;
import app.util.AppServices;
import util.FutureAdapter;

public final class StreamStateController
		implements
		DataObserver, // camera state observer
		ConnectionCallback // connection result callback
{
	public Object state;
	public Object client; // ApiManager | ChainedFuture
	public Object callbackHandler;
	public boolean started = false;
	public final Object source;
	public final Object sink;
	
	public StreamStateController(CameraSource source, c0_2 sink, StreamConfig callbackHandler) {
		this.source = source;
		this.sink = sink;
		this.callbackHandler = callbackHandler;
		
		synchronized (this) {
			// The initial state is the sink's current value, read under the same lock updateState
			// uses, so the first equality check has a value to compare against.
			KnownSignature value = (KnownSignature) sink.getValue();
			state = value;
		}
	}

	public StreamStateController(
			ApiManager client,
			GmsConnectionBase source,
			ApiKey sink
			) {
		this.client = client;
		this.state = null;
		this.callbackHandler = null;
		this.started = false;
		this.source = source;
		this.sink = sink;
	}

	public void updateState(KnownSignature newValue) {
		synchronized (this) {
			// An equal value returns early without notifying the sink; the sink is called only
			// after the lock is released.
			if (((KnownSignature) state).equals(newValue)) {
				return;
			}
			state = newValue;
		}
		newValue.toString();
		AppLogger.log("StreamStateObserver");
		((c0_2) sink).h(newValue);
	}

	/**
	 * Cancels the pending setup and resets the state to idle on error.
	 */
	@Override
	public void onError(Throwable error) {
		ChainedFuture provider = (ChainedFuture) client;
		if (provider != null) {
			// Cancels the pending setup chain and clears client so a later close or error does not
			// cancel it again.
			provider.cancel(false);
			client = null;
		}
		updateState(KnownSignature.IDLE);
	}

	/**
	 * handle stream connection state change
	 */
	@Override
	public void onNewData(Object value) {
		CameraState status = (CameraState) value;
		// Null states are ignored.
		if (status == null) {
			return;
		}
		switch (status) {
		case CLOSING:
		case CLOSED:
		case RELEASING:
		case RELEASED: {
			updateState(KnownSignature.IDLE);
			// Cancellation happens only if a chain was started, and started is cleared so the next
			// opening state builds a new chain.
			if (started) {
				started = false;
				ChainedFuture provider = (ChainedFuture) client;
				if (provider != null) {
					provider.cancel(false);
					client = null;
				}
			}
			break;
		}
		case OPENING:
		case OPEN:
		case PENDING_OPEN: {
			// Further opening states while a chain is active do nothing.
			if (started) {
				break;
			}
			updateState(KnownSignature.IDLE);
			// receiptErrors is shared between the resolver and the DelayedTaskHolder registered
			// below, which runs on the executor when the chain completes.
			ArrayList receiptErrors = new ArrayList<>();
			CameraSource receipt = (CameraSource) source;
			FutureResolver callback = new FutureResolver(this, receipt,
					receiptErrors, 2);
			// The chain is the resolver's future, transformed by an ObserverFunction and then by a
			// NavigationDispatcher, each step on AppServices.executor(); the final future is kept
			// in client so closing states and onError can cancel it.
			ChainedFuture provider = ChainedFuture.from(FutureAdapter.getFuture(callback));
			ObserverFunction reactBlock = new ObserverFunction(this);
			service.ServiceDescriptor service = AppServices.executor();
			dispatch.TransformFuture reactedProvider = FutureUtils.transform(provider, reactBlock, service);
			ObserverFunction receiptErrorBlock = new ObserverFunction(this);
			service = AppServices.executor();
			ChainedFuture chainedProvider = FutureUtils.transform(reactedProvider, new NavigationDispatcher(receiptErrorBlock, 2), service);
			this.client = chainedProvider;

			tasks.DelayedTaskHolder receiptErrorTask = 
					new tasks.DelayedTaskHolder(this, receiptErrors, receipt, 5, false);

			service = AppServices.executor();

			chainedProvider.addListener(new app.dispatch.TaskRunnable2(0, chainedProvider, 
					receiptErrorTask), service);
			// Set only after the listener is attached.
			started = true;

			break;
		}
		// Any other state leaves state and the chain untouched.
		default:
		}
	}

	/**
	 * handle connection result
	 */
	@Override
	public void onConnectionResult(ConnectionResult result) {
		ApiManager stream = (ApiManager) client;
		// The result is handled in a TimeoutTask on the ApiManager's handler instead of on the
		// calling thread.
		stream.handler.post(new app.tasks.TimeoutTask(8, this, result));
	}
	
	public void notifyFailure(ConnectionResult result) {
		SessionManager streamManager = 
				(SessionManager) ((ApiManager) client).sessionManagers.get((ApiKey) sink);
		// With no SessionManager registered for the key, the failure is dropped.
		if (streamManager != null) {
			streamManager.onConnectionFailed(result);
		}
	}
}
