/*
 * Packs many unrelated roles into one class: an int tag names the role and two untyped slots hold
 * its data, filled by the constructor for that role. The roles include polynomials over a binary
 * field and over a prime field (add, multiply, scale, evaluate, print), barcode-image helpers,
 * view-holder record bookkeeping, camera capture forwarding, future and surface callbacks,
 * action-mode and inset forwarding, an upload response handler, discovery of transport backends
 * and component registrars from service metadata, and event-store reads. Methods cast the slots to
 * the types their role needs, so calling one on an instance built for another role fails with a
 * ClassCastException. Switch-based methods choose their branch from the tag.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import actionmode.ModeCallback;
import actionmode.ModeHandle;

import androidx.appcompat.app.l0_2;
import androidx.appcompat.app.x_2;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.r1_2;
import androidx.recyclerview.widget.s1_2;
import androidx.recyclerview.widget.t1_2;

import apiaccess.ApiSettings;

import app.callback.ResponseDispatcher;
import app.obvanor.NavigationDispatcher;
import app.mapping.MappingSetup;
import app.util.AppLogger;
import logging.LogBuilder;
import app.util.Checks;
import app.util.LoadState;
import app.util.MathUtil;
import app.util.OptionKey;
import app.util.OptionValue;
import app.util.TargetNames;

import barcode.Bounds;

import cameracompat.CameraManagerAccess;
import cameracompat.HandlerHolder;

import cameracore.CameraInitException;
import cameracore.OutputSurface;
import cameracore.PendingValue;
import cameracore.SurfaceResult;

import camerainterop.CameraCoordinator;
import camerainterop.CameraUnit;
import camerainterop.DialogShowListener;
import camerainterop.ExecutorCaptureCallback;

import collection.IndexedMap;
import collection.SparseLongMap;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.material.internal.o0_2;
import com.google.android.material.internal.p0_2;

import completion.ResultCompleter;

import detection.RegionDetector;

import edges.TransitionCount;

import emojiinput.InputEditableFactory;
import emojiinput.InputWatcher;

import eventstore.EventStore;
import eventstore.KnownSignature;
import eventstore.KnownSignatures;
import eventstore.RenameDialogListener;
import eventstore.StoreConfig;
import eventstore.StoredEvent;

import font.LoadResult;

import functional.Transform;

import functions.DefaultTransform;

import app.dispatch.ResultCallback;

import galois.BinaryField;

import guard.GuardedWork;

import hk.com.lanberel.chao.trade.R;
import hk.com.lanberel.manager.AppUtils;
import hk.com.lanberel.ui.fragment.FundDepositFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import layoutinfo.ItemInfo;

import matrix.BitGrid;
import matrix.DefaultSampler;
import matrix.GridSampler;
import matrix.PerspectiveMapping;

import metadata.NamedAttributes;

import modular.PrimeField;

import preview.PreviewHolder;
import preview.TexturePreview;

import processing.MessageHelper;
import processing.OutputTarget;
import processing.ProcessorNode;

import ranges.Bound;

import readers.TripleTask;

import registrars.RegistrarEntry;

import scan.ScanException;
import scan.ScanPoint;

import scheduling.Uploader;

import telemetry.TelemetryOptions;

import telemetryclient.TelemetryClient;

import threading.MainHandler;

import transport.DeliveryContext;
import transport.DeliveryContextImpl;
import transport.EventRecord;

import viewcompat.CheckedChangeListener;
import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.ViewCompatHelper;
import viewcompat.WindowInsetsCompat;
import viewcompat.WindowInsetsHelper;

/**
 * Implements several callback interfaces at once, so one type can be handed to action-mode,
 * insets, HTTP, guarded-work, store and result APIs. Which callback actually works depends on the
 * constructor used, since each one casts the slots for its own role.
 */
public class TaggedHolder implements PortfolioTabSelectRunnable, ModeCallback, OnApplyWindowInsetsListener, Callback, GuardedWork, KnownSignatures, ResultCallback {
    /**
     * Role tag, written once by the constructor. onSuccess, onError, toString, values(int),
     * coefficientAt and the zero test switch on it. For example, 10 marks a binary-field
     * polynomial, 29 a prime-field polynomial, 28 a row table over barcode bounds and 0 a
     * completer paired with a transform.
     */
    public final int ApplicationConfig;
    /**
     * First data slot. Its type depends on the tag: for example the field of a polynomial, a
     * BitGrid, an IndexedMap of records, a capture session, a Context or a wrapped ModeCallback.
     */
    public Object DrawerLayout3dTransformer;
    /**
     * Second data slot. For polynomials it holds the coefficient array, highest degree first; for
     * other roles it holds handlers, maps, padding, transforms or a fragment. putExtension and
     * values(String) fill it lazily while it is still null.
     */
    public Object drawerLayoutDefaultRenderer;

    /**
     * The argument order matters: second goes into the second slot and first into the first slot,
     * the reverse of the order they are listed in.
     */
    public TaggedHolder(int tag, Object second, Object first) {
        this.ApplicationConfig = tag;
        this.drawerLayoutDefaultRenderer = second;
        this.DrawerLayout3dTransformer = first;
    }

    /**
     * Resamples the image into a dimensionX by dimensionY grid, reading each output cell through a
     * perspective mapping fitted to the four detected corners. ScanException is declared for
     * sampling failures.
     */
    public static BitGrid sampleGrid(BitGrid image, ScanPoint topLeft, ScanPoint bottomLeft, ScanPoint bottomRight, ScanPoint topRight, int dimensionX, int dimensionY) throws ScanException {
        GridSampler sampler = GridSampler.getInstance();
        // Target coordinates run from 0.5 to dimension minus 0.5, so each sample lands on a cell
        // centre; dimensionX 21 gives an x range of 0.5 to 20.5.
        float maxX = dimensionX - 0.5F;
        float maxY = dimensionY - 0.5F;
        float topLeftX = topLeft.getX();
        float topLeftY = topLeft.getY();
        float topRightX = topRight.getX();
        float topRightY = topRight.getY();
        float bottomRightX = bottomRight.getX();
        float bottomRightY = bottomRight.getY();
        float bottomLeftX = bottomLeft.getX();
        float bottomLeftY = bottomLeft.getY();
        // The destination corners go top-left, top-right, bottom-right, bottom-left, and the
        // source corners are passed in that same order even though the parameters arrive in a
        // different order. The singleton sampler is cast to DefaultSampler, so any other sampler
        // implementation would throw a ClassCastException.
        return ((DefaultSampler) sampler).sample(image, dimensionX, dimensionY, PerspectiveMapping.quadToQuad(0.5F, 0.5F, maxX, 0.5F, maxX, maxY, 0.5F, maxY, topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY));
    }

    /**
     * Distance between the points rounded through MathUtil.round; for example, (0,0) and (3,4)
     * give 5.
     */
    public static int roundedDistance(ScanPoint from, ScanPoint to) {
        return MathUtil.round(ScanPoint.distance(from, to));
    }

    /**
     * Tallies how often each point was seen. A missing key counts as zero, so the first call
     * stores 1 and each later call adds one. Matching keys depends on ScanPoint's equals and
     * hashCode.
     */
    public static void increment(HashMap counts, ScanPoint point) {
        Integer count = (Integer) counts.get(point);
        counts.put(point, count != null ? 1 + count.intValue() : 1);
    }

    /**
     * Zero test for a polynomial. The field-polynomial constructors strip leading zeros, so a
     * first coefficient of 0 only survives in the single-element array {0}. Both branches are
     * identical, so the tag has no effect here.
     */
    public boolean ApplicationConfig() {
        switch (this.ApplicationConfig) {
            case 10:
                return ((int[]) this.drawerLayoutDefaultRenderer)[0] == 0;
            default:
                return ((int[]) this.drawerLayoutDefaultRenderer)[0] == 0;
        }
    }

    /**
     * Failure path for the receipt upload. It clears the loading state and shows the failure text
     * with the marker <1> plus the exception. That marker distinguishes it from the <2> marker
     * shown when onResponse fails.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        FundDepositFragment fundDepositFragment = (FundDepositFragment) this.drawerLayoutDefaultRenderer;
        fundDepositFragment.setLoading(false);
        e.printStackTrace();
        AppUtils.showMessageDialog(fundDepositFragment.getActivity(), fundDepositFragment.getActivity().getString(R.string.alert_upload_receipt_failed) + " <1> " + e + " == " + e.getMessage());
    }

    /**
     * Multiplies every coefficient by scalar in the prime field. Scalar 0 returns the field's
     * shared zero polynomial, and 1 returns this very instance rather than a copy, so both share
     * one coefficient array. Any other scalar builds a new polynomial through the stripping
     * constructor.
     */
    public TaggedHolder scaleModulus(int scalar) {
        PrimeField field = (PrimeField) this.DrawerLayout3dTransformer;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new TaggedHolder(field, product);
    }

    /**
     * Records post-layout info for a holder. It reuses the holder's record if one exists;
     * otherwise it takes one from t1_2.a() and stores it. It then puts info in c and sets bit 8 in
     * a, which popRecord with flag 8 later reads back.
     */
    public void setViewHolder(h1_2 holder, ItemInfo info) {
        IndexedMap records = (IndexedMap) this.DrawerLayout3dTransformer;
        t1_2 record = (t1_2) records.getOrDefault(holder, null);
        if (record == null) {
            record = t1_2.a();
            records.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    /**
     * Starts a repeating capture request. setRepeatingRequest takes a Handler, so the executor and
     * callback are bundled into one ExecutorCaptureCallback and the handler from the stored
     * HandlerHolder is passed alongside. Returns the session's sequence id; CameraAccessException
     * passes through. Needs an instance built by the session-and-handler constructor.
     */
    public int apply(CaptureRequest captureRequest, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        ExecutorCaptureCallback wrapped = new ExecutorCaptureCallback(executor, captureCallback);
        HandlerHolder handlerHolder = (HandlerHolder) this.drawerLayoutDefaultRenderer;
        return ((CameraCaptureSession) this.DrawerLayout3dTransformer).setRepeatingRequest(captureRequest, wrapped, handlerHolder.handler);
    }

    /**
     * Forwards a load result to the dispatcher through the stored Handler. Code 0 posts the value
     * and any other code posts the code itself. Either way the work is queued with post rather
     * than run inline on the caller's stack.
     */
    public void postEvent(LoadResult result) {
        int code = result.code;
        Handler handler = (Handler) this.drawerLayoutDefaultRenderer;
        ResponseDispatcher dispatcher = (ResponseDispatcher) this.DrawerLayout3dTransformer;
        if (code == 0) {
            handler.post(new TaggedRunnable(19, dispatcher, result.value));
        } else {
            handler.post(new androidx.emoji2.text.i_2(dispatcher, code, 3));
        }
    }

    /**
     * Clears bit 1 of the holder's record, and does nothing for a holder with no record. Other
     * bits and the stored info remain, so the record is not removed here.
     */
    public void drawerPeekAnimator(h1_2 holder) {
        t1_2 record = (t1_2) ((IndexedMap) this.DrawerLayout3dTransformer).getOrDefault(holder, null);
        if (record == null) {
            return;
        }
        record.a &= ~1;
    }

    /**
     * Adds two prime-field polynomials and returns a new one; operands from different fields throw
     * IllegalArgumentException. If either operand is zero, the other instance is returned as is.
     */
    public TaggedHolder equals(TaggedHolder other) {
        PrimeField otherField = (PrimeField) other.DrawerLayout3dTransformer;
        PrimeField field = (PrimeField) this.DrawerLayout3dTransformer;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (ApplicationConfig()) {
            return other;
        }
        if (other.ApplicationConfig()) {
            return this;
        }
        int[] larger = (int[]) this.drawerLayoutDefaultRenderer;
        int length = larger.length;
        int[] smaller = (int[]) other.drawerLayoutDefaultRenderer;
        // On equal lengths the arrays are swapped anyway, which changes nothing because both have
        // the same length.
        if (length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        // Coefficients are stored highest degree first, so the arrays are aligned at their
        // low-order end. The longer array's first offset entries are copied and the remaining
        // entries are summed pairwise. Example: [1,2,3] plus [4,5] gives offset 1 and [1,2+4,3+5]
        // = [1,6,8].
        int[] sum = new int[larger.length];
        int offset = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, offset);
        for (int i = offset; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - offset], larger[i]);
        }
        // Passing the sum through the constructor strips any leading zeros left when the top
        // coefficients cancel.
        return new TaggedHolder(field, sum);
    }

    /**
     * Binary-field counterpart of equals(TaggedHolder). In characteristic 2, addition and
     * subtraction are both XOR, so this one method serves for both. The same field check, zero
     * shortcuts and low-order alignment apply.
     */
    public TaggedHolder addOrSubtract(TaggedHolder other) {
        BinaryField otherField = (BinaryField) other.DrawerLayout3dTransformer;
        BinaryField field = (BinaryField) this.DrawerLayout3dTransformer;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (ApplicationConfig()) {
            return other;
        }
        if (other.ApplicationConfig()) {
            return this;
        }
        int[] larger = (int[]) this.drawerLayoutDefaultRenderer;
        int length = larger.length;
        int[] smaller = (int[]) other.drawerLayoutDefaultRenderer;
        if (length <= smaller.length) {
            int[] swap = larger;
            larger = smaller;
            smaller = swap;
        }
        int[] sum = new int[larger.length];
        int offset = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, offset);
        for (int i = offset; i < larger.length; i++) {
            // Example: [1,5] and [3] give offset 1 and [1, 5^3] = [1,6].
            sum[i] = smaller[i - offset] ^ larger[i];
        }
        return new TaggedHolder(field, sum);
    }

    /**
     * Looks up the entry for a barcode row, indexed relative to the minY of the bounds. If that
     * slot is empty, it tries rows 1 to 4 away, checking the lower index before the higher one at
     * each distance, and returns null if none of those nine slots holds an entry. Example: with
     * minY 10 and row 15 it checks index 5, then 4, 6, 3, 7 and so on. The first lookup has no
     * range check, so row must map inside the table.
     */
    public r1_2 execute(int row) {
        int index = toNavigationIconSlideOffset(row);
        r1_2[] entries = (r1_2[]) this.drawerLayoutDefaultRenderer;
        r1_2 entry = entries[index];
        if (entry != null) {
            return entry;
        }
        for (int distance = 1; distance < 5; distance++) {
            int before = toNavigationIconSlideOffset(row) - distance;
            // Neighbour indices are range-checked because rows near either end of the table have
            // no slot on one side.
            if (before >= 0) {
                r1_2 nearby = entries[before];
                if (nearby != null) {
                    return nearby;
                }
            }
            int after = toNavigationIconSlideOffset(row) + distance;
            if (after < entries.length) {
                r1_2 nearby = entries[after];
                if (nearby != null) {
                    return nearby;
                }
            }
        }
        return null;
    }

    // Walks the line between both points and counts color changes.
    public TransitionCount getPathCanvasHelper(ScanPoint from, ScanPoint to) {
        int fromX = (int) from.getX();
        int fromY = (int) from.getY();
        int toX = (int) to.getX();
        int toY = (int) to.getY();
        // Bresenham walk: if the line is steeper than 45 degrees, x and y are swapped so the loop
        // always steps along the longer axis. Every image read swaps them back.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int transitions = 0;
        int xStep = 1;
        if (steep) {
            int swap = fromY;
            fromY = fromX;
            fromX = swap;
            swap = toY;
            toY = toX;
            toX = swap;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // error starts at -dx/2 and gains dy on each x step; when it goes positive, y moves one
        // step and dx is subtracted. Example: from (0,0) to (4,2) the reads are (0,0), (1,0),
        // (2,1), (3,1), and the end point itself is never read.
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        if (fromX >= toX) {
            xStep = -1;
        }
        int startX = steep ? fromY : fromX;
        int startY = steep ? fromX : fromY;
        BitGrid image = (BitGrid) this.DrawerLayout3dTransformer;
        // startX and startY undo the swap to recover the original start point. Its colour seeds
        // the comparison, so the first loop read at that same point never counts as a transition.
        boolean inBlack = image.get(startX, startY);
        for (; fromX != toX; fromX += xStep) {
            boolean isBlack = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early if y already equals its target but the error asks for another step,
                // so y never passes toY.
                if (fromY == toY) {
                    break;
                }
                fromY += yStep;
                error -= dx;
            }
        }
        return new TransitionCount(from, to, transitions);
    }

    /**
     * Stores one option value under the OptionKey class key, creating the map on first use. A
     * second call replaces the earlier value instead of adding another. toMetadata snapshots this
     * map.
     */
    public void putExtension(OptionValue value) {
        if ((HashMap) this.drawerLayoutDefaultRenderer == null) {
            this.drawerLayoutDefaultRenderer = new HashMap<>();
        }
        ((HashMap) this.drawerLayoutDefaultRenderer).put(OptionKey.class, value);
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.ApplicationConfig) {
            // Tag 0 passes the result through the stored transform and completes the completer
            // with the output. Any Throwable from the transform completes it exceptionally instead
            // of escaping the callback.
            case 0: {
                ResultCompleter completer = (ResultCompleter) this.DrawerLayout3dTransformer;
                try {
                    completer.set(((Transform) this.drawerLayoutDefaultRenderer).apply(result));
                } catch (Throwable e) {
                    completer.setException(e);
                }
                return;
            }
            // Tag 3 ignores the result and completes with the value held in the second slot.
            case 3:
                ((ResultCompleter) this.DrawerLayout3dTransformer).set((PendingValue) this.drawerLayoutDefaultRenderer);
                return;
            // Tag 11 hands the produced OutputSurface to the processor of the stored
            // ProcessorNode.
            case 11: {
                OutputSurface output = (OutputSurface) result;
                ((ProcessorNode) this.drawerLayoutDefaultRenderer).processor.provideSurface(output);
                return;
            }
            // Tag 12 makes the same hand-off, but reaches the target through the f field of the
            // second slot, cast to MessageHelper.
            case 12: {
                OutputSurface output = (OutputSurface) result;
                ((MessageHelper) ((androidx.recyclerview.widget.b_2) this.drawerLayoutDefaultRenderer).f).provideSurface(output);
                return;
            }
            // Tag 18: a result code of 3 fails the check with the "provided twice" message.
            // Otherwise the SurfaceTexture in the first slot is released and any pending release
            // on the preview is cleared.
            case 18: {
                Checks.check("Unexpected result from SurfaceRequest. Surface was provided twice.", ((SurfaceResult) result).getResultCode() != 3);
                AppLogger.debug("TextureViewImpl");
                ((SurfaceTexture) this.DrawerLayout3dTransformer).release();
                TexturePreview preview = (TexturePreview) ((PreviewHolder) this.drawerLayoutDefaultRenderer).preview;
                if (preview.pendingRelease != null) {
                    preview.pendingRelease = null;
                }
                return;
            }
            // Any other tag releases the Surface in the first slot and then the SurfaceTexture in
            // the second, without looking at the result.
            default:
                ((Surface) this.DrawerLayout3dTransformer).release();
                ((SurfaceTexture) this.drawerLayoutDefaultRenderer).release();
                return;
        }
    }

    @Override
    public boolean onActionItemClicked(ModeHandle mode, MenuItem menuItem) {
        return ((ModeCallback) this.DrawerLayout3dTransformer).onActionItemClicked(mode, menuItem);
    }

    @Override
    public boolean onCreateMenu(ModeHandle mode, Menu menu) {
        // Requests a fresh insets pass on the delegate's G view group before the wrapped callback
        // builds the menu.
        ViewGroup subDecor = ((l0_2) this.drawerLayoutDefaultRenderer).G;
        WeakHashMap tags = ViewCompatHelper.TAGS;
        WindowInsetsHelper.requestInsets(subDecor);
        return ((ModeCallback) this.DrawerLayout3dTransformer).onCreateMenu(mode, menu);
    }

    @Override
    public void onError(Throwable e) {
        // Failure side of the same callback, switched on the same tags as onSuccess.
        switch (this.ApplicationConfig) {
            // Tags 0 and 3 both pass the failure to the completer.
            case 0:
                ((ResultCompleter) this.DrawerLayout3dTransformer).setException(e);
                return;
            case 3:
                ((ResultCompleter) this.DrawerLayout3dTransformer).setException(e);
                return;
            // Tag 11: a CancellationException while the target value is 2 is only logged at debug
            // level. Any other failure is logged as a warning that names the target.
            case 11: {
                OutputTarget target = (OutputTarget) this.DrawerLayout3dTransformer;
                if (target.getTargets() == 2 && e instanceof CancellationException) {
                    AppLogger.debug("SurfaceProcessorNode");
                } else {
                    AppLogger.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target.getTargets()), e);
                }
                return;
            }
            case 12: {
                OutputTarget target = (OutputTarget) this.DrawerLayout3dTransformer;
                if (target.getTargets() == 2 && e instanceof CancellationException) {
                    AppLogger.debug("DualSurfaceProcessorNode");
                } else {
                    AppLogger.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(target.getTargets()), e);
                }
                return;
            }
            // Tag 18 and every tag without its own case rethrow the failure wrapped in an
            // IllegalStateException, on whatever thread delivers it.
            case 18:
                throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e);
            default:
                throw new IllegalStateException("Future should never fail. Did it get completed by GC?", e);
        }
    }

    /**
     * Forwards menu preparation to the wrapped callback.
     */
    @Override
    public boolean onPrepareMenu(ModeHandle mode, Menu menu) {
        return ((ModeCallback) this.DrawerLayout3dTransformer).onPrepareMenu(mode, menu);
    }

    @Override
    public WindowInsetsCompat onWindowInsetsChanged(View view, WindowInsetsCompat windowInsetsCompat) {
        // Gives the listener a new copy of the stored initial padding on every insets pass. Any
        // changes it makes to that copy never reach the stored values, so they do not build up
        // across passes.
        p0_2 padding = new p0_2();
        p0_2 initialPadding = (p0_2) this.drawerLayoutDefaultRenderer;
        padding.a = initialPadding.a;
        padding.b = initialPadding.b;
        padding.c = initialPadding.c;
        padding.d = initialPadding.d;
        return ((o0_2) this.DrawerLayout3dTransformer).d(view, (r1.l2_2) windowInsetsCompat, padding);
    }

    /**
     * Subtracts other from this by negating other's coefficients and adding. A zero other returns
     * this. A zero this falls through to equals, which then returns the negated polynomial.
     */
    public TaggedHolder subtract(TaggedHolder other) {
        PrimeField otherField = (PrimeField) other.DrawerLayout3dTransformer;
        if (!((PrimeField) this.DrawerLayout3dTransformer).equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.ApplicationConfig()) {
            return this;
        }
        int[] coefficients = (int[]) other.drawerLayoutDefaultRenderer;
        int length = coefficients.length;
        int[] negated = new int[length];
        // negate each coefficient modulo 929
        for (int i = 0; i < length; i++) {
            // The final % 929 keeps a zero coefficient at 0 instead of turning it into 929; for
            // example, 5 becomes 924 and 0 stays 0.
            negated[i] = (929 - coefficients[i]) % 929;
        }
        return equals(new TaggedHolder(otherField, negated));
    }

    @Override
    public void onResponse(Call call, Response response) {
        FundDepositFragment fundDepositFragment = (FundDepositFragment) this.drawerLayoutDefaultRenderer;
        try {
            fundDepositFragment.setLoading(false);
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("Unexpected code " + response);
            }
            String body = new String(response.body().bytes(), "UTF-8");
            String lowerBody = body.toLowerCase();
            // The markers are found in a lower-cased copy, and those indices are applied to the
            // original text. Example: "X<BODY>a|0|b|c|d|e<EOL>" yields [a,0,b,c,d,e], with status
            // 0, fourth d and fifth e. A missing <eol> makes substring throw, and fewer than six
            // fields throws at split[5]; both land in the catch.
            String[] split = body.substring(lowerBody.indexOf("<body>") + 6, lowerBody.indexOf("<eol>")).trim().split("\\|");
            String status = split[1].trim();
            // Any status other than "0" shows the failure text followed by that status and stops.
            if (!status.equals("0")) {
                AppUtils.showMessageDialog(fundDepositFragment.getActivity(), fundDepositFragment.getActivity().getString(R.string.alert_upload_receipt_failed) + " " + status);
                return;
            }
            String fourth = split[4].trim();
            String fifth = split[5].trim();
            fundDepositFragment.submitCashIn((String) this.DrawerLayout3dTransformer, fourth, fifth);
        } catch (Throwable th) {
            th.printStackTrace();
            AppUtils.showMessageDialog(fundDepositFragment.getActivity(), fundDepositFragment.getActivity().getString(R.string.alert_upload_receipt_failed) + " <2> " + th + " == " + th.getMessage());
        }
    }

    @Override
    public void onDestroyMode(ModeHandle mode) {
        ((ModeCallback) this.DrawerLayout3dTransformer).onDestroyMode(mode);
        l0_2 delegate = (l0_2) this.drawerLayoutDefaultRenderer;
        if (delegate.B != null) {
            delegate.q.getDecorView().removeCallbacks(delegate.C);
        }
        if (delegate.A != null) {
            CheckedChangeListener runningAnimation = delegate.D;
            // Any earlier animation in D is cancelled before the new fade replaces it, so only the
            // latest fade is kept in D.
            if (runningAnimation != null) {
                runningAnimation.cancel();
            }
            CheckedChangeListener fadeOut = ViewCompatHelper.animate(delegate.A);
            fadeOut.setAlpha(0.0F);
            delegate.D = fadeOut;
            fadeOut.setListener(new x_2(this, 2));
        }
        delegate.z = null;
        ViewGroup subDecor = delegate.G;
        WeakHashMap tags = ViewCompatHelper.TAGS;
        WindowInsetsHelper.requestInsets(subDecor);
        delegate.H();
    }

    /**
     * Converts a barcode row into an index in the row table by subtracting the stored bounds'
     * minY; for example, minY 12 and row 20 give 8.
     */
    public int toNavigationIconSlideOffset(int row) {
        return row - ((Bounds) this.DrawerLayout3dTransformer).minY;
    }

    /**
     * Scans child positions from fromIndex toward toIndex, stopping before toIndex, in whichever
     * direction they differ; equal indices return null at once. The first child matching
     * preferredFlags is returned immediately. Children matching acceptableFlags are only
     * remembered, and later matches overwrite earlier ones, so the last acceptable child is
     * returned if nothing preferred matches. A flag value of 0 skips that test.
     */
    public View findViewCandidate(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags) {
        s1_2 callback = (s1_2) this.DrawerLayout3dTransformer;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int step = toIndex > fromIndex ? 1 : -1;
        View acceptable = null;
        for (; fromIndex != toIndex; fromIndex += step) {
            View child = callback.b(fromIndex);
            int childStart = callback.a(child);
            int childEnd = callback.c(child);
            // One flag object from the second slot is reused for every child and every call, and
            // afterwards it holds the bounds of the last child tested.
            r1_2 boundFlags = (r1_2) this.drawerLayoutDefaultRenderer;
            boundFlags.c = parentStart;
            boundFlags.d = parentEnd;
            boundFlags.e = childStart;
            boundFlags.f = childEnd;
            if (preferredFlags != 0) {
                boundFlags.b = preferredFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }
            if (acceptableFlags != 0) {
                boundFlags.b = acceptableFlags;
                if (boundFlags.a()) {
                    acceptable = child;
                }
            }
        }
        return acceptable;
    }

    /**
     * Applies the same bounds test to a single view with the fixed mask 24579 and returns the
     * result. The shared flag object keeps this view's bounds afterwards.
     */
    public boolean write(View view) {
        s1_2 callback = (s1_2) this.DrawerLayout3dTransformer;
        int parentStart = callback.getParentStart();
        int parentEnd = callback.getParentEnd();
        int childStart = callback.a(view);
        int childEnd = callback.c(view);
        r1_2 boundFlags = (r1_2) this.drawerLayoutDefaultRenderer;
        boundFlags.c = parentStart;
        boundFlags.d = parentEnd;
        boundFlags.e = childStart;
        boundFlags.f = childEnd;
        boundFlags.b = 24579;
        return boundFlags.a();
    }

    /**
     * Takes a holder's pre info (flag 4, read from b) or post info (flag 8, read from c) and
     * clears that bit. Returns null if the holder has no record or the bit is not set; an
     * unsupported flag throws only when the record has a bit of it set. Example: with flags 12,
     * popping 4 leaves 8 and keeps the record, and popping 8 then leaves 0 and removes it.
     */
    public ItemInfo popRecord(h1_2 holder, int flag) {
        IndexedMap records = (IndexedMap) this.DrawerLayout3dTransformer;
        int index = records.indexOfKey(holder);
        if (index < 0) {
            return null;
        }
        t1_2 record = (t1_2) records.valueAt(index);
        if (record != null) {
            int flags = record.a;
            if ((flags & flag) != 0) {
                int remaining = record.a = flags & ~flag;
                ItemInfo info;
                if (flag == 4) {
                    info = record.b;
                } else {
                    if (flag != 8) {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }
                    info = record.c;
                }
                // 0xc covers bits 4 and 8 only, so a record that still has bit 1 set is removed
                // too, emptied and handed to t1_2.d.c.
                if ((remaining & 0xc) == 0) {
                    records.removeAt(index);
                    record.a = 0;
                    record.b = null;
                    record.c = null;
                    t1_2.d.c(record);
                }
                return info;
            }
        }
        return null;
    }

    /**
     * Burst counterpart of apply: the whole request list is submitted as one burst with the same
     * wrapper and handler, and the session's sequence id is returned.
     */
    public int captureBurst(ArrayList requests, Executor executor, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException {
        ExecutorCaptureCallback wrapped = new ExecutorCaptureCallback(executor, captureCallback);
        HandlerHolder handlerHolder = (HandlerHolder) this.drawerLayoutDefaultRenderer;
        return ((CameraCaptureSession) this.DrawerLayout3dTransformer).captureBurst(requests, wrapped, handlerHolder.handler);
    }

    /**
     * Forgets a holder entirely. The sparse map is scanned from its end, and only the first slot
     * found holding this holder is marked DELETED, with the garbage flag set. The holder's record
     * is then removed from the IndexedMap, emptied and handed to t1_2.d.c.
     */
    public void values(h1_2 holder) {
        SparseLongMap oldHolders = (SparseLongMap) this.drawerLayoutDefaultRenderer;
        for (int i = oldHolders.size() - 1; i >= 0; i--) {
            if (holder == oldHolders.valueAt(i)) {
                Object[] entries = oldHolders.values;
                Object current = entries[i];
                Object deleted = SparseLongMap.DELETED;
                if (current != deleted) {
                    entries[i] = deleted;
                    oldHolders.garbage = true;
                }
                break;
            }
        }
        t1_2 record = (t1_2) ((IndexedMap) this.DrawerLayout3dTransformer).remove(holder);
        if (record != null) {
            record.a = 0;
            record.b = null;
            record.c = null;
            t1_2.d.c(record);
        }
    }

    /**
     * Multiplies two prime-field polynomials by convolution: coefficients i and j add their
     * product into slot i+j, so lengths m and n give m+n-1. Example: [1,1] times [1,2] gives
     * [1,1+2,2] = [1,3,2], that is (x+1)(x+2) = x^2+3x+2. If either operand is zero, the field's
     * zero is returned; operands from different fields throw.
     */
    public TaggedHolder values(TaggedHolder other) {
        PrimeField otherField = (PrimeField) other.DrawerLayout3dTransformer;
        PrimeField field = (PrimeField) this.DrawerLayout3dTransformer;
        if (!field.equals(otherField)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (!ApplicationConfig() && !other.ApplicationConfig()) {
            int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
            int length = coefficients.length;
            int[] otherCoefficients = (int[]) other.drawerLayoutDefaultRenderer;
            int otherLength = otherCoefficients.length;
            int[] product = new int[length + otherLength - 1];
            for (int i = 0; i < length; i++) {
                int coefficient = coefficients[i];
                for (int j = 0; j < otherLength; j++) {
                    int index = i + j;
                    product[index] = field.add(product[index], field.multiply(coefficient, otherCoefficients[j]));
                }
            }
            return new TaggedHolder(field, product);
        }
        return field.zero;
    }

    /**
     * Evaluates the polynomial at point. Point 0 returns the constant term and point 1 the sum of
     * all coefficients; any other point uses Horner's rule from the highest coefficient down.
     * Example in the prime branch: [2,3,4] at 5 goes 2, then 2·5+3 = 13, then 13·5+4 = 69, with
     * each step done by the field's add and multiply.
     */
    public int values(int point) {
        switch (this.ApplicationConfig) {
            case 10: {
                int result;
                if (point == 0) {
                    result = coefficientAt(0);
                } else {
                    int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
                    int length = coefficients.length;
                    if (point == 1) {
                        result = 0;
                        for (int coefficient : coefficients) {
                            result ^= coefficient;
                        }
                    } else {
                        result = coefficients[0];
                        for (int i = 1; i < length; i++) {
                            // In the binary field addition is XOR, so each Horner step is a field
                            // multiply followed by an XOR.
                            result = ((BinaryField) this.DrawerLayout3dTransformer).multiply(point, result) ^ coefficients[i];
                        }
                    }
                }
                return result;
            }
            // Every tag other than 10 is treated as a prime-field polynomial, and the first slot
            // is cast to PrimeField.
            default: {
                int result;
                if (point == 0) {
                    result = coefficientAt(0);
                } else {
                    int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
                    int length = coefficients.length;
                    PrimeField field = (PrimeField) this.DrawerLayout3dTransformer;
                    if (point == 1) {
                        result = 0;
                        for (int coefficient : coefficients) {
                            result = field.add(result, coefficient);
                        }
                    } else {
                        result = coefficients[0];
                        for (int i = 1; i < length; i++) {
                            result = field.add(field.multiply(point, result), coefficients[i]);
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * Returns a new backend factory for a backend name, or null. The name-to-class map is built on
     * the first call from the metadata of the TransportBackendDiscovery service and cached in the
     * second slot. When the metadata cannot be read, an empty map is cached, so later calls do not
     * retry.
     */
    public CctBackendFactory values(String name) {
        if ((Map) this.drawerLayoutDefaultRenderer == null) {
            Context context = (Context) this.DrawerLayout3dTransformer;
            BaseBundle metadata;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    metadata = null;
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
                    // filled in.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        metadata = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                metadata = null;
            }
            Map backends;
            if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap<>();
                for (String key : metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Keys have the form "backend:<class name>", with a comma-separated list of
                    // names as the value. Each trimmed, non-empty name maps to the part of the key
                    // after the 8-character prefix. Example: key "backend:a.B" with value "x, y"
                    // maps both x and y to a.B. If a name appears under two keys, whichever key is
                    // iterated last wins.
                    if (value instanceof String && key.startsWith("backend:")) {
                        for (String entry : ((String) value).split(",", -1)) {
                            String trimmed = entry.trim();
                            if (!trimmed.isEmpty()) {
                                hashMap.put(trimmed, key.substring(8));
                            }
                        }
                    }
                }
                backends = hashMap;
            }
            this.drawerLayoutDefaultRenderer = backends;
        }
        String className = (String) ((Map) this.drawerLayoutDefaultRenderer).get(name);
        if (className == null) {
            return null;
        }
        try {
            // The class is loaded by name and needs a no-argument constructor. The listed
            // reflection failures are logged and fall through to return null. A class that is not
            // a CctBackendFactory makes asSubclass throw ClassCastException, which none of these
            // catches handle.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public Object values() {
        // Builds a tag-20 holder carrying the store and the delivery context, and runs it through
        // runGuarded. That holder's values(Object) expects a SQLiteDatabase and returns the event
        // list, which is cast to Iterable here.
        EventStore store = (EventStore) ((Uploader) this.DrawerLayout3dTransformer).eventStore;
        return (Iterable) store.runGuarded(new TaggedHolder(store, (DeliveryContextImpl) this.drawerLayoutDefaultRenderer, 20, false));
    }

    @Override
    public Object values(Object input) {
        // Loads the events and their metadata for one delivery context. The context id is looked
        // up first; without one, no events are read, but the metadata query still runs. Events
        // come from a single query capped at the store's loadBatchSize and are collected by
        // TripleTask into the list.
        SQLiteDatabase database = (SQLiteDatabase) input;
        EventStore store = (EventStore) this.DrawerLayout3dTransformer;
        ArrayList arrayList = new ArrayList<>();
        DeliveryContext deliveryContext = (DeliveryContext) this.drawerLayoutDefaultRenderer;
        Long contextId = EventStore.findContextId(database, deliveryContext);
        if (contextId != null) {
            EventStore.readCursor(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(((StoreConfig) store.config).loadBatchSize)), new TripleTask(store, arrayList, (DeliveryContextImpl) deliveryContext));
        }
        HashMap hashMap = new HashMap<>();
        // Builds a filter such as "event_id IN (3,7,9)" from the ids of the collected events.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < arrayList.size(); i++) {
            sb.append(((KnownSignature) arrayList.get(i)).getId());
            if (i < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Metadata rows are collected into the map keyed by event id; the loop below reads each
        // value as a Set of RenameDialogListener entries.
        EventStore.readCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new ResponseDispatcher(hashMap, 24));
        ListIterator listIterator = arrayList.listIterator();
        while (listIterator.hasNext()) {
            KnownSignature storedEvent = (KnownSignature) listIterator.next();
            // Events without metadata keep the objects TripleTask produced.
            if (!hashMap.containsKey(storedEvent.getId())) {
                continue;
            }
            DialogShowListener builder = storedEvent.getEvent().toBuilder();
            for (RenameDialogListener entry : (Set<RenameDialogListener>) hashMap.get(storedEvent.getId())) {
                builder.put(entry.key, entry.value);
            }
            long id = storedEvent.getId();
            DeliveryContext transportContext = storedEvent.getTransportContext();
            EventRecord event = builder.build();
            // ListIterator.set replaces the current element, so the list keeps its order and size.
            listIterator.set(new StoredEvent(id, transportContext, event));
        }
        return arrayList;
    }

    /**
     * Binary-field counterpart of scaleModulus, with the same shortcuts for 0 and 1, including
     * returning this same instance for 1.
     */
    public TaggedHolder scaleGeneric(int scalar) {
        BinaryField field = (BinaryField) this.DrawerLayout3dTransformer;
        if (scalar == 0) {
            return field.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = field.multiply(coefficients[i], scalar);
        }
        return new TaggedHolder(field, product);
    }

    /**
     * Coefficients are stored highest degree first, so degree d sits at index length-1-d; for
     * [2,3,4], degree 0 is 4 and degree 2 is 2. A degree below 0 or above the polynomial's degree
     * throws ArrayIndexOutOfBoundsException.
     */
    public int coefficientAt(int degree) {
        switch (this.ApplicationConfig) {
            case 10: {
                int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
                return coefficients[coefficients.length - 1 - degree];
            }
            default: {
                int[] coefficients = (int[]) this.drawerLayoutDefaultRenderer;
                return coefficients[coefficients.length - 1 - degree];
            }
        }
    }

    public NamedAttributes toMetadata() {
        // Pairs an unmodifiable copy of the option map with the string in the first slot. Later
        // putExtension calls do not change the copy, and a map that was never created gives an
        // empty one.
        return new NamedAttributes((HashMap) this.drawerLayoutDefaultRenderer == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>((HashMap) this.drawerLayoutDefaultRenderer)), (String) this.DrawerLayout3dTransformer);
    }

    /**
     * Degree of the polynomial: the coefficient count minus one, so the zero polynomial {0} has
     * degree 0.
     */
    public int toNavigationIconSlideProgress() {
        switch (this.ApplicationConfig) {
            case 10:
                return ((int[]) this.drawerLayoutDefaultRenderer).length - 1;
            default:
                return ((int[]) this.drawerLayoutDefaultRenderer).length - 1;
        }
    }

    /**
     * Lists component registrars declared in the metadata of the service class held in the
     * dispatcher's target. A key counts if it starts with the 31-character
     * "com.google.firebase.components:" prefix and its value equals the ComponentRegistrar marker;
     * the rest of the key becomes the name, so "com.google.firebase.components:a.B" gives a.B. A
     * missing PackageManager, service info or metadata each log a warning and give an empty list.
     */
    public ArrayList write() {
        ArrayList registrars = new ArrayList<>();
        NavigationDispatcher navigationDispatcher = (NavigationDispatcher) this.drawerLayoutDefaultRenderer;
        Context context = (Context) this.DrawerLayout3dTransformer;
        Class serviceClass = (Class) navigationDispatcher.target;
        BaseBundle metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
            } else {
                ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, serviceClass), 128);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", serviceClass + " has no service info.");
                } else {
                    metadata = serviceInfo.metaData;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("ComponentDiscovery", "Application info not found.");
        }
        List names;
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            names = Collections.emptyList();
        } else {
            ArrayList found = new ArrayList<>();
            names = found;
            for (String key : metadata.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar".equals(metadata.get(key)) && key.startsWith("com.google.firebase.components:")) {
                    found.add(key.substring(31));
                }
            }
        }
        for (String name : (List<String>) names) {
            registrars.add(new RegistrarEntry(name));
        }
        return registrars;
    }

    @Override
    public String toString() {
        // Polynomials print from the highest degree down, skipping zero terms and leaving out a
        // coefficient of 1 except on the constant term.
        switch (this.ApplicationConfig) {
            // Tag 10 shows each non-zero coefficient as a power of the field's generator, looked
            // up in logTable: exponent 0 prints 1, exponent 1 prints a, and others print a^n.
            case 10: {
                StringBuilder builder = new StringBuilder(toNavigationIconSlideProgress() * 8);
                for (int degree = toNavigationIconSlideProgress(); degree >= 0; degree--) {
                    int coefficient = coefficientAt(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            BinaryField field = (BinaryField) this.DrawerLayout3dTransformer;
                            if (coefficient == 0) {
                                throw new IllegalArgumentException();
                            }
                            int exponent = field.logTable[coefficient];
                            if (exponent == 0) {
                                builder.append('1');
                            } else if (exponent == 1) {
                                builder.append('a');
                            } else {
                                builder.append("a^");
                                builder.append(exponent);
                            }
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }
                return builder.toString();
            }
            // Tag 28 prints one line per row slot: the row number followed by the entry's f and e
            // fields, or blanks for an empty slot.
            case 28: {
                Formatter formatter = new Formatter();
                r1_2[] entries = (r1_2[]) this.drawerLayoutDefaultRenderer;
                int row = 0;
                for (r1_2 entry : entries) {
                    if (entry == null) {
                        formatter.format("%3d:    |   %n", Integer.valueOf(row));
                        row++;
                    } else {
                        formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(entry.f), Integer.valueOf(entry.e));
                        row++;
                    }
                }
                String text = formatter.toString();
                formatter.close();
                return text;
            }
            // Tag 29 prints plain integers; for example, [1,0,3] prints "x^2 + 3" and [2,3] prints
            // "2x + 3".
            case 29: {
                StringBuilder builder = new StringBuilder(toNavigationIconSlideProgress() * 8);
                for (int degree = toNavigationIconSlideProgress(); degree >= 0; degree--) {
                    int coefficient = coefficientAt(degree);
                    if (coefficient != 0) {
                        if (coefficient < 0) {
                            builder.append(" - ");
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        if (degree == 0 || coefficient != 1) {
                            builder.append(coefficient);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                }
                return builder.toString();
            }
            // Other tags fall back to Object's class-name-and-hash string.
            default:
                return super.toString();
        }
    }

    /**
     * True only when x is at least 0 and below the image width and y is strictly between 0 and the
     * image height.
     */
    public boolean isInside(ScanPoint point) {
        if (point.getX() >= 0.0F) {
            float x = point.getX();
            BitGrid image = (BitGrid) this.DrawerLayout3dTransformer;
            if (x < image.getWidth() && point.getY() > 0.0F && point.getY() < image.getHeight()) {
                return true;
            }
        }
        return false;
    }

    public TaggedHolder(EditText editText) {
        // Tag 8 attaches a new InputWatcher to the text field and installs the shared editable
        // factory; the watcher stays in the second slot.
        this.ApplicationConfig = 8;
        this.DrawerLayout3dTransformer = editText;
        InputWatcher watcher = new InputWatcher(editText);
        this.drawerLayoutDefaultRenderer = watcher;
        editText.addTextChangedListener(watcher);
        editText.setEditableFactory(InputEditableFactory.getInstance());
    }

    public TaggedHolder(Object obj, Object obj2, int tag, boolean flag) {
        // obj goes into the first slot and obj2 into the second; the boolean is not stored.
        // values() builds its tag-20 holder with this constructor.
        this.ApplicationConfig = tag;
        this.DrawerLayout3dTransformer = obj;
        this.drawerLayoutDefaultRenderer = obj2;
    }

    public TaggedHolder(Object obj, int tag) {
        // Leaves the second slot null, which putExtension and values(String) treat as not yet
        // built.
        this.ApplicationConfig = tag;
        this.drawerLayoutDefaultRenderer = null;
        this.DrawerLayout3dTransformer = obj;
    }

    public TaggedHolder(Context context) {
        // Tag 24 holds an AtomicLong starting at -1 and a telemetry client built from
        // TelemetryOptions named "mlkit:vision" with the default API settings.
        this.ApplicationConfig = 24;
        this.drawerLayoutDefaultRenderer = new AtomicLong(-1L);
        TelemetryOptions options = new TelemetryOptions("mlkit:vision");
        this.DrawerLayout3dTransformer = new TelemetryClient(context, TelemetryClient.API, options, ApiSettings.DEFAULT);
    }

    public TaggedHolder(TripleTask task) {
        // Tag 27 pairs the task with a new LoadState and calls MappingSetup.init() during
        // construction.
        this.ApplicationConfig = 27;
        this.drawerLayoutDefaultRenderer = new LoadState();
        this.DrawerLayout3dTransformer = task;
        MappingSetup.init();
    }

    public TaggedHolder(PrimeField field, int[] coefficients) {
        // Tag 29 prime-field polynomial. An empty array throws. Leading zeros are stripped, so
        // [0,0,5,1] becomes [5,1] and [0,0] becomes {0}. When nothing is stripped, the caller's
        // array is stored as is, not copied.
        this.ApplicationConfig = 29;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.DrawerLayout3dTransformer = field;
        int length = coefficients.length;
        // Starts at 1 because index 0 is already known to be zero whenever the loop runs.
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.drawerLayoutDefaultRenderer = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                int[] trimmed = new int[trimmedLength];
                this.drawerLayoutDefaultRenderer = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
            }
        } else {
            this.drawerLayoutDefaultRenderer = coefficients;
        }
    }

    public TaggedHolder(Bounds source) {
        // Tag 28 copies the image and the four corners into a new Bounds, recomputes it, and
        // allocates one slot per row from the source's minY to maxY; for example, minY 10 and maxY
        // 14 give 5 slots.
        this.ApplicationConfig = 28;
        Bounds copy = new Bounds();
        BitGrid image = source.image;
        ScanPoint cornerA = source.cornerA;
        ScanPoint cornerB = source.cornerB;
        ScanPoint cornerC = source.cornerC;
        ScanPoint cornerD = source.cornerD;
        copy.image = image;
        copy.cornerA = cornerA;
        copy.cornerB = cornerB;
        copy.cornerC = cornerC;
        copy.cornerD = cornerD;
        copy.recompute();
        this.DrawerLayout3dTransformer = copy;
        this.drawerLayoutDefaultRenderer = new r1_2[source.maxY - source.minY + 1];
    }

    public TaggedHolder(int tag) {
        // Tag 23 leaves both slots null. Any other tag creates the IndexedMap of records and the
        // SparseLongMap that setViewHolder, popRecord and values(h1_2) rely on.
        this.ApplicationConfig = tag;
        switch (tag) {
            case 23:
                return;
            default:
                this.DrawerLayout3dTransformer = new IndexedMap();
                this.drawerLayoutDefaultRenderer = new SparseLongMap();
                return;
        }
    }

    public TaggedHolder(CameraCaptureSession session, HandlerHolder handlerHolder) {
        // Tag 25 holds the session and handler holder used by apply and captureBurst.
        this.ApplicationConfig = 25;
        this.DrawerLayout3dTransformer = session;
        this.drawerLayoutDefaultRenderer = handlerHolder;
    }

    public TaggedHolder(BinaryField field, int[] coefficients) {
        // Tag 10 binary-field polynomial, with the same empty-array check and leading-zero
        // stripping as the prime-field constructor.
        this.ApplicationConfig = 10;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.DrawerLayout3dTransformer = field;
        int length = coefficients.length;
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.drawerLayoutDefaultRenderer = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                int[] trimmed = new int[trimmedLength];
                this.drawerLayoutDefaultRenderer = trimmed;
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
            }
        } else {
            this.drawerLayoutDefaultRenderer = coefficients;
        }
    }

    public TaggedHolder(BitGrid image) throws ScanException {
        // Tag 14 keeps the image for isInside and the line walk and creates a RegionDetector over
        // it; a ScanException from the detector propagates to the caller.
        this.ApplicationConfig = 14;
        this.DrawerLayout3dTransformer = image;
        this.drawerLayoutDefaultRenderer = new RegionDetector(image);
    }

    public TaggedHolder(Context context, Object source, Set cameraIds) throws CameraInitException {
        // Tag 21 creates one CameraUnit per camera id, keyed by id in a HashMap, with every unit
        // sharing a single coordinator. A source that is already a CameraManagerAccess is used
        // directly; otherwise one is made from the context and the main handler.
        this.ApplicationConfig = 21;
        CameraCoordinator coordinator = new CameraCoordinator(1);
        this.DrawerLayout3dTransformer = new HashMap<>();
        this.drawerLayoutDefaultRenderer = coordinator;
        CameraManagerAccess manager = source instanceof CameraManagerAccess ? (CameraManagerAccess) source : CameraManagerAccess.from(context, MainHandler.getInstance());
        for (String cameraId : (Set<String>) cameraIds) {
            CameraUnit unit = new CameraUnit(context, cameraId, manager, (CameraCoordinator) this.drawerLayoutDefaultRenderer);
            ((HashMap) this.DrawerLayout3dTransformer).put(cameraId, unit);
        }
    }

    public TaggedHolder(s1_2 callback) {
        // Tag 4 holds the bounds callback plus a reusable flag object starting with b = 0, used by
        // findViewCandidate and write(View).
        this.ApplicationConfig = 4;
        this.DrawerLayout3dTransformer = callback;
        r1_2 boundFlags = new r1_2();
        boundFlags.b = 0;
        this.drawerLayoutDefaultRenderer = boundFlags;
    }

    public TaggedHolder(ResultCompleter completer) {
        // Tag 0 pairs the completer with a DefaultTransform, which onSuccess and onError use in
        // their case 0.
        this.ApplicationConfig = 0;
        DefaultTransform transform = new DefaultTransform();
        this.DrawerLayout3dTransformer = completer;
        this.drawerLayoutDefaultRenderer = transform;
    }

    public TaggedHolder(ArrayList colors, ArrayList positions) {
        // Tag 15 copies the parallel colour and position lists into primitive arrays. positions
        // needs at least as many entries as colors, and a null element throws when unboxed.
        this.ApplicationConfig = 15;
        int size = colors.size();
        this.DrawerLayout3dTransformer = new int[size];
        this.drawerLayoutDefaultRenderer = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.DrawerLayout3dTransformer)[i] = (Integer) colors.get(i);
            ((float[]) this.drawerLayoutDefaultRenderer)[i] = (Float) positions.get(i);
        }
    }

    public TaggedHolder(int startColor, int endColor) {
        // Two-stop form: the two colours sit at positions 0 and 1.
        this.ApplicationConfig = 15;
        this.DrawerLayout3dTransformer = new int[]{startColor, endColor};
        this.drawerLayoutDefaultRenderer = new float[]{0.0F, 1.0F};
    }

    public TaggedHolder(int startColor, int centerColor, int endColor) {
        // Three-stop form, with the centre colour at 0.5.
        this.ApplicationConfig = 15;
        this.DrawerLayout3dTransformer = new int[]{startColor, centerColor, endColor};
        this.drawerLayoutDefaultRenderer = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Tag 30: the ML Kit image event (the scanner's per-frame log entry) as the logger receives it.
     */
    public TaggedHolder(LogBuilder logBuilder) {
        this.ApplicationConfig = 30;
        this.DrawerLayout3dTransformer = logBuilder;
        this.drawerLayoutDefaultRenderer = null;
    }

    public TaggedHolder(Bound lower, Bound upper) {
        // Tag 1 holds a range; Checks.check is given whether the lower value is at most the upper
        // one before the bounds are stored.
        this.ApplicationConfig = 1;
        Checks.check(lower.value <= upper.value);
        this.DrawerLayout3dTransformer = lower;
        this.drawerLayoutDefaultRenderer = upper;
    }
}
