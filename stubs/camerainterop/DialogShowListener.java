// Stand-in for a library-internal type: datatransport EventInternal.Builder. Signatures only, as the code uses them.
package camerainterop;

import transport.EventRecord;

public class DialogShowListener {
    public DialogShowListener put(Object key, Object value) {
        return this;
    }

    public EventRecord build() {
        return new EventRecord();
    }
}
