/*
 * Bundles several unrelated callbacks in one class, and the final type field picks what
 * createComponent builds and which camera quirk the second constructor looks up. isGooglePackage
 * and findMatchingSignature work as a pair. The first uses the package name and application flags
 * to decide whether every known signature may match or only the first one. The second compares the
 * package's sole signing certificate with those candidates.
 */
package app.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.util.Log;
import android.view.View;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import components.ComponentContainer;
import components.ComponentCreator;

import app.fingerprint.ErrorCallback;

import java.util.Set;

import graphics.Insets;

import modules.ModuleLoadResult;
import modules.ModuleLoader;
import modules.ModuleVersionSource;

import logging.LogSender;

import dependencies.DependencyMarker;
import dependencies.DependencySet;

import app.ui.support.LazyHolder;
import app.ui.support.ResultHolder;
import app.ui.support.ServiceFactory;
import app.ui.support.TransportRequest;

import services.ComponentRegistry;
import services.ContextProvider;

import viewcompat.OnApplyWindowInsetsListener;
import viewcompat.WindowInsetsCompat;

import camera.CameraQuirks;

public final class TypedFactory implements ModuleLoader, ComponentCreator, ErrorCallback, OnApplyWindowInsetsListener {
    public static TypedFactory instance;
    /**
     * Set once by either constructor. Values 4 and 5 select special components in createComponent,
     * 12 selects a quirk lookup, and any other value takes the default branches.
     */
    public final int type;

    // Prefers the remote module version and falls back to the local one.
    @Override
    public ModuleLoadResult selectModule(Context context, String moduleId, ModuleVersionSource versions) {
        // The local version is only queried when the remote one is 0. When both are 0, selection
        // keeps the ModuleLoadResult default.
        ModuleLoadResult r = new ModuleLoadResult();
        r.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        if (r.remoteVersion != 0) {
            r.selection = 1;
        } else {
            r.localVersion = versions.getLocalVersion(context, moduleId);
            if (r.localVersion != 0) {
                r.selection = -1;
            }
        }
        return r;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // The view's padding is replaced by the four edges of the insets for mask 7. The insets
        // are returned whole, so nothing is consumed here.
        Insets typeInsets = insets.impl.getInsets(7);
        v.setPadding(typeInsets.left, typeInsets.top, typeInsets.right, typeInsets.bottom);
        return insets;
    }

    @Override
    public void onError(Throwable error) {
    	error.getLocalizedMessage();
    }

    public TypedFactory(int type) {
        this.type = type;
    }

    @Override
    public Object createComponent(ComponentContainer container) {
        switch (this.type) {
        case 4:
            // Type 4 collects every DependencyMarker registered in the container into one
            // DependencySet.
            Set markers = container.setOf(DependencyMarker.class);
            return new DependencySet(markers);
        case 5:
            ComponentRegistry registry = (ComponentRegistry) container.get(ComponentRegistry.class);
            Class<LazyHolder> lhCls = LazyHolder.class;
            // LazyHolder.instance is shared static state, so it is created and used while holding
            // the LazyHolder class lock. The inner synchronized on the same class re-enters a lock
            // the thread already holds and does not block.
            synchronized (lhCls) {
                // Both required properties are always set, so this check never throws.
                byte b4 = (1 << 0) | (1 << 1);
                if (b4 != 3) {
                    StringBuilder sb = new StringBuilder();
                    if ((b4 & 1) == 0) {
                        sb.append(" enableFirelog");
                    }
                    if ((b4 & 2) == 0) {
                        sb.append(" firelogEventType");
                    }
                    throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
                }

                TransportRequest apiaryId = new TransportRequest();

                synchronized (lhCls) {
                    // The ServiceFactory is created only on the first type 5 call, and later calls
                    // reuse it.
                    if (LazyHolder.instance == null) {
                        ServiceFactory server = new ServiceFactory(0);
                        LazyHolder.instance = server;
                    }
                    ResultHolder iidToken = (ResultHolder) LazyHolder.instance.apply(apiaryId);
                }
            }
            return new LogSender();
        default:
            // Any type other than 4 or 5 wraps the container's Context.
            return new ContextProvider((Context) container.get(Context.class));
        }
    }

    public TypedFactory(CameraQuirks quirks, int type) {
        this.type = type;
        // Only type 12 fetches IncorrectJpegMetadataQuirk, and every other type asks whether
        // UseTorchAsFlashQuirk is present.
        switch (type) {
        case 12:
            IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) quirks.get(IncorrectJpegMetadataQuirk.class);
            return;
        default:
            quirks.contains(UseTorchAsFlashQuirk.class);
            return;
        }
    }

    // Store and Play services packages that are not system apps are only matched against the first known signature.
    public static final boolean isGooglePackage(PackageInfo info) {
        PackageInfo packageInfo;
        boolean checkAll;
        if (info != null) {
            if ("com.android.vending".equals(info.packageName) || "com.google.android.gms".equals(info.packageName)) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // checkAll stays true for every other package. For these two it is false when
                // applicationInfo is null or its flags share no bit with 129.
                checkAll = applicationInfo != null && (applicationInfo.flags & 129) != 0;
                packageInfo = info;
            } else {
                packageInfo = info;
                checkAll = true;
            }
        } else {
            packageInfo = null;
            checkAll = true;
        }
        // A null info returns false before packageInfo is used, and so do null signatures.
        // Otherwise the result is true only if findMatchingSignature finds a candidate.
        return info != null && packageInfo.signatures != null
                && (checkAll ? findMatchingSignature(packageInfo, KnownSignatures.ALL) : findMatchingSignature(packageInfo, KnownSignatures.ALL[0])) != null;
    }

    // Returns the candidate that equals the package's single signing certificate.
    public static final KnownSignature findMatchingSignature(PackageInfo packageInfo, KnownSignature... candidates) {
        if (packageInfo.signatures == null) {
            return null;
        }
        // Zero signatures also fail this check, so only exactly one certificate is ever compared.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        SignatureKey key = new SignatureKey(packageInfo.signatures[0].toByteArray());
        // Candidates are tried in order and the first that equals the key wins. An empty candidate
        // array yields null.
        for (int i = 0; i < candidates.length; i++) {
            if (candidates[i].equals(key)) {
                return candidates[i];
            }
        }
        return null;
    }
}
