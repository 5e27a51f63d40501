/*
 * Runs one of many small, unrelated jobs on whatever thread executes it, chosen by the integer
 * code given at construction. Each branch casts the shared target to the type it expects, so a
 * code must always be paired with a matching target or the cast fails when the task runs. The jobs
 * include sending a product search request, opening the camera and posting the result to the main
 * thread, and draining a serial executor queue. Others expire or sleep on a timed task queue, run
 * a QR registration request over HTTP, place a chart cursor, and refresh chart and bottom-sheet UI
 * state.
 */
package app.obvanor;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;

import app.alert.LoadSpinnerDialog;
import app.auth.DeleteClickListener;
import app.auth.OtpRefreshClickListener;
import app.auth.PinListFragment;
import u9.LanberelSession;
import app.callback.ResponseCallback;
import charting.ChartUpdater;
import gms.GmsConnectionBase;
import app.connection.ApiManager;
import app.connection.ConnectionHolder;
import app.connection.SessionManager;
import dialog.BaseConfirmationDialog;
import app.dispatch.TaskRunnable2;
import app.executor.DelayedRunnable;
import app.executor.SerialExecutorState;
import app.gate.TaskGate;
import app.messaging.AppController;
import app.runner.TaskRunner;
import app.scheduler.TaskQueue;
import app.scheduling.DelayedTaskHolder;
import app.sheet.SheetController;
import app.signin.SignInRequest;
import app.tasks.ScheduleHolder;
import app.tasks.ScheduleTask;
import util.IntentFilterFactory;
import app.util.AppLogger;
import app.widget.ScrollBehaviorHelper;
import app.worker.QueuedTask;
import api.AppSession;
import api.XmlPacket;
import hk.com.lanberel.LanberelAuthenticator.LanberelQRScannerView;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;
import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.ui.fragment.MultiActionClickListener;
import hk.com.lanberel.ui.fragment.ViewClickListener;
import hk.com.lanberel.ui.view.FenshiView;
import hk.com.lanberel.xml.XMLRequestMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Object the selected branch works on; its required runtime type depends on taskType.
     */
    public final Object target;
    /**
     * Selects the branch of run(); codes 0 to 23 have their own cases and any other value falls
     * through to the RSI label layout in the default branch.
     */
    public final int taskType;

    /**
     * Pairs a target with a branch code; no check is made here, so a wrong pairing only shows up
     * as a ClassCastException inside run().
     */
    public BackgroundTask(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }

    /**
     * Runs queued runnables one at a time until the queue is empty, holding the queue lock only
     * while reading or changing state and never while a runnable runs.
     */
    public void drainQueue() {
        boolean currentThreadReference = false;
        int i = 0;
        try {
            while (true) {
                Runnable runnablePoll;
                // The first pass claims the executor: if runState is already 4 another drain owns
                // the queue and this one returns at once, otherwise it bumps runCount and marks
                // itself as the running drain.
                synchronized (((SerialExecutorState) this.target).queue) {
                    if (i == 0) {
                        SerialExecutorState state = (SerialExecutorState) this.target;
                        if (state.runState == 4) {
                            return;
                        }
                        state.runCount++;
                        state.runState = 4;
                        i = 1;
                    }
                    runnablePoll = ((SerialExecutorState) this.target).queue.poll();
                    // An empty poll ends the drain and sets runState to 1 while still under the
                    // lock, so a producer that enqueues afterwards sees the executor as idle and
                    // can start a new drain.
                    if (runnablePoll == null) {
                        ((SerialExecutorState) this.target).runState = 1;
                        return;
                    }
                }
                // Clears any interrupt before each runnable so one task's interrupt does not leak
                // into the next, remembering it so the finally block can restore the flag for the
                // caller.
                currentThreadReference |= Thread.interrupted();
                try {
                    runnablePoll.run();
                } catch (RuntimeException e) {
                    AppLogger.error("SequentialExecutor", "Exception while executing runnable " + runnablePoll, e);
                }
            }
        } finally {
            if (currentThreadReference) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                ActionTimerTask actionTimerTask = (ActionTimerTask) this.target;
                try {
                    String str = null;
                    // An empty selected exchange means no exchange filter; a non-empty one
                    // restricts the search to that exchange code.
                    if (!((SearchDialogFragment2) actionTimerTask.fragment).selectedExchange.equals("")) {
                        str = ((SearchDialogFragment2) actionTimerTask.fragment).selectedExchange;
                    }
                    ((SearchDialogFragment2) actionTimerTask.fragment).getClass();
                    System.currentTimeMillis();
                    // The keyword is whatever is currently typed in the search box, with no
                    // trimming or length check.
                    String obj = ((EditText) ((SearchDialogFragment2) actionTimerTask.fragment).dialogView.findViewById(R.id.serachBox)).getText().toString();
                    XmlPacket xmlPacket = new XmlPacket();
                    XMLRequestMessage requestMessage = xmlPacket.getRequestMessage();
                    requestMessage.a_type = "product_enq";
                    requestMessage.search_keyword = obj;
                    if (str != null) {
                        requestMessage.exchange_code = str;
                    }
                    // The packet is sent only when serialize() reports success; a failed
                    // serialization or any exception in this branch silently drops the search.
                    if (xmlPacket.serialize()) {
                        AppSession.current.send(xmlPacket);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case 1:
                Camera camera = null;
                try {
                    // Camera.open() may throw or return null; either way a possibly null camera is
                    // handed to the main-thread callback, which must cope with null.
                    camera = Camera.open();
                } catch (Exception e2) {
                }
                new Handler(Looper.getMainLooper()).post(new TaskRunnable2(this, camera, 26, false));
                return;
            case 2:
                TaskGate taskGate = (TaskGate) this.target;
                // Fires only when a callback exists and the gate is attached, resumed and visible
                // at once; if any condition fails the run is a no-op and nothing is retried here.
                if (taskGate.callback != null && taskGate.attached && taskGate.resumed && taskGate.visible) {
                    taskGate.fire();
                    return;
                }
                return;
            case 3:
                // Loops until no work is left: each pass expires at most one ready task, otherwise
                // sleeps on the queue's monitor for the time computed below.
                do {
                    TaskQueue taskQueue = (TaskQueue) this.target;
                    long jNanoTime = System.nanoTime();
                    long j3;
                    QueuedTask task = null;
                    boolean evicted = false;
                    synchronized (taskQueue) {
                        int i = 0;
                        int i2 = 0;
                        long j = Long.MIN_VALUE;
                        // Splits tasks into still-delayed (i) and ready (i2), and among the ready
                        // ones picks the one that has waited longest since enqueuedAt.
                        for (QueuedTask task2 : taskQueue.queue) {
                            if (taskQueue.remainingDelay(task2, jNanoTime) > 0) {
                                i++;
                            } else {
                                i2++;
                                long j2 = jNanoTime - task2.enqueuedAt;
                                if (j2 > j) {
                                    j = j2;
                                    task = task2;
                                }
                            }
                        }
                        j3 = taskQueue.timeout;
                        // A task is taken out either when the oldest ready one has waited at least
                        // the timeout or when more tasks are ready than maxRunning, so the excess
                        // is released oldest first.
                        if (j >= j3 || i2 > taskQueue.maxRunning) {
                            taskQueue.queue.remove(task);
                            evicted = true;
                        } else if (i2 > 0) {
                            // Otherwise sleep only until the oldest ready task would hit the
                            // timeout, e.g. timeout 100 ms and oldest wait 30 ms gives a 70 ms
                            // sleep; with only delayed tasks the full timeout is used.
                            j3 -= j;
                        } else if (i <= 0) {
                            // Nothing ready and nothing delayed: scheduled is cleared under the
                            // lock so the next enqueue knows it must start a new run, and -1 tells
                            // the loop to exit.
                            j3 = -1;
                            taskQueue.scheduled = false;
                        }
                    }
                    if (evicted) {
                        // The removed task runs outside the lock, and j3 = 0 makes the loop rescan
                        // immediately without sleeping.
                        TaskRunner.execute(task.runnable);
                        j3 = 0;
                    }
                    if (j3 == -1) {
                        return;
                    }
                    if (j3 > 0) {
                        // Object.wait takes milliseconds plus leftover nanoseconds, e.g. 2,500,000
                        // ns becomes 2 ms and 500,000 ns; waiting on the queue's own monitor lets
                        // any notify on it end the sleep early, and an interrupt just starts
                        // another pass.
                        long j4 = j3 / 1000000;
                        long j5 = j3 - (1000000 * j4);
                        TaskQueue taskQueue2 = (TaskQueue) this.target;
                        synchronized (taskQueue2) {
                            try {
                                ((TaskQueue) this.target).wait(j4, (int) j5);
                            } catch (InterruptedException e3) {
                            }
                        }
                    }
                } while (true);
            case 4:
                BaseConfirmationDialog baseConfirmationDialog = (BaseConfirmationDialog) this.target;
                baseConfirmationDialog.getRemainingSeconds();
                // Redraws the countdown once; the boolean argument is passed as false each time
                // this branch runs.
                baseConfirmationDialog.updateCountdown(false);
                return;
            case 5:
                // Reads and dispatches the scheduled task under the holder's lock so it cannot be
                // swapped while dispatching; a null task means nothing is pending.
                synchronized (((ScheduleHolder) this.target).lock) {
                    ScheduleTask scheduleTask = ((ScheduleHolder) this.target).task;
                    if (scheduleTask != null) {
                        scheduleTask.dispatch();
                    }
                }
                return;
            case 6:
                ((OtpRefreshClickListener) this.target).account.codeGenerationAllowed = true;
                OtpRefreshClickListener otpRefreshClickListener = (OtpRefreshClickListener) this.target;
                otpRefreshClickListener.activity.adapter.notifyDataSetChanged();
                return;
            case 7:
                ((DeleteClickListener) this.target).item.hotpCodeGenerationAllowed = true;
                PinListFragment.adapter.notifyDataSetChanged();
                return;
            case 8:
                LanberelQRScannerView lanberelQRScannerView = (LanberelQRScannerView) ((MultiActionReceiver) this.target).target;
                // Builds the registration URL from the scanned scheme, authority and path,
                // chaining the query keys site_id, app_site_id, client_acc, expiry_date and uuid
                // in that order.
                String strS = IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(
                        new StringBuilder().append(lanberelQRScannerView.scheme).append("://").append(lanberelQRScannerView.authority), lanberelQRScannerView.path, "?"),
                        "site_id="), lanberelQRScannerView.site, "&"),
                        "app_site_id="), LanberelSession.allUsersMarker, "&"),
                        "client_acc="), lanberelQRScannerView.cacc, "&"),
                        "expiry_date="), lanberelQRScannerView.expiryDate, "&"),
                        "uuid=").toString();
                LanberelSession instance = LanberelSession.getInstance();
                Context context = lanberelQRScannerView.getContext();
                instance.getClass();
                // Completes the query with the stored secure uuid value, then device_id from
                // Build.MODEL and the isGtsLiteUser flag.
                String strS2 = IntentFilterFactory.newBuilder(IntentFilterFactory.appendPair(IntentFilterFactory.newBuilder(strS + LanberelSession.getSecureString(context, LanberelSession.uuidKey) + "&", "device_id="), Build.MODEL, "&"), "isGtsLiteUser=").append(lanberelQRScannerView.gtsLiteUser).toString();
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        // Permits all operations for this thread's StrictMode policy so the
                        // blocking network call below is not rejected if this runs on the main
                        // thread.
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                        httpURLConnection = (HttpURLConnection) new URL(strS2).openConnection();
                        httpURLConnection.setReadTimeout(15000);
                        httpURLConnection.setConnectTimeout(15000);
                        // Redirects are not followed, so any 3xx reply fails the 200 check and is
                        // reported as an HTTP error, as is any other non-200 status.
                        httpURLConnection.setInstanceFollowRedirects(false);
                        if (httpURLConnection.getResponseCode() == 200) {
                            InputStream inputStream = httpURLConnection.getInputStream();
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                            StringBuffer stringBuffer = new StringBuffer();
                            // Reads the body line by line and joins the lines without separators,
                            // which is enough for a single JSON object.
                            while (true) {
                                String line = bufferedReader.readLine();
                                if (line != null) {
                                    stringBuffer.append(line);
                                } else {
                                    bufferedReader.close();
                                    inputStream.close();
                                    String string = stringBuffer.toString();
                                    try {
                                        JSONObject jSONObject = new JSONObject(string);
                                        String string2 = jSONObject.getString("result_code");
                                        LanberelSession instance2 = LanberelSession.getInstance();
                                        Context context2 = lanberelQRScannerView.getContext();
                                        instance2.getClass();
                                        LanberelSession.hideLoading(context2);
                                        // result_code "0" means success: the returned fields are
                                        // copied onto the view and a new-PIN message is shown; "1"
                                        // shows the server's result_msg; any other code shows no
                                        // dialog.
                                        if ("0".equals(string2)) {
                                            String string3 = jSONObject.getString("sw_token");
                                            String string4 = jSONObject.getString("broker_name");
                                            String string5 = jSONObject.getString("broker_image");
                                            String string6 = jSONObject.getString("broker_info_url");
                                            String string7 = jSONObject.getString("registration_id");
                                            jSONObject.getString("registration_datetime");
                                            lanberelQRScannerView.ownerId = string3;
                                            lanberelQRScannerView.serialNo = string4;
                                            lanberelQRScannerView.tokenType = string5;
                                            lanberelQRScannerView.deviceId = string6;
                                            lanberelQRScannerView.secret = string7;
                                            lanberelQRScannerView.showResultDialog(0, lanberelQRScannerView.getResources().getString(R.string.message_new_pin_added));
                                        } else if ("1".equals(string2)) {
                                            lanberelQRScannerView.showResultDialog(1, jSONObject.getString("result_msg"));
                                        }
                                    } catch (JSONException e4) {
                                        e4.printStackTrace();
                                        e4.toString();
                                        lanberelQRScannerView.showResultDialog(1, lanberelQRScannerView.getResources().getString(R.string.error_http_error));
                                    }
                                    break;
                                }
                            }
                        } else {
                            LanberelSession.hideLoading(lanberelQRScannerView.getContext());
                            lanberelQRScannerView.showResultDialog(1, lanberelQRScannerView.getResources().getString(R.string.error_http_error));
                        }
                    } catch (IOException e5) {
                        e5.printStackTrace();
                        e5.toString();
                        LanberelSession.hideLoading(lanberelQRScannerView.getContext());
                        lanberelQRScannerView.showResultDialog(1, lanberelQRScannerView.getResources().getString(R.string.error_http_error));
                    }
                } finally {
                    // The connection is released whether the request succeeded, failed with
                    // IOException, or returned early from the read loop.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            case 9:
                LanberelRegistrationView registrationView = (LanberelRegistrationView) ((MultiActionClickListener) this.target).owner;
                registrationView.refresh(registrationView.getContext(), true, false);
                return;
            case 10:
                FenshiView fenshiView = (FenshiView) this.target;
                float f = fenshiView.downX;
                float f2 = fenshiView.downY;
                int i4 = fenshiView.plotLeft;
                // plot-area test whose result does not affect the cursor update
                boolean insidePlot = f >= i4 && f <= i4 + fenshiView.plotWidth && f2 >= fenshiView.plotTop && f2 < fenshiView.plotTop + fenshiView.plotBottom;
                // With no cursor visible, a touch simply places the cursor at the sample under x.
                if (fenshiView.isCursorShow()) {
                    if (fenshiView.isCursorShow()) {
                        float f3 = fenshiView.pointLeft;
                        // With the cursor visible, a touch inside the point box's horizontal or
                        // vertical band, or within 50 px of the cursor line, resets cursorIndex to
                        // 0; e.g. cursorX 200 and touch x 230 resets it.
                        if (!(f > f3 && f < f3 + fenshiView.pointWidth)) {
                            float f4 = fenshiView.pointTop;
                            if (!(f2 > f4 && f2 < f4 + fenshiView.pointHeight)) {
                                float f5 = fenshiView.cursorX;
                                if (!(f >= f5 - 50.0f && f <= f5 + 50.0f)) {
                                    // A touch outside all three zones moves the cursor to the
                                    // touched sample, e.g. x 300 with cursorX 200 and the point
                                    // box elsewhere.
                                    fenshiView.cursorIndex = fenshiView.indexForX(f);
                                    return;
                                }
                            }
                        }
                        fenshiView.cursorIndex = 0;
                        return;
                    }
                    return;
                }
                fenshiView.cursorIndex = fenshiView.indexForX(f);
                return;
            case 11:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.x(0);
                viewPager.q();
                return;
            case 12:
                ((SessionManager) this.target).handleSignOut();
                return;
            case 13:
                GmsConnectionBase gmsConnectionBase = ((SessionManager) ((ResponseCallback) this.target).session).connection;
                // Only logs the disconnect, naming the concrete connection class.
                gmsConnectionBase.log(gmsConnectionBase.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 14:
                ((ConnectionHolder) this.target).callback.onConnectionFailed(new ConnectionResult(4));
                return;
            case 15:
                throw null;
            case 16:
                Carousel carousel = (Carousel) this.target;
                carousel.t.setProgress(0.0f);
                int i5 = carousel.s;
                throw null;
            case 17:
                ((View) this.target).setNestedScrollingEnabled(true);
                return;
            case 18:
                ((MotionLayout) this.target).B0.a();
                return;
            case 19:
                ((ScrollBehaviorHelper) this.target).setOffset(0);
                return;
            case 20:
                SheetController sheetController = (SheetController) this.target;
                // Clears the settling flag first so the steps below act on the sheet's current
                // state.
                sheetController.settling = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetController.sheetBehavior;
                ScrollBehaviorHelper scrollBehaviorHelper = (ScrollBehaviorHelper) bottomSheetBehavior.T;
                // If the scroll helper is still settling, the controller re-settles to the peek
                // height; otherwise the behavior is driven to the peek height only when its R
                // state equals 2.
                if (scrollBehaviorHelper != null && scrollBehaviorHelper.isSettling()) {
                    sheetController.settle(sheetController.peekHeight);
                    return;
                } else {
                    if (bottomSheetBehavior.R == 2) {
                        bottomSheetBehavior.G(sheetController.peekHeight);
                        return;
                    }
                    return;
                }
            case 21:
                DelayedTaskHolder delayedTaskHolder = (DelayedTaskHolder) this.target;
                // getAndSet(null) claims the pending value atomically, so only one caller sees it
                // non-null and removes the handler callbacks; later calls do nothing.
                if (((DelayedRunnable) delayedTaskHolder.task).pending.getAndSet(null) != null) {
                    ((Handler) delayedTaskHolder.handler).removeCallbacks((DelayedRunnable) delayedTaskHolder.task);
                    return;
                }
                return;
            case 22:
                try {
                    // Any Error escaping the drain would leave runState at 4 and block every later
                    // drain, so the state is reset to 1 under the queue lock before rethrowing.
                    drainQueue();
                    return;
                } catch (Error e6) {
                    synchronized (((SerialExecutorState) this.target).queue) {
                        ((SerialExecutorState) this.target).runState = 1;
                        throw e6;
                    }
                }
            case 23:
                ChartUpdater chartUpdater = (ChartUpdater) this.target;
                SLChartingViewController sLChartingViewController = chartUpdater.chart;
                // The refresh button is shown only for interval indices 0 and 1 and hidden for
                // larger ones.
                if (sLChartingViewController.intervalIndex > 1) {
                    sLChartingViewController.refreshButton.setVisibility(View.INVISIBLE);
                } else {
                    sLChartingViewController.refreshButton.setVisibility(View.VISIBLE);
                }
                sLChartingViewController.getData();
                SLChartingViewController sLChartingViewController2 = chartUpdater.chart;
                sLChartingViewController2.applyChartType(sLChartingViewController2.chartTypeIndex);
                List list = sLChartingViewController2.priceData;
                // Child 0 of the container holds the chart and child 1 the empty-state view; a
                // null or empty price list shows child 1, otherwise indicators are updated and
                // child 0 shown.
                if (list == null || list.size() == 0) {
                    sLChartingViewController2.chartContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                    sLChartingViewController2.chartContainer.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    sLChartingViewController2.updateIndicatorVisibility();
                    sLChartingViewController2.chartContainer.getChildAt(0).setVisibility(View.VISIBLE);
                    sLChartingViewController2.chartContainer.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                chartUpdater.chart.scheduleRedraw();
                // The loading spinner is dismissed only after the chart state and redraw are set
                // up.
                LoadSpinnerDialog.getInstance().dismiss();
                return;
            default:
                ViewClickListener viewClickListener = (ViewClickListener) this.target;
                SLChartingViewController sLChartingViewController3 = (SLChartingViewController) viewClickListener.target;
                // Shows the third chart panel and its close button, bringing the button to the
                // front so the panel does not cover it.
                sLChartingViewController3.panelChart3.setVisibility(View.VISIBLE);
                AppController.getInstance().getMainActivity().findViewById(R.id.close_rsi).setVisibility(View.VISIBLE);
                AppController.getInstance().getMainActivity().findViewById(R.id.close_rsi).bringToFront();
                ((SLChartingViewController) viewClickListener.target).overboughtLabel.setActive(true);
                ((SLChartingViewController) viewClickListener.target).oversoldLabel.setActive(true);
                // A zero label width means layout has not measured the labels yet, so both are
                // parked at left 10000 and positioning is skipped until a later run.
                if (((SLChartingViewController) viewClickListener.target).overboughtLabel.getWidth() == 0) {
                    ((SLChartingViewController) viewClickListener.target).overboughtLabel.setLeft(10000);
                    ((SLChartingViewController) viewClickListener.target).oversoldLabel.setLeft(10000);
                    return;
                }
                SLChartingViewController sLChartingViewController4 = (SLChartingViewController) viewClickListener.target;
                // Right-aligns each label to the x of the bottom axis maximum; the overbought
                // label sits with its bottom edge on the left-axis y for 70, the oversold label
                // with its top edge on the y for 30.
                sLChartingViewController4.overboughtLabel.setLeft(sLChartingViewController4.rsiChart.getAxes().getBottom()
                        .calcXPosValue(((SLChartingViewController) viewClickListener.target).rsiChart.getAxes().getBottom().getMaximum())
                        - ((SLChartingViewController) viewClickListener.target).overboughtLabel.getWidth());
                SLChartingViewController sLChartingViewController5 = (SLChartingViewController) viewClickListener.target;
                sLChartingViewController5.overboughtLabel.setTop(sLChartingViewController5.rsiChart.getAxes().getLeft().calcYPosValue(70.0d)
                        - ((SLChartingViewController) viewClickListener.target).overboughtLabel.getHeight());
                SLChartingViewController sLChartingViewController6 = (SLChartingViewController) viewClickListener.target;
                sLChartingViewController6.oversoldLabel.setLeft(sLChartingViewController6.rsiChart.getAxes().getBottom()
                        .calcXPosValue(((SLChartingViewController) viewClickListener.target).rsiChart.getAxes().getBottom().getMaximum())
                        - ((SLChartingViewController) viewClickListener.target).oversoldLabel.getWidth());
                SLChartingViewController sLChartingViewController7 = (SLChartingViewController) viewClickListener.target;
                sLChartingViewController7.oversoldLabel.setTop(sLChartingViewController7.rsiChart.getAxes().getLeft().calcYPosValue(30.0d));
                ((SLChartingViewController) viewClickListener.target).overboughtLabel.setActive(true);
                ((SLChartingViewController) viewClickListener.target).oversoldLabel.setActive(true);
                return;
        }
    }

    /**
     * Fixes the branch code at 15 and keeps only the sign-in request as the target; the ApiManager
     * argument is not stored.
     */
    public BackgroundTask(ApiManager apiManager, SignInRequest signInRequest) {
        this.taskType = 15;
        this.target = signInRequest;
    }
}
