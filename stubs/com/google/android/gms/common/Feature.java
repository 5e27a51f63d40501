// Stand-in for com.google.android.gms.common.Feature (Google Play services; no jar is served): a
// named, versioned feature a Play service offers or a client needs.
package com.google.android.gms.common;

public final class Feature {

    private final String name;
    private final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public long getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return name + "(" + version + ")";
    }
}
