/*
 * Runs one of many small deferred actions on a stored target, chosen by an integer kind. The
 * constructor records the pair and run switches on the kind and casts the target to the type that
 * branch expects. The actions include completing or cancelling futures, refreshing widgets,
 * loading emoji font metadata, sending lifecycle pause and stop events, stopping workers, deleting
 * crash reports, checking the camera permission at splash time, and moving a camera controller
 * between states. A kind and target that do not match fail with a ClassCastException when run is
 * called.
 */
package app.dispatch;

import android.graphics.Typeface;
import android.hardware.camera2.CameraDevice;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.f0_2;
import androidx.emoji2.text.b0_2;
import androidx.lifecycle.j0_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.ProductMasterCache;
import hk.com.lanberel.ui.activity.SecWebViewReDirectActivity;
import hk.com.lanberel.ui.activity.SplashActivity;
import hk.com.lanberel.xml.model.product_master_response;

import app.scheduling.DelayedTaskHolder;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ScheduledFuture;

import camera.CameraController;
import camera.Session;
import camera.SessionImpl;
import camera.PendingRequestQueue;
import app.mode.CountryModeUtil;
import camera.ReopenScheduler;

import util.FileMapper;
import app.util.Checks;
import util.MetadataReader;
import util.ToastHelper;
import util.LoaderCallback;

import org.acra.ACRA;
import org.acra.dialog.BaseCrashReportDialog;

import resource.Releasable;

public final class DispatchRunnable implements Runnable {

    /**
     * Picks the branch in run: 0 through 28 each have their own case, and any other value falls to
     * the default, which treats the target as a SessionImpl.
     */
    public final int kind;

    /**
     * Must be an instance of the type that the chosen kind casts to; run keeps no other state, so
     * this object and the kind are its only input.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, so callers must keep that argument order.
     */
    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Completes the holder with a null value, so waiters get a result with no payload.
                future.ResultHolder resultHolder = (future.ResultHolder) this.target;
                resultHolder.complete(null);
                break;
            case 1:
                ((ScheduledFuture) this.target).cancel(true);
                break;
            case 2:
                ((CarouselLayoutManager) this.target).N0();
                break;
            case 3:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                break;
            case 4:
                // Runs the stored runnable at most once: it is cleared only after it returns, so
                // if it throws, the field stays set and a later run would call it again.
                androidx.activity.j_2 reporter = (androidx.activity.j_2) this.target;
                Runnable runnable = reporter.c;
                if (runnable != null) {
                    runnable.run();
                    reporter.c = null;
                }
                break;
            case 5:
                androidx.activity.l_2.a((androidx.activity.l_2) this.target);
                break;
            case 6:
                androidx.emoji2.text.v_2 loader = (androidx.emoji2.text.v_2) this.target;
                Object obj = loader.i;
                // Checks under the loader's lock whether the callback is still set; if it has been
                // cleared, the loader returns without fetching anything.
                synchronized (obj) {
                    if (loader.m == null) {
                        return;
                    }
                }
                try {
                    fontprovider.FontResult fontResult = loader.d();
                    int fontFetchStatus = fontResult.getResultCode();
                    if (fontFetchStatus == 2) {
                        synchronized (obj) {
                        }
                    }
                    // Any status other than 0 becomes a RuntimeException carrying the code, which
                    // the outer catch turns into an onFailed call; for example status 1 gives the
                    // message "fetchFonts result is not OK. (1)".
                    if (fontFetchStatus != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + fontFetchStatus + ")");
                    }
                    b0_2 metadataRepo;
                    try {
                        Method traceMethod = tracing.TraceReflection.traceMethod;
                        // Each beginSection is matched by an endSection on both the normal and the
                        // throwing path, so the two nested trace sections stay balanced when
                        // building the typeface or reading the metadata fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        loader.h.getClass();
                        Typeface typeface = fontbuild.TypefaceBuilder.impl.createFromFontResults(loader.f, new fontprovider.FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = FileMapper.mapFile(loader.f, fontResult.getUri());
                        // A null typeface or a file that could not be mapped both end in the same
                        // exception, so the callback only ever receives a repository built from
                        // both parts.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new b0_2(typeface, MetadataReader.read(buffer));
                        } catch (Throwable error) {
                            Method traceMethodOnError = tracing.TraceReflection.traceMethod;
                            Trace.endSection();
                            throw error;
                        }
                        Trace.endSection();
                    } catch (Throwable error) {
                        Method traceMethodOnError = tracing.TraceReflection.traceMethod;
                        Trace.endSection();
                        throw error;
                    }
                    Trace.endSection();
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading; if it was, the result is dropped.
                    synchronized (obj) {
                        LoaderCallback callback = loader.m;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // loader.a() runs after the callback on both the success path and the failure
                    // path.
                    loader.a();
                } catch (Throwable failure) {
                    synchronized (obj) {
                        LoaderCallback failedCallback = loader.m;
                        if (failedCallback != null) {
                            failedCallback.onFailed(failure);
                        }
                    }
                    loader.a();
                }
                break;
            case 7:
                // Sends pause and then stop events. If g is 0, h is set and ON_PAUSE is sent;
                // then, if f is 0 and h is true, ON_STOP is sent and i is set. With g=0 and f=0
                // both events fire in that order; with g=1, f=0 and h already true, only ON_STOP
                // fires.
                j0_2 owner = (j0_2) this.target;
                checks.NullChecks.checkParameterNotNull(owner, "this$0");
                int i = owner.g;
                androidx.lifecycle.w_2 registry = owner.k;
                if (i == 0) {
                    owner.h = true;
                    registry.e(androidx.lifecycle.m_2.ON_PAUSE);
                }
                if (owner.f == 0 && owner.h) {
                    registry.e(androidx.lifecycle.m_2.ON_STOP);
                    owner.i = true;
                }
                break;
            case 8:
                // Passes the stored item and view to the listener with the flag true; when no
                // listener is stored, nothing happens.
                DelayedTaskHolder delayedTaskHolder = (DelayedTaskHolder) this.target;
                listeners.ItemViewListener listener = (listeners.ItemViewListener) delayedTaskHolder.listener;
                if (listener != null) {
                    listener.onItemView((listeners.ListItem) delayedTaskHolder.item, (View) delayedTaskHolder.view, true);
                    break;
                }
                break;
            case 9:
                ((com.google.android.material.textfield.c_2) this.target).s(true);
                break;
            case 10:
                // Reads the popup state once and uses the same value both for the s call and for
                // the stored m field, so the two agree.
                com.google.android.material.textfield.h_2 dropdown = (com.google.android.material.textfield.h_2) this.target;
                boolean popupShowing = dropdown.h.isPopupShowing();
                dropdown.s(popupShowing);
                dropdown.m = popupShowing;
                break;
            case 11:
                ((TextInputLayout) this.target).i.requestLayout();
                break;
            case 12:
                // Prepares a Looper on the current thread so the toast can be shown, then blocks
                // in Looper.loop until that looper quits; prepare throws if the thread already has
                // a looper.
                debugging.DebuggerNotice notice = (debugging.DebuggerNotice) this.target;
                notice.getClass();
                Looper.prepare();
                ToastHelper.show(notice.context, "Warning: Acra may behave differently with a debugger attached");
                Looper.loop();
                break;
            case 13:
                ((workers.ClosableWorker) (Releasable) this.target).close();
                break;
            case 14:
                // Sets finished before advance so that advance sees the finished state.
                workers.StateMachine stateMachine = (workers.StateMachine) this.target;
                stateMachine.finished = true;
                stateMachine.advance();
                break;
            case 15:
                // Stops every worker in the registry's map; a null map means there is nothing to
                // stop.
                workers.WorkerRegistry workerRegistry = (workers.WorkerRegistry) this.target;
                AbstractMap entries = workerRegistry.entries;
                if (entries != null) {
                    Iterator workerIterator = entries.values().iterator();
                    while (workerIterator.hasNext()) {
                        ((workers.Worker) workerIterator.next()).stop();
                    }
                    break;
                }
                break;
            case 16:
                drawing.Invalidator invalidator = (drawing.Invalidator) this.target;
                invalidator.dirty = true;
                invalidator.refresh();
                break;
            case 17:
                // Same stop loop as kind 15, but the map is taken from the recycler object's i
                // field.
                AbstractMap workerMap = (workers.WorkerMap) ((androidx.recyclerview.widget.b_2) this.target).i;
                if (workerMap != null) {
                    Iterator mapIterator = workerMap.values().iterator();
                    while (mapIterator.hasNext()) {
                        ((workers.Worker) mapIterator.next()).stop();
                    }
                    break;
                }
                break;
            case 18:
                int dialogState = BaseCrashReportDialog.H;
                // Sorts the unapproved report files with the given comparator and then deletes
                // each one; a file that cannot be deleted is logged as a warning and the loop goes
                // on to the rest.
                BaseCrashReportDialog baseCrashReportDialog = (BaseCrashReportDialog) this.target;
                baseCrashReportDialog.getClass();
                File[] unapprovedReports = new org.acra.file.a_2(baseCrashReportDialog).getUnapprovedReports();
                Arrays.sort(unapprovedReports, new androidx.viewpager2.widget.a_2(4));
                for (int index = 0; index < unapprovedReports.length; index++) {
                    if (!unapprovedReports[index].delete()) {
                        logs.CrashLog logger = ACRA.log;
                        String tag = ACRA.LOG_TAG;
                        String message = "Could not delete report : " + unapprovedReports[index];
                        ((logproxy.LogcatLog) logger).getClass();
                        Log.w(tag, message);
                    }
                }
                break;
            case 19:
                ((Looper) this.target).quitSafely();
                break;
            case 20:
                // Caches the response under the exchange code of its first product, so an empty
                // products list throws an IndexOutOfBoundsException here.
                ProductMasterCache cache = ProductMasterCache.getInstance();
                product_master_response response = (product_master_response) this.target;
                cache.putProductMaster(response, response.products.get(0).exchange_code);
                break;
            case 21:
                ((workers.Task) this.target).execute();
                break;
            case 22:
                // Shows the no-PDF toast on the activity held in the wrapper's b field.
                SecWebViewReDirectActivity secWebViewReDirectActivity = (SecWebViewReDirectActivity) ((f0_2) this.target).b;
                Toast.makeText(secWebViewReDirectActivity, R.string.no_available_to_open_pdf, Toast.LENGTH_SHORT).show();
                break;
            case 23:
                // Only when enableChart is set is the camera permission checked before going on;
                // otherwise the splash activity goes straight to openBeforeLogin.
                int route = SplashActivity.defaultRoute;
                SplashActivity splashActivity = (SplashActivity) this.target;
                splashActivity.getClass();
                if (ExtendedApplication.enableChart) {
                    String[] permissions = (String[]) new ArrayList(new ArrayList(Collections.singletonList("android.permission.CAMERA"))).toArray(new String[0]);
                    // Ask for the camera permission only when it is not granted yet
                    boolean permissionDenied = false;
                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission;
                    // once any permission is found not granted, the flag stays true for the rest
                    // of the loop.
                    for (String permission : permissions) {
                        if (!permissionDenied && splashActivity.checkSelfPermission(permission) == 0) {
                            continue;
                        }
                        permissionDenied = true;
                    }
                    if (permissionDenied) {
                        // Requests the camera permission with request code 10; openBeforeLogin is
                        // not called on this path.
                        e1.h_2.e(splashActivity, (String[]) new ArrayList(Collections.singletonList("android.permission.CAMERA")).toArray(new String[0]), 10);
                        break;
                    } else {
                        boolean debug = ExtendedApplication.debugMode;
                        splashActivity.openBeforeLogin();
                        break;
                    }
                } else {
                    splashActivity.openBeforeLogin();
                    break;
                }
            case 24:
                // Clears both config-and-close flags first, then acts on the controller's state
                // index: 1 or 4 finish closing; 6 reports an error or reopens the camera; any
                // other state is only logged.
                CameraController controller = (CameraController) this.target;
                controller.configAndCloseActive = false;
                controller.configAndClosePending = false;
                controller.debugLog("OpenCameraConfigAndClose is done, state: ".concat(CountryModeUtil.stateName(controller.state)));
                int stateIndex = CountryModeUtil.stateIndex(controller.state);
                if (stateIndex == 1) {
                    // checkState is passed whether closingSessions is empty before the close is
                    // finished.
                    Checks.checkState(null, controller.closingSessions.isEmpty());
                    controller.finishClose();
                } else if (stateIndex == 4) {
                    Checks.checkState(null, controller.closingSessions.isEmpty());
                    controller.finishClose();
                } else if (stateIndex == 6) {
                    // A nonzero error code is logged by name and sent to notifyError; a zero code
                    // reopens the camera with the flag false.
                    int errorCode = controller.errorCode;
                    if (errorCode != 0) {
                        controller.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraController.errorName(errorCode)));
                        controller.stateCallbacks.notifyError();
                        break;
                    } else {
                        controller.openCamera(false);
                        break;
                    }
                } else {
                    controller.debugLog("OpenCameraConfigAndClose finished while in state: ".concat(CountryModeUtil.stateName(controller.state)));
                    break;
                }
                break;
            case 25:
                ((CameraDevice) this.target).close();
                break;
            case 26:
                // Does nothing when c is set. Otherwise the controller must be in state 7 or 6,
                // and shouldRetry decides between retryOpen(true) and openCamera(true).
                androidx.fragment.app.h_2 fragmentTask = (androidx.fragment.app.h_2) this.target;
                if (!fragmentTask.c) {
                    ReopenScheduler scheduler = (ReopenScheduler) fragmentTask.e;
                    Checks.checkState(null, scheduler.controller.state == 7 || scheduler.controller.state == 6);
                    ReopenScheduler retryScheduler = (ReopenScheduler) fragmentTask.e;
                    if (!retryScheduler.shouldRetry()) {
                        ((ReopenScheduler) fragmentTask.e).controller.openCamera(true);
                        break;
                    } else {
                        ((ReopenScheduler) fragmentTask.e).controller.retryOpen(true);
                        break;
                    }
                }
                break;
            case 27:
                // Under the queue lock, submits the pending list only when it is not empty. The
                // finally clears the list even if submit throws, and the break leaves the switch
                // only after that clear has run and the lock has been released.
                PendingRequestQueue queue = (PendingRequestQueue) this.target;
                Object queueLock = queue.lock;
                synchronized (queueLock) {
                    if (!queue.pending.isEmpty()) {
                        try {
                            queue.submit(queue.pending);
                            break;
                        } finally {
                            queue.pending.clear();
                        }
                    }
                }
                break;
            case 28:
                // Calls onClosed on each session's state callback in the set's insertion order.
                Iterator sessionIterator = ((LinkedHashSet) this.target).iterator();
                while (sessionIterator.hasNext()) {
                    SessionImpl sessionImpl = (SessionImpl) ((Session) sessionIterator.next());
                    sessionImpl.getStateCallback().onClosed(sessionImpl);
                }
                break;
            default:
                // Any kind other than 0 through 28 lands here and calls onReady on the session
                // with itself as the argument.
                SessionImpl session = (SessionImpl) this.target;
                session.onReady(session);
                break;
        }
    }
}
