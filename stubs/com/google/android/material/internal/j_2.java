// Stand-in for a library-internal type (obfuscated; a callback interface app.obvanor.NavigationDispatcher
// implements, none of whose methods the code calls). Signatures only.
package com.google.android.material.internal;

public interface j_2 {
}
