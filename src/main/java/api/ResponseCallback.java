package api;

import hk.com.lanberel.xml.model.XMLApiResponseMessage;

/**
 * A screen that takes trading server replies. AppSession calls it on the main thread with the
 * request the reply answers (null for a message the server pushed on its own, such as an order
 * notification), the reply read into its model class, and the reply's msgnum (-1 when it has
 * none). A screen tells replies apart by their model class.
 */
public interface ResponseCallback {

    void onResponse(XmlPacket request, XMLApiResponseMessage response, int msgnum);

    /**
     * The connection dropped or a request timed out while this screen waited for a reply, so no
     * reply will come.
     */
    default void onRequestFailed() {
    }
}
