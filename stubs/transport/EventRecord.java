// Stand-in for a library-internal type: datatransport EventInternal. Signatures only, as the code uses them.
package transport;

import camerainterop.DialogShowListener;

public class EventRecord {
    public DialogShowListener toBuilder() {
        return new DialogShowListener();
    }
}
