/*
 * Bundles many unrelated helpers behind one class: each constructor sets an integer type and a
 * target object, and most methods cast target to the one kind of object they expect, so calling a
 * method on an instance built for another purpose would fail its cast. As an OkHttp callback it
 * parses JSON bodies into related codes or news headlines and hands them to fragments on the main
 * thread. Other instances hold a CountDownLatch, an alternating name/value header list, a zxing
 * BitMatrix for module-size and alignment-pattern searches, an ACRA report locator, SDK-specific
 * camera wrappers, a View for the soft keyboard, or a Mac. Only b, onFailure and onResponse branch
 * on type.
 */
package app.camera.compat;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import com.google.mlkit.vision.barcode.internal.zzh;

import hk.lanberel.ketradepro.marketinfo.models.ObvaNorRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.News;
import hk.com.lanberel.LanberelAuthenticator.LanberelRegistrationView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Mac;

import app.obvanor.ObvaNorRelatesFragment;
import app.obvanor.NewsListFragment;
import app.obvanor.ResultListener;
import app.dragsort.DragSortController;
import news.NewsLoadTask;
import news.DownloadAttachmentTask;
import util.IntentFilterFactory;
import app.ui.listeners.DispatchRunnable;

import org.acra.ACRA;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.AlignmentPattern;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Util;

import r1.j0_2;

import x.d2_2;
import x.i2_2;
import x.y1_2;

public class ResponseHandler implements Callback, ResultListener, DragSortController, s4.g_2, s4.f_2, s4.d, x4.c_2 {

    /**
     * Assigned once by a constructor; its runtime type varies with the constructor and type code,
     * and each method assumes the one kind it casts to.
     */
    public final Object target;

    /**
     * Stores the barcode helper under type 21; the two int arguments are not used.
     */
    public ResponseHandler(zzh orientationHelper, int i, int j) {
        type = 21;
        target = orientationHelper;
    }

    /**
     * Static check with no use of target: the name must be non-empty and contain only visible
     * ASCII, the value must be non-null, and every failure throws with the offending character and
     * index.
     */
    public static void validateHeaderNameAndValue(String name, String value) {
        int length = name.length();
        if (length == 0) {
            throw new IllegalArgumentException("name is empty");
        } else {
            for (int i = 0; i < length; i++) {
                char charAt = name.charAt(i);
                // Space, control characters, DEL and anything above ASCII are rejected in names;
                // for "X Y" the space at index 1 throws, shown as 0x20 by the %#04x format.
                if (charAt <= ' ' || charAt >= 127) {
                    Locale locale = Locale.US;
                    Integer code = (int) charAt;
                    byte[] bytes = Util.EMPTY_BYTE_ARRAY;
                    throw new IllegalArgumentException(String.format(locale, "Unexpected char %#04x at %d in header name: %s", code, i, name));
                }
            }
            // Tested only after the name has passed, so a bad name is reported even when the value
            // is also null.
            if (value == null) {
                throw new NullPointerException(IntentFilterFactory.concat("value for name ", name, " == null"));
            }
            int valueLength = value.length();
            for (int i = 0; i < valueLength; i++) {
                char charAt = value.charAt(i);
                // Values allow spaces and tabs but no other control character, DEL or non-ASCII;
                // "a\tb c" passes, while a newline throws.
                if (((charAt <= 31 && charAt != '\t') || charAt >= 127)) {
                    Locale locale = Locale.US;
                    Integer code = (int) charAt;
                    byte[] bytes = Util.EMPTY_BYTE_ARRAY;
                    throw new IllegalArgumentException(String.format(locale, "Unexpected char %#04x at %d in %s value: %s", code, i, name, value));
                }
            }
        }
    }

    private final void onRequestFailed(Call call, IOException error) {
        return;
    }

    private final void onRequestCompleted(Call call, IOException error) {
        return;
    }

    /**
     * Requires target to be a CountDownLatch, as built by the type 19 constructor.
     */
    @Override
    public void a() {
        ((CountDownLatch) target).countDown();
    }

    /**
     * For type 18 the target is itself a ResponseHandler, and the call goes to the a field of that
     * handler's target; all other types count down the latch and ignore obj.
     */
    @Override
    public void b(Object obj) {
        switch (type) {
            case 18:
                ((s4.j_2) ((ResponseHandler) target).target).a.e();
                return;
            default:
                ((CountDownLatch) target).countDown();
                return;
        }
    }

    /**
     * Behaviour selector read by b, onFailure and onResponse; the constructors branch on it too
     * when choosing the target.
     */
    public final int type;

    /**
     * Runs the black-white-black measurement from each point toward the other and divides by 7 per
     * run; if one side is NaN the other alone is used. Example: runs of 70 and 84 give (70 + 84) /
     * 14 = 11.
     */
    public float averageModuleSize(ResultPoint pattern, ResultPoint otherPattern) {
        float calculateModuleSize = calculateModuleSize((int) pattern.getX(), (int) pattern.getY(), (int) otherPattern.getX(), (int) otherPattern.getY());
        float calculateModuleSize2 = calculateModuleSize((int) otherPattern.getX(), (int) otherPattern.getY(), (int) pattern.getX(), (int) pattern.getY());
        if (Float.isNaN(calculateModuleSize)) {
            return calculateModuleSize2 / 7.0f;
        }
        if (Float.isNaN(calculateModuleSize2)) {
            return calculateModuleSize / 7.0f;
        }
        return (calculateModuleSize + calculateModuleSize2) / 14.0f;
    }

    /**
     * General constructor: the caller supplies both the type code and a target matching the
     * methods it will call.
     */
    public ResponseHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Both branches use type 16. On API 30 and later the view is stored in a j0_2; earlier, a
     * nested type 15 handler holds the view as its target.
     */
    public ResponseHandler(View view) {
        this.type = 16;
        if (Build.VERSION.SDK_INT >= 30) {
           j0_2 response = new j0_2(view, 15);
           response.h = view;
           this.target = response;
        } else {
            this.target = new ResponseHandler(view, 15);
        }
    }

    /**
     * Also type 16, wrapping the WindowInsetsController in a j0_2 with no view.
     */
    public ResponseHandler(WindowInsetsController windowInsetsController) {
        this.type = 16;
        j0_2 response = new j0_2(null, 15);
        response.i = windowInsetsController;
        this.target = response;
    }

    /**
     * Picks the target from the type code; each case sets it and returns, and unlisted codes fall
     * to the default value.
     */
    public ResponseHandler(int type) {
        this.type = type;
        switch (type) {
            case 9:
                this.target = Authenticator.NONE;
                return;
            case 10:
                // Header list for addPair and removeKey, holding name, value, name, value and so
                // on.
                this.target = new ArrayList(20);
                return;
            case 13:
                this.target = (ExtraSupportedSurfaceCombinationsQuirk) q.a_2.a.b(ExtraSupportedSurfaceCombinationsQuirk.class);
                return;
            case 19:
                // Count of 1: the first a, b or d call releases any waiting thread, and later
                // count-downs change nothing.
                this.target = new CountDownLatch(1);
                return;
            case 28:
                // Insertion-ordered route set that unregister removes from.
                this.target = new LinkedHashSet();
                return;
            case 29:
                // A missing key shows up as IllegalArgumentException, which is caught and treated
                // as no value.
                d2_2 created = y1_2.o();
                this.target = created;
                x.d targetClassKey = b0.n_2.c;
                Object obj = null;
                try {
                    obj = created.f(targetClassKey);
                } catch (IllegalArgumentException ignored) {
                }
                Class cls = (Class) obj;
                // An unset target class, or one already u.d0_2, is accepted and written as u.d0_2;
                // any other class falls through to the throw.
                if (cls == null || cls.equals(u.d0_2.class)) {
                    y1_2 bundle = (y1_2) this.target;
                    bundle.q(b0.n_2.c, u.d0_2.class);
                    x.d targetNameKey = b0.n_2.b;
                    Object obj2 = null;
                    try {
                        obj2 = bundle.f(targetNameKey);
                    } catch (IllegalArgumentException ignored) {
                    }
                    // give the configuration a unique target name when none is set
                    if (obj2 == null) {
                        String str = u.d0_2.class.getCanonicalName() + "-" + UUID.randomUUID();
                        bundle.q(b0.n_2.b, str);
                        return;
                    }
                    return;
                }
                throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
            default:
                this.target = p7.a_2.e;
                return;
        }
    }

    /**
     * Type 1. On API 28 and later a null device throws NullPointerException at once; below that,
     * the handler is wrapped in q_2 and passed along with the device.
     */
    public ResponseHandler(CameraDevice device, Handler handler) {
        this.type = 1;
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new p_2(Objects.requireNonNull(device), null);
        } else {
            this.target = new o_2(device, new q_2(handler));
        }
    }

    /**
     * Type 0. The API 28 subclass gets no handler wrapper and passes an Executor through its
     * overridden J and n; older levels wrap the handler in i_2.
     */
    public ResponseHandler(CameraCaptureSession cameraCaptureSession, Handler handler) {
        this.type = 0;
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = new CaptureSessionApi28Impl(cameraCaptureSession, null);
        } else {
            this.target = new a0.i_2(cameraCaptureSession, new i_2(handler));
        }
    }

    /**
     * Type 14 stores the session-close quirk, which may be null; any other code stores the legacy
     * AE FPS range, or null when that quirk is absent.
     */
    public ResponseHandler(i2_2 cameraQuirks, int i) {
        this.type = i;
        switch (i) {
            case 14:
                this.target = (CaptureSessionOnClosedNotCalledQuirk) cameraQuirks.b(CaptureSessionOnClosedNotCalledQuirk.class);
                return;
            default:
                AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) cameraQuirks.b(AeFpsRangeLegacyQuirk.class);
                if (aeFpsRangeLegacyQuirk == null) {
                    this.target = null;
                    return;
                } else {
                    this.target = aeFpsRangeLegacyQuirk.getRange();
                    return;
                }
        }
    }

    /**
     * Type 6: the target is an ACRA report locator for the context, used by deleteReports.
     */
    public ResponseHandler(Context context) {
        this.type = 6;
        this.target = new org.acra.file.a_2(context);
    }

    /**
     * Appends name then trimmed value, keeping names at even indices; neither is validated here,
     * and the name is stored untrimmed.
     */
    public void addPair(String name, String value) {
        ((ArrayList) this.target).add(name);
        ((ArrayList) this.target).add(value.trim());
    }

    /**
     * Counts down the latch, so a failure releases a waiter just as a or b does.
     */
    @Override
    public void d(Exception error) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Measures the run from (fromX, fromY) toward (toX, toY), then mirrors the segment through the
     * start, scaling it to stay inside the image. Example: from (10,10) to (30,20) the mirror x is
     * -10, so scaleX = 10 / 20 = 0.5, x clips to 0 and y becomes 10 - 10 * 0.5 = 5; the second run
     * goes to (0,5).
     */
    public float calculateModuleSize(int fromX, int fromY, int toX, int toY) {
        float firstRun = lineDistance(fromX, fromY, toX, toY);
        // mirror the segment through the start point, clipped to the image
        int otherX = fromX - (toX - fromX);
        int otherY = 0;
        BitMatrix image = (BitMatrix) this.target;
        float scaleX;
        if (otherX < 0) {
            scaleX = (float) fromX / (fromX - otherX);
            otherX = 0;
        } else if (otherX >= image.getWidth()) {
            scaleX = (float) (image.getWidth() - 1 - fromX) / (otherX - fromX);
            otherX = image.getWidth() - 1;
        } else {
            scaleX = 1.0f;
        }
        float startY = fromY;
        int projectedY = (int) (startY - (toY - fromY) * scaleX);
        float scaleY;
        // Above the top edge otherY stays 0 and scaleY shrinks the x offset by the same
        // proportion, so the clipped end stays on the original line.
        if (projectedY < 0) {
            scaleY = startY / (fromY - projectedY);
        } else if (projectedY >= image.getHeight()) {
            scaleY = (float) (image.getHeight() - 1 - fromY) / (projectedY - fromY);
            otherY = image.getHeight() - 1;
        } else {
            otherY = projectedY;
            scaleY = 1.0f;
        }
        // Subtracts 1 because the start pixel is counted in both runs.
        return lineDistance(fromX, fromY, (int) ((otherX - fromX) * scaleY + fromX), otherY) + firstRun - 1.0f;
    }

    /**
     * Synchronized so concurrent calls on the shared route set do not interleave.
     */
    public synchronized void unregister(Route entry) {
        ((LinkedHashSet) this.target).remove(entry);
    }

    /**
     * Sorts the approved or unapproved reports and deletes everything before the last count
     * entries. With 5 reports and count 2, indices 0 to 2 are deleted; a count at or above the
     * array length deletes nothing.
     */
    public void deleteReports(int count, boolean approved) {
        File[] reports;
        org.acra.file.a_2 locator = (org.acra.file.a_2) this.target;
        if (approved) {
            reports = locator.getApprovedReports();
        } else {
            reports = locator.getUnapprovedReports();
        }
        File[] fileArr = reports;
        Arrays.sort(fileArr, new androidx.viewpager2.widget.a_2(4));
        // keep only the newest `count` reports
        for (int i = 0; i < fileArr.length - count; i++) {
            // A failed delete is only logged, and the loop goes on to the next file.
            if (!fileArr[i].delete()) {
                ((logproxy.LogcatLog) ACRA.log).getClass();
                Log.w(ACRA.LOG_TAG, "Could not delete report : " + fileArr[i]);
            }
        }
    }

    /**
     * imageWidth and imageHeight act as the x and y of the search centre. The region reaches
     * patternHeight * moduleSize on each side, clipped to the image. Example: moduleSize 4,
     * patternHeight 4 and centre x 100 give allowance 16, left 84 and width 32 on a wide image.
     */
    public AlignmentPattern findFinderPattern(float moduleSize, float patternHeight, int imageWidth, int imageHeight) throws NotFoundException {
        int allowance = (int) (patternHeight * moduleSize);
        int left = Math.max(0, imageWidth - allowance);
        BitMatrix image = (BitMatrix) target;
        int searchWidth = Math.min(image.getWidth() - 1, imageWidth + allowance) - left;
        float minSize = moduleSize * 3.0f;
        // Each side of the region must be at least 3 modules long, or NotFoundException is thrown
        // before any scanning.
        if (((float) searchWidth) >= minSize) {
            int top = Math.max(0, imageHeight - allowance);
            int searchHeight = Math.min(image.getHeight() - 1, imageHeight + allowance) - top;
            if (((float) searchHeight) >= minSize) {
                t7.b_2 finder = new t7.b_2((BitMatrix) target, left, top, searchWidth, searchHeight, moduleSize);
                // The column range and the middle row come from the finder's fields c, e, f and d.
                int startX = finder.c;
                int maxX = finder.e + startX;
                int rows = finder.f;
                int middleY = (rows / 2) + finder.d;
                int[] stateCount = new int[3];
                // scan rows alternating outward from the middle of the region
                for (int step = 0; step < rows; step++) {
                    // Row offsets run 0, -1, +1, -2, +2 and so on, so rows near the centre are
                    // tried first.
                    int row = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleY;
                    stateCount[0] = 0;
                    stateCount[1] = 0;
                    stateCount[2] = 0;
                    int col = startX;
                    BitMatrix bits;
                    // Skips leading white so the state machine starts on a black pixel.
                    while (true) {
                        bits = finder.a;
                        if (col >= maxX || bits.get(col, row)) {
                            break;
                        }
                        col++;
                    }
                    int state = 0;
                    // stateCount holds white, black and white run lengths; the first black pixel
                    // moves state 0 to 1, so count[0] is 0 for the first candidate in a row.
                    for (; col < maxX; col++) {
                        if (bits.get(col, row)) {
                            if (state == 1) {
                                stateCount[state]++;
                            } else if (state == 2) {
                                // A black pixel after the second white run closes a candidate. If
                                // finder.a accepts the counts, finder.b is asked for a pattern at
                                // this row and column, and a non-null result is returned at once.
                                if (finder.a(stateCount)) {
                                    AlignmentPattern found = finder.b(row, col, stateCount);
                                    if (found != null) {
                                        return found;
                                    }
                                }
                                // Shifts the window: the trailing white becomes the leading white,
                                // and the current pixel starts a new black run of 1.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = 1;
                                stateCount[2] = 0;
                                state = 1;
                            } else {
                                state++;
                                stateCount[state]++;
                            }
                        } else {
                            if (state == 1) {
                                state++;
                            }
                            stateCount[state]++;
                        }
                    }
                    // Checks a candidate that runs up to the right edge, using maxX as its end
                    // column.
                    if (finder.a(stateCount)) {
                        AlignmentPattern found = finder.b(row, maxX, stateCount);
                        if (found != null) {
                            return found;
                        }
                    }
                }
                // When no row gives a result, the first entry of finder.b is returned if the list
                // is non-empty; otherwise NotFoundException is thrown.
                ArrayList arrayList = finder.b;
                if (!arrayList.isEmpty()) {
                    return (AlignmentPattern) arrayList.get(0);
                }
                throw NotFoundException.getNotFoundInstance();
            }
            throw NotFoundException.getNotFoundInstance();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Uses the view's window token; with a null target nothing happens.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Calls extractCode with 8, then 6, then 4, moving on while the result is the empty string,
     * then writes the result into the page element with id "otp". Exceptions are swallowed.
     */
    public void fillOtp(String otp) {
        LanberelRegistrationView lanberelRegistrationView = (LanberelRegistrationView) this.target;
        try {
            lanberelRegistrationView.getClass();
            String code = LanberelRegistrationView.extractCode(8, otp);
            if (code.equals("")) {
                code = LanberelRegistrationView.extractCode(6, otp);
            }
            if (code.equals("")) {
                code = LanberelRegistrationView.extractCode(4, otp);
            }
            lanberelRegistrationView.webView.evaluateJavascript("javascript:document.getElementById('otp').value = '" + code + "';", null);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Scans names at even indices, ignoring case, and removes each match together with its value.
     * The index is stepped back by 2 so the pair that shifts into place is checked next. Example:
     * [A,1,a,2,B,3] with "a" leaves [B,3].
     */
    public void removeKey(String key) {
        int index = 0;
        while (true) {
            ArrayList arrayList = (ArrayList) this.target;
            if (index < arrayList.size()) {
                if (key.equalsIgnoreCase((String) arrayList.get(index))) {
                    arrayList.remove(index);
                    arrayList.remove(index);
                    index -= 2;
                }
                index += 2;
            } else {
                return;
            }
        }
    }

    /**
     * Focuses the view itself if it is a text editor or in edit mode, otherwise uses the root's
     * focused view, then the content view. The runnable is posted only when the chosen view has
     * window focus.
     */
    public void showSoftKeyboard() {
        View findViewById;
        View view = (View) target;
        if (view != null) {
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                findViewById = view;
            } else {
                findViewById = view.getRootView().findFocus();
            }
            if (findViewById == null) {
                findViewById = view.getRootView().findViewById(android.R.id.content);
            }
            if (findViewById != null && findViewById.hasWindowFocus()) {
                findViewById.post(new com.google.android.material.bottomappbar.a_2(findViewById, 2));
            }
        }
    }

    /**
     * Only type 2 reacts, by clearing the fragment's pending flag; every other type ignores
     * failures.
     */
    @Override
    public void onFailure(Call call, IOException error) {
        switch (type) {
            case 2:
                ((ObvaNorRelatesFragment) target).requestPending = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Type 2 fills related codes, type 4 fills the headline list, and any other type treats
        // the target as a NewsLoadTask. The body is parsed as UTF-8 whatever isSuccessful
        // returns.
        switch (type) {
            case 2: {
                ObvaNorRelatesFragment fragment = (ObvaNorRelatesFragment) target;
                int index = 0;
                // Cleared before parsing, so the flag is reset even when reading or parsing the
                // body fails.
                fragment.requestPending = false;
                response.isSuccessful();
                try {
                    // Any read, decode or JSON error is caught below and printed, and nothing is
                    // posted.
                    JSONObject object = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    ArrayList<ObvaNorRelatedItem> newItems = new ArrayList<>();
                    int infoType = fragment.relatedType;
                    String value;
                    if (infoType == 3) {
                        value = ObvaNorRelatesFragment.getRelatedValue(fragment, object, "204");
                    } else {
                        // An info type other than 3 or 4 returns without changing the items, and
                        // no UI update is posted.
                        if (infoType != 4) {
                            return;
                        }
                        value = ObvaNorRelatesFragment.getRelatedValue(fragment, object, "205");
                    }
                    // A null value skips the update and returns without touching the items.
                    if (value != null) {
                        // entries end in 'c' or 'p'; split them into two columns
                        ArrayList<String> codesC = new ArrayList<>();
                        ArrayList<String> codesP = new ArrayList<>();
                        String[] entries = value.split(",");
                        for (int i = 0; i < entries.length; i++) {
                            String entry = entries[i];
                            // 'c' is tested first, so an entry containing both letters goes to the
                            // first list, cut at its first 'c'; entries with neither are dropped.
                            // Example: "700c,701p,702c" gives [700, 702] and [701].
                            if (entry.indexOf('c') != -1) {
                                codesC.add(entry.substring(0, entry.indexOf('c')));
                            } else if (entry.indexOf('p') != -1) {
                                codesP.add(entry.substring(0, entry.indexOf('p')));
                            }
                        }
                        codesC.size();
                        codesP.size();
                        // Each item takes up to three codes from each list, padding with "".
                        // Example: 5 c-codes and 2 p-codes give two items at indices 0 and 3, the
                        // second holding c-codes 3 and 4 and three empty p slots.
                        for (; index < codesC.size() || index < codesP.size(); index += 3) {
                            int second = index + 1;
                            int third = index + 2;
                            ObvaNorRelatedItem item = new ObvaNorRelatedItem(index < codesC.size() ? codesC.get(index) : "",
                                    second < codesC.size() ? codesC.get(second) : "",
                                    third < codesC.size() ? codesC.get(third) : "",
                                    index < codesP.size() ? codesP.get(index) : "",
                                    second < codesP.size() ? codesP.get(second) : "",
                                    third < codesP.size() ? codesP.get(third) : "");
                            newItems.add(item);
                        }
                        newItems.size();
                        // The lists are replaced on the UI thread, and the dispatch runs after the
                        // new items are in place.
                        fragment.getActivity().runOnUiThread(() -> {
                            fragment.items.clear();
                            fragment.items.addAll(newItems);
                            new DispatchRunnable(this, 21).run();
                        });
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                // The task's activity must be a news list fragment, and its filePath field holds
                // the parsed array for the loop below.
                DownloadAttachmentTask request = (DownloadAttachmentTask) target;
                response.isSuccessful();
                JSONObject object;
                try {
                    object = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                NewsListFragment fragment = (NewsListFragment) request.activity;
                try {
                    // getJSONArray throws when "hlist" is missing. In that case the lock stays set
                    // and the list is left untouched.
                    JSONArray array = (JSONArray) (request.filePath = object.getJSONArray("hlist"));
                    // Cleared only after "hlist" parses, so a body without it leaves the lock set.
                    fragment.lock = false;
                    if (array != null) {
                        ArrayList<News> newsList = new ArrayList<>();
                        for (int i = 0; i < ((JSONArray) request.filePath).length(); i++) {
                            News news = new News();
                            // A JSONException partway through leaves the remaining fields unset,
                            // but the News is still added. An entry with an Id but no Hline keeps
                            // only its id.
                            try {
                                news.setId(((JSONArray) request.filePath).getJSONObject(i).getString("Id"));
                                news.setDate(((JSONArray) request.filePath).getJSONObject(i).getJSONArray("Hline")
                                        .getJSONObject(0).getString("Time"));
                                news.setTitle(((JSONArray) request.filePath).getJSONObject(i).getJSONArray("Hline")
                                        .getJSONObject(0).getString("Text"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            newsList.add(news);
                        }
                        fragment.canLoadMore = false;
                        ((JSONArray) request.filePath).length();
                        boolean refreshing = fragment.canLoadMore;
                        // The list is replaced on the main thread, and the dispatch runs after the
                        // new items are added.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            fragment.arrayList.clear();
                            fragment.arrayList.addAll(newsList);
                            new DispatchRunnable(this, 27).run();
                        });
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                // The default path stores the array in the task, calls handleResult with TRUE, and
                // only then clears canLoadMore on the task's fragment; a missing "hlist" skips all
                // three.
                NewsLoadTask refresh = (NewsLoadTask) target;
                response.isSuccessful();
                try {
                    JSONObject object = new JSONObject(new String(response.body().bytes(), "UTF-8"));
                    refresh.data = object.getJSONArray("hlist");
                    refresh.handleResult(Boolean.TRUE);
                    ((NewsListFragment) refresh.target).canLoadMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Requires an initialised Mac. doFinal returns the tag and resets the Mac, so the same
     * instance can compute the next tag.
     */
    public byte[] computeMac(byte[] input) {
        return ((Mac) target).doFinal(input);
    }

    /**
     * Bresenham walk from the start point toward the end, swapping x and y for steep lines so x is
     * always the major axis. It returns the distance to where a black, white, black run ends, or
     * NaN if the line ends before a second black run.
     */
    public float lineDistance(int fromX, int fromY, int toX, int toY) {
        boolean steep;
        int startX;
        int startY;
        int endX;
        int endY;
        int stepX;
        if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
            steep = true;
        } else {
            steep = false;
        }
        if (steep) {
            startX = fromY;
        } else {
            startX = fromX;
        }
        if (steep) {
            startY = fromX;
        } else {
            startY = fromY;
        }
        if (steep) {
            endX = toY;
        } else {
            endX = toX;
        }
        if (steep) {
            endY = toX;
        } else {
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int dy = Math.abs(endY - startY);
        // Starting the error term at -dx/2 centres the minor-axis steps along the line.
        int error = (-dx) / 2;
        if (startX < endX) {
            stepX = 1;
        } else {
            stepX = -1;
        }
        int stepY = startY < endY ? 1 : -1;
        int state = 0;
        int y = startY;
        int limitX = endX + stepX;
        // Bresenham walk counting black-white-black transitions
        for (int x = startX; x != limitX; x += stepX) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // The state tracks the pixel it is waiting for: 0 and 2 wait for white, 1 waits for
            // black. Example: on a row black 0-2, white 3-5, black 6-8, white 9 from x=0, state
            // goes 1 at x=3, 2 at x=6, and x=9 returns 9.0.
            if ((state == 1) == ((BitMatrix) this.target).get(realX, realY)) {
                if (state == 2) {
                    int distX = x - startX;
                    int distY = y - startY;
                    return (float) Math.sqrt((double) ((distY * distY) + (distX * distX)));
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stops when y has reached endY and the error term would step past it.
                if (y == endY) {
                    break;
                }
                y += stepY;
                error -= dx;
            }
        }
        // If the walk ends inside the final black run, the distance to one step past the end is
        // returned.
        if (state == 2) {
            int distX = limitX - startX;
            int distY = endY - startY;
            return (float) Math.sqrt((double) ((distY * distY) + (distX * distX)));
        }
        return Float.NaN;
    }

    /**
     * Casts the result to List before handing it to a new s4.o_2, so a non-list result throws
     * ClassCastException.
     */
    public s4.o_2 createResult(Object result) {
        s4.o_2 o_2 = new s4.o_2();
        o_2.d((List) result);
        return o_2;
    }

}
