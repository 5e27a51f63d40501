/*
 * Serves as one callback object for many unrelated interfaces. The constructor stores a target
 * object and an int kind, and each interface method casts the target to the type it expects; where
 * several kinds share a method, it switches on kind to pick the behaviour. Menu methods forward
 * selection, close and submenu events from action menus, toolbars, navigation views and navigation
 * bars to their listeners. The inset method updates coordinator, app bar, collapsing toolbar or
 * scrim layouts. Other methods complete futures, deliver media browser results, run Reed-Solomon
 * correction and fill a Quote from an HTTP response; a method whose cast does not match the target
 * throws ClassCastException.
 */
package app.obvanor;

import android.app.FragmentTransaction;
import android.graphics.Rect;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.g2_2;
import androidx.appcompat.widget.t3_2;
import androidx.appcompat.widget.w3;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import app.camera.compat.ResponseHandler;

import trade.callbacks.RandomColorFragment;

import hk.lanberel.ketradepro.MainActivity;
import hk.lanberel.ketradepro.marketinfo.models.Quote;
import hk.com.lanberel.LanberelAuthenticator.LanberelFragmentMainActivity;
import hk.com.lanberel.LanberelAuthenticator.LanberelSettingView;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.chao.trade.R;

import app.ui.listeners.DispatchRunnable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.cc_2;
import app.util.uc;

import okhttp3.Call;
import okhttp3.Response;

import r1.i2_2;
import r1.l2_2;

import org.json.JSONObject;

/**
 * Shared callback; {@code kind} selects which target type and behaviour apply.
 */
public final class NavigationDispatcher implements okhttp3.Callback, r0.j_2, a0.a_2, s1.a0_2, a9.f_2, a9.h_2, h.y_2, h.j_2, androidx.lifecycle.k0_2, r1.c0_2, com.google.android.material.internal.j_2, ea.g_2, g2_2 {
    /**
     * Selects the branch in methods that switch on it. Kinds named in the code include 1, 9, 16,
     * 17, 18, 19, 23 and 24, and default branches take every other value.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Each method casts it to its own expected type, so it must
     * match the kind chosen at construction.
     */
    public final Object target;

    /**
     * Pairs any target with the kind that the methods use to pick their cast and branch; nothing
     * here checks that the two agree.
     */
    public NavigationDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private void ignoreMenu(h.l_2 menu) {
    }

    private void ignoreMenuChange(h.l_2 menu) {
    }

    /**
     * Clears every pending message on the popup's handler, then finds the entry in popup.n whose b
     * field is this menu. It posts a runnable 200 ms ahead with menu as the token so that j can
     * cancel it; the runnable receives the next entry, or null when this menu's entry is the last.
     */
    @Override
    public void i(h.l_2 menu, h.p_2 item) {
        h.f_2 popup = (h.f_2) this.target;
        popup.l.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.n;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((h.e_2) arrayList.get(i)).b) {
                break;
            } else {
                i++;
            }
        }
        // No entry holds this menu, so nothing is scheduled, although the handler has already been
        // cleared above.
        if (i == -1) {
            return;
        }
        int i2 = i + 1;
        popup.l.postAtTime(new androidx.media.k_2(this, (i2 < arrayList.size() ? (h.e_2) arrayList.get(i2) : null), item, menu, 1), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Cancels only what i posted for this menu, because i uses the menu as its message token.
     */
    @Override
    public void j(h.l_2 menu, h.p_2 item) {
        h.f_2 popup = (h.f_2) this.target;
        popup.l.removeCallbacksAndMessages(menu);
    }

    @Override
    public a6.a_2 a(Object obj) {
        return a0.l_2.c(((k.a_2) this.target).a_3(obj));
    }

    @Override
    public boolean b(h.l_2 menu, MenuItem menuItem) {
        boolean onMenuItemSelected;
        switch (this.kind) {
            // Kind 9 offers an ActionMenuView item click to each listener in the toolbar's L.g
            // list, stopping at the first that reports it handled, and then falls back to the
            // toolbar's N callback. The result is true only if one of them handled it, and false
            // when no click listener is set.
            case 9:
                androidx.appcompat.widget.q_2 clickListener = (androidx.appcompat.widget.q_2) ((ActionMenuView) this.target).F;
                if (clickListener != null) {
                    t3_2 toolbarListener = (t3_2) clickListener;
                    Toolbar toolbar = toolbarListener.f;
                    // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or
                    // removed during dispatch do not disturb the loop.
                    Iterator it = ((CopyOnWriteArrayList) toolbar.L.g).iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (((androidx.fragment.app.m0_2) it.next()).a.o(menuItem)) {
                                onMenuItemSelected = true;
                                break;
                            }
                        } else {
                            onMenuItemSelected = false;
                            break;
                        }
                    }
                    if (!onMenuItemSelected) {
                        w3 menuCallback = toolbar.N;
                        onMenuItemSelected = menuCallback != null ? ((androidx.appcompat.app.r0_2) menuCallback).f.b.onMenuItemSelected(0, menuItem) : false;
                    }
                    if (onMenuItemSelected) {
                        return true;
                    }
                }
                return false;
            // Kind 24 routes a navigation bar selection by item id to the settings screen, the pin
            // list or the QR-scanner registration screen. Unmatched ids do nothing, and this
            // branch returns false in every case.
            case 24:
                com.google.android.material.navigation.o_2 navigationBarView = (com.google.android.material.navigation.o_2) this.target;
                int itemId = menuItem.getItemId();
                com.google.android.material.navigation.m_2 selectedListener = navigationBarView.j;
                if (selectedListener != null) {
                    ResponseHandler handler = (ResponseHandler) selectedListener;
                    LanberelFragmentMainActivity lanberelFragmentMainActivity = (LanberelFragmentMainActivity) handler.target;
                    if (itemId == R.id.action_setting) {
                        LanberelSettingView lanberelSettingView = LanberelFragmentMainActivity.settingView;
                        lanberelFragmentMainActivity.showSetting();
                    } else if (menuItem.getItemId() == R.id.action_pinlist) {
                        LanberelSettingView lanberelSettingView2 = LanberelFragmentMainActivity.settingView;
                        LanberelFragmentMainActivity.showPinList();
                    } else if (menuItem.getItemId() == R.id.action_qrscanner) {
                        LanberelSettingView lanberelSettingView3 = LanberelFragmentMainActivity.settingView;
                        lanberelFragmentMainActivity.showRegistration();
                    }
                }
                return false;
            // The default kind passes a NavigationView item to the MainActivity listener. nav_main
            // shows the content fragment and hides the helper if it exists; nav_another hides the
            // content fragment and shows the helper. Any item id then calls c() on the drawer
            // layout and returns true.
            default:
                com.google.android.material.navigation.q_2 navigationListener = (com.google.android.material.navigation.q_2) ((NavigationView) this.target).o;
                if (navigationListener != null) {
                    MainActivity mainActivity = (MainActivity) navigationListener;
                    int itemId2 = menuItem.getItemId();
                    if (itemId2 == R.id.nav_main) {
                        FragmentTransaction beginTransaction = mainActivity.getFragmentManager().beginTransaction();
                        beginTransaction.show(mainActivity.contentFragment);
                        RandomColorFragment randomColorFragment = mainActivity.navigationHelper;
                        if (randomColorFragment != null) {
                            beginTransaction.hide(randomColorFragment);
                        }
                        beginTransaction.commit();
                    } else if (itemId2 == R.id.nav_another) {
                        FragmentTransaction beginTransaction2 = mainActivity.getFragmentManager().beginTransaction();
                        MarketInfoFragment marketInfoFragment = mainActivity.contentFragment;
                        if (marketInfoFragment != null) {
                            beginTransaction2.hide(marketInfoFragment);
                        }
                        RandomColorFragment randomColorFragment2 = mainActivity.navigationHelper;
                        // The helper fragment is created only once, with an empty argument Bundle,
                        // stored on the activity and added to main_content; later selections only
                        // show the stored instance.
                        if (randomColorFragment2 == null) {
                            RandomColorFragment randomColorFragment3 = new RandomColorFragment(0);
                            randomColorFragment3.setArguments(new Bundle());
                            mainActivity.navigationHelper = randomColorFragment3;
                            beginTransaction2.add(R.id.main_content, randomColorFragment3);
                        } else {
                            beginTransaction2.show(randomColorFragment2);
                        }
                        beginTransaction2.commit();
                    }
                    ((DrawerLayout) mainActivity.findViewById(R.id.drawer_layout)).c();
                    return true;
                }
                // No listener is attached, so the item is reported as not handled.
                return false;
        }
    }

    @Override
    public void c(h.l_2 menu, boolean z) {
        if (menu instanceof h.f0_2) {
            menu.getRootMenu().c(false);
        }
        h.y_2 callback = ((androidx.appcompat.widget.n_2) this.target).getCallback();
        if (callback != null) {
            callback.c(menu, z);
        }
    }

    @Override
    public boolean d(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (drawerLayout.m(view) && drawerLayout.h(view) != 2) {
            drawerLayout.b(view, true);
            return true;
        }
        return false;
    }

    @Override
    public l2_2 e(View view, l2_2 windowInsetsCompat) {
        // Applies window insets by kind: 17 for a coordinator layout, 18 for an app bar, 19 for a
        // collapsing toolbar and the default for a scrim frame. The first three store the insets
        // and request layout only when the stored value differs, so repeated identical insets cost
        // no layout pass.
        int i = this.kind;
        int i2 = 0;
        Object obj = this.target;
        switch (i) {
            case 17:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) obj;
                if (!Objects.equals(coordinatorLayout.s, windowInsetsCompat)) {
                    coordinatorLayout.s = windowInsetsCompat;
                    // A positive top system inset sets flag t. The layout skips drawing only when
                    // that flag is false and it has no background; for example, a top inset of 0
                    // with a null background gives setWillNotDraw(true).
                    boolean z = windowInsetsCompat.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.t = z;
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    if (!windowInsetsCompat.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            View childAt = coordinatorLayout.getChildAt(i3);
                            WeakHashMap weakHashMap = r1.f1_2.a;
                            if (childAt.getFitsSystemWindows() && ((androidx.coordinatorlayout.widget.c_2) childAt.getLayoutParams()).getBehavior() != null && windowInsetsCompat.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // Case 17 returns the insets exactly as received.
                return windowInsetsCompat;
            case 18:
                AppBarLayout appBarLayout = (AppBarLayout) obj;
                WeakHashMap weakHashMap2 = r1.f1_2.a;
                // Insets are kept only when the app bar fits system windows, otherwise null is
                // stored; switching between the two counts as a change and triggers the update.
                l2_2 windowInsetsCompat2 = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                if (!Objects.equals(appBarLayout.l, windowInsetsCompat2)) {
                    appBarLayout.l = windowInsetsCompat2;
                    // i2 becomes 1, so drawing is skipped, when A is null or d() is zero or less;
                    // otherwise i2 stays 0 and the bar draws.
                    if (appBarLayout.A == null || appBarLayout.d() <= 0) {
                        i2 = 1;
                    }
                    appBarLayout.setWillNotDraw(i2 != 0);
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            case 19:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) obj;
                WeakHashMap weakHashMap3 = r1.f1_2.a;
                // As with the app bar, a collapsing toolbar that does not fit system windows
                // stores null, and layout is requested only when the stored value changes.
                l2_2 windowInsetsCompat3 = collapsingToolbarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                if (!Objects.equals(collapsingToolbarLayout.F, windowInsetsCompat3)) {
                    collapsingToolbarLayout.F = windowInsetsCompat3;
                    collapsingToolbarLayout.requestLayout();
                }
                // This case returns the result of c() on the insets' implementation rather than
                // the insets received.
                return windowInsetsCompat.a.c();
            default:
                ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) obj;
                // The rectangle is allocated on the first call and reused afterwards; it holds the
                // left, top, right and bottom system insets.
                if (scrimInsetsFrameLayout.g == null) {
                    scrimInsetsFrameLayout.g = new Rect();
                }
                scrimInsetsFrameLayout.g.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                scrimInsetsFrameLayout.e(windowInsetsCompat);
                i2_2 impl = windowInsetsCompat.a;
                // Drawing is skipped when j() of the insets equals i1.c_2.e or when f is null.
                // postInvalidateOnAnimation then schedules a redraw on the next animation frame.
                scrimInsetsFrameLayout.setWillNotDraw(impl.j().equals(i1.c_2.e) || scrimInsetsFrameLayout.f == null);
                WeakHashMap weakHashMap4 = r1.f1_2.a;
                scrimInsetsFrameLayout.postInvalidateOnAnimation();
                return impl.c();
        }
    }

    @Override
    public final Object f(r0.i_2 completer) {
        // Stores the completer so the target can finish its future later, and returns a label
        // string. A second call on the same target fails the once-only check with the given
        // message, because the field is already set.
        switch (this.kind) {
            case 1:
                a0.d chain = (a0.d) this.target;
                cc_2.f("The result can only set once!", chain.c == null);
                chain.c = completer;
                return "FutureChain[" + chain + "]";
            default:
                a0.r_2 listFuture = (a0.r_2) this.target;
                cc_2.f("The result can only set once!", listFuture.g == null);
                listFuture.g = completer;
                return "ListFuture[" + this + "]";
        }
    }

    @Override
    public void g(h.l_2 menu) {
        // Only kind 9 forwards this event, to the ActionMenuView's A callback when one is set;
        // every other kind ignores it.
        switch (this.kind) {
            case 9:
                h.j_2 callback = (h.j_2) ((ActionMenuView) this.target).A;
                if (callback != null) {
                    callback.g(menu);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public boolean h(h.l_2 menu) {
        androidx.appcompat.widget.n_2 menuView = (androidx.appcompat.widget.n_2) this.target;
        if (menu == menuView.h) {
            return false;
        }
        // E is written even when no callback is set.
        menuView.E = ((h.f0_2) menu).getItem().getItemId();
        boolean z = true;
        h.y_2 callback = menuView.getCallback();
        if (callback == null) {
            z = false;
        }
        if (callback != null) {
            return callback.h(menu);
        }
        return z;
    }

    /**
     * Reed-Solomon decoding: corrects {@code received} in place using {@code twoS} syndromes
     * over the field held in {@code target}.
     */
    public void correctErrors(int[] received, int twoS) throws d7.b_2 {
        // Leading zero coefficients are dropped so that the first entry is nonzero. An all-zero
        // input becomes the single value {0}, and an empty array is rejected; for example,
        // {0,0,5,3} becomes {5,3}.
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        if (length > 1 && received[0] == 0) {
            int firstNonZero;
            for (firstNonZero = 1; firstNonZero < length && received[firstNonZero] == 0; firstNonZero++) {
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                int trimmedLength = length - firstNonZero;
                coefficients = new int[trimmedLength];
                System.arraycopy(received, firstNonZero, coefficients, 0, trimmedLength);
            }
        }
        // Each of the twoS syndromes evaluates the trimmed coefficients at
        // field.a[getGeneratorBase() + i]. A point of 0 yields the last coefficient, a point of 1
        // the XOR of all coefficients, and any other point a Horner pass that XORs b(point,
        // running value) with the next coefficient.
        int[] syndromes = new int[twoS];
        boolean noError = true;
        d7.a_2 field = (d7.a_2) this.target;
        for (int i = 0; i < twoS; i++) {
            int point = field.a[field.getGeneratorBase() + i];
            int evaluation;
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                evaluation = 0;
                for (int coefficient : coefficients) {
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    evaluation = field.b(point, evaluation) ^ coefficients[j];
                }
            }
            // Syndromes are stored in reverse order, so the one for i = 0 lands at index twoS - 1.
            syndromes[twoS - 1 - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        // When every syndrome is zero, received is returned untouched.
        if (noError) {
            return;
        }
        a0.i_2 divisor = new a0.i_2(field, syndromes);
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // A monomial of length twoS + 1 with leading entry 1 is the second starting polynomial.
        // The swap below ensures that, after the swap at the top of the loop, the dividend has the
        // larger v().
        int[] monomial = new int[twoS + 1];
        monomial[0] = 1;
        a0.i_2 dividend = new a0.i_2(field, monomial);
        if (dividend.v() >= divisor.v()) {
            a0.i_2 swap = dividend;
            dividend = divisor;
            divisor = swap;
        }
        // t and tLast start as field.d and field.c. Each round combines q times t with tLast to
        // form the next t, so t carries the running locator used after the loop.
        a0.i_2 zero = field.c;
        a0.i_2 t = field.d;
        a0.i_2 tLast = zero;
        while (true) {
            a0.i_2 previous = dividend;
            dividend = divisor;
            divisor = previous;
            // The loop ends once the remainder's v() drops below twoS / 2, for example below 5
            // when twoS is 10. A remainder satisfying A() before that point raises the decoding
            // exception.
            if (divisor.v() < twoS / 2) {
                break;
            }
            if (divisor.A()) {
                throw new d7.b_2("r_{i-1} was zero");
            }
            // dltInverse is a() of the divisor's leading coefficient. It is computed once per
            // round and reused for every quotient term below.
            int dltInverse = field.a(divisor.u(divisor.v()));
            a0.i_2 q = zero;
            a0.i_2 term;
            // Long division: each pass builds a single-term quotient of degree degreeDiff scaled
            // by scale, folds it into q, and combines the dividend with the divisor shifted and
            // scaled by the same amount. It stops when the dividend's v() falls below the
            // divisor's or the dividend satisfies A().
            for (; dividend.v() >= divisor.v() && !dividend.A(); dividend = dividend.k(term)) {
                int degreeDiff = dividend.v() - divisor.v();
                int scale = field.b(dividend.u(dividend.v()), dltInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                a0.i_2 quotientTerm;
                if (scale == 0) {
                    quotientTerm = zero;
                } else {
                    int[] quotientCoefficients = new int[degreeDiff + 1];
                    quotientCoefficients[0] = scale;
                    quotientTerm = new a0.i_2(field, quotientCoefficients);
                }
                q = q.k(quotientTerm);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                d7.a_2 divisorField = (d7.a_2) divisor.g;
                if (scale == 0) {
                    term = divisorField.c;
                } else {
                    int[] divisorCoefficients = (int[]) divisor.h;
                    int divisorLength = divisorCoefficients.length;
                    // shifted leaves degreeDiff trailing zero slots after the scaled divisor
                    // coefficients; for example, a 3-coefficient divisor with degreeDiff 2 gives a
                    // length-5 array.
                    int[] shifted = new int[degreeDiff + divisorLength];
                    for (int j = 0; j < divisorLength; j++) {
                        shifted[j] = divisorField.b(divisorCoefficients[j], scale);
                    }
                    term = new a0.i_2(divisorField, shifted);
                }
            }
            d7.a_2 tField = (d7.a_2) t.g;
            d7.a_2 qField = (d7.a_2) q.g;
            // q and t must carry equal field objects before their coefficients can be combined.
            if (!qField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            a0.i_2 qTimesT;
            if (!q.A() && !t.A()) {
                int[] qCoefficients = (int[]) q.h;
                int qLength = qCoefficients.length;
                int[] tCoefficients = (int[]) t.h;
                int tLength = tCoefficients.length;
                // Coefficient convolution: each pair of coefficients is multiplied and XORed into
                // index j + j2, so lengths 2 and 3 give a 4-entry product.
                int[] product = new int[qLength + tLength - 1];
                for (int j = 0; j < qLength; j++) {
                    int qCoefficient = qCoefficients[j];
                    for (int j2 = 0; j2 < tLength; j2++) {
                        product[j + j2] ^= qField.b(qCoefficient, tCoefficients[j2]);
                    }
                }
                qTimesT = new a0.i_2(qField, product);
            } else {
                qTimesT = qField.c;
            }
            a0.i_2 nextT = qTimesT.k(tLast);
            // After division, the dividend's v() must be below the divisor's; otherwise the state
            // is reported as an IllegalStateException, not as a decoding failure.
            if (dividend.v() >= divisor.v()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            tLast = t;
            t = nextT;
        }
        // The constant term of t must be nonzero, because its inverse normalises both t and the
        // final remainder into sigma and omega.
        int sigmaTildeAtZero = t.u(0);
        if (sigmaTildeAtZero == 0) {
            throw new d7.b_2("sigmaTilde(0) was zero");
        }
        a0.i_2[] sigmaOmega = new a0.i_2[2];
        int inverse = field.a(sigmaTildeAtZero);
        sigmaOmega[0] = t.B(inverse);
        sigmaOmega[1] = divisor.B(inverse);
        a0.i_2 sigma = sigmaOmega[0];
        a0.i_2 omega = sigmaOmega[1];
        int numErrors = sigma.v();
        int[] errorLocations;
        // With one error, the location is read directly from coefficient 1 of sigma. Otherwise
        // each field element i from 1 up to getSize() is tried, and every i where sigma.q(i) is 0
        // contributes a(i). Finding fewer roots than sigma's v() is a decoding failure.
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.u(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int i = 1; i < field.getSize() && found < numErrors; i++) {
                if (sigma.q(i) == 0) {
                    errorLocations[found] = field.a(i);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new d7.b_2("Error locator degree does not match number of roots");
            }
        }
        int errorCount = errorLocations.length;
        int[] errorMagnitudes = new int[errorCount];
        for (int i = 0; i < errorCount; i++) {
            // Magnitude i is omega.q at the inverse location, divided by a product over the other
            // locations. With a nonzero generator base, the result is multiplied once more by the
            // inverse location.
            int xiInverse = field.a(errorLocations[i]);
            int denominator = 1;
            for (int j = 0; j < errorCount; j++) {
                if (i != j) {
                    int factor = field.b(errorLocations[j], xiInverse);
                    // The ternary flips the lowest bit, which equals factor ^ 1, that is 1 +
                    // factor in a characteristic-2 field: factor 6 gives 7, and factor 7 gives 6.
                    denominator = field.b(denominator, (factor & 1) == 0 ? factor | 1 : factor & ~1);
                }
            }
            errorMagnitudes[i] = field.b(omega.q(xiInverse), field.a(denominator));
            if (field.getGeneratorBase() != 0) {
                errorMagnitudes[i] = field.b(errorMagnitudes[i], xiInverse);
            }
        }
        for (int i = 0; i < errorLocations.length; i++) {
            // Positions count back from the end of the untrimmed received array, so the
            // leading-zero trimming above does not shift them. A position below 0 means the
            // location lies outside the data.
            int lastIndex = received.length - 1;
            int location = errorLocations[i];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            int position = lastIndex - field.b[location];
            if (position < 0) {
                throw new d7.b_2("Bad error location");
            }
            // Each magnitude is XORed into the original array, correcting it in place.
            received[position] ^= errorMagnitudes[i];
        }
    }

    /**
     * Delivers a media browser result from parcels. A List of Parcels becomes a list of
     * MediaItems, a single Parcel becomes one MediaItem, and anything else, including null, sends
     * a null result. Each parcel is rewound to position 0 before reading and recycled afterwards,
     * so callers must not use it again.
     */
    public void sendMediaResult(Object obj) {
        ArrayList arrayList;
        if (obj instanceof List) {
            List<Parcel> list = (List) obj;
            MediaBrowserService.Result result = (MediaBrowserService.Result) this.target;
            if (list == null) {
                arrayList = null;
            } else {
                ArrayList arrayList2 = new ArrayList();
                for (Parcel parcel : list) {
                    parcel.setDataPosition(0);
                    arrayList2.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
                arrayList = arrayList2;
            }
            result.sendResult(arrayList);
        } else if (obj instanceof Parcel) {
            Parcel parcel2 = (Parcel) obj;
            parcel2.setDataPosition(0);
            ((MediaBrowserService.Result) this.target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
            parcel2.recycle();
        } else {
            ((MediaBrowserService.Result) this.target).sendResult(null);
        }
    }

    /**
     * Network failures are ignored: the quote keeps its previous values and no UI update is
     * posted.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // An unsuccessful response is closed before the throw so its body is released, and the
        // quote is left unchanged.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        try {
            Quote quote = ((QuoteDetailFragment) this.target).quote;
            // The body is read fully and decoded as UTF-8 JSON. A missing pt, sh or sz key makes
            // getString throw into the outer catch, leaving earlier fields set and skipping
            // calculate and the UI post.
            JSONObject jSONObject = new JSONObject(new String(response.body().bytes(), "UTF-8"));
            String string = jSONObject.getString("pt");
            quote.isSHHK = "Y".equals(jSONObject.getString("sh"));
            quote.isSZHK = "Y".equals(jSONObject.getString("sz"));
            // Product codes S and E both map to type 2, W to 3 and C to 4; any other code leaves
            // type as it was.
            if (string.equals("S")) {
                quote.type = 2;
            } else if (string.equals("E")) {
                quote.type = 2;
            } else if (string.equals("W")) {
                quote.type = 3;
            } else if (string.equals("C")) {
                quote.type = 4;
            }
            quote.p_e = uc.l("pe", jSONObject);
            quote.yield = uc.l("y", jSONObject);
            String str = "";
            // mc, dte and isc each have their own catch, so a missing or malformed value falls
            // back to an empty string, 0 or 0L without aborting the rest of the parse.
            try {
                str = uc.A(jSONObject.getString("mc"));
            } catch (Throwable th) {
                th.printStackTrace();
            }
            quote.setMarketCap(str);
            quote.month1Low = uc.l("ml", jSONObject);
            quote.month1High = uc.l("mh", jSONObject);
            quote.week52Low = uc.l("yl", jSONObject);
            quote.week52High = uc.l("yh", jSONObject);
            quote.callPrice = uc.l("cp", jSONObject);
            quote.e_price = uc.l("sp", jSONObject);
            quote.i_v = uc.l("iv", jSONObject);
            int i = 0;
            try {
                i = Integer.parseInt(jSONObject.getString("dte"));
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            quote.daysToExp = i;
            long j = 0;
            try {
                j = Long.parseLong(jSONObject.getString("isc"));
            } catch (Throwable th3) {
                th3.printStackTrace();
            }
            quote.isc = j;
            quote.egRatio = uc.l("eg", jSONObject);
            // calculate runs after every field has been set. The DispatchRunnable with code 17 is
            // then posted to the main thread with no delay, so UI work leaves this callback's
            // thread.
            quote.calculate();
            NavigationDispatcher.class.toString();
            NavigationDispatcher.class.toString();
            ExtendedApplication.instance.postOnMainThread(new DispatchRunnable(this, 17), 0L);
            NavigationDispatcher.class.toString();
            NavigationDispatcher.class.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kind 23 uses the group's overlay as its target.
     */
    public NavigationDispatcher(ViewGroup group) {
        this.kind = 23;
        this.target = group.getOverlay();
    }

    /**
     * Kind 16 uses the ML Kit component discovery service class as its target.
     */
    public NavigationDispatcher() {
        this.kind = 16;
        this.target = MlKitComponentDiscoveryService.class;
    }
}
