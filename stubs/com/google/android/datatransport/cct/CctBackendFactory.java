// Stand-in for com.google.android.datatransport.cct.CctBackendFactory (Google datatransport; no jar
// is served). Only library-internal branches name it: the backend factory class the transport
// registry creates by name from the discovery service's meta-data.
package com.google.android.datatransport.cct;

public class CctBackendFactory {

    public CctBackendFactory() {
    }
}
