/*
 * Builds a request packet whose content is an XMLRequestMessage written as XML with the Simple XML
 * Persister. When a current key is set, the XML is padded with spaces to a multiple of 8 bytes and
 * encrypted. serialize sets byteContent and then builds the header.
 */
package api;

import hk.com.lanberel.xml.XMLRequestMessage;

import java.io.ByteArrayOutputStream;

import app.util.NumberFormatUtil;

import org.simpleframework.xml.core.Persister;

public final class XmlPacket extends PriceSubscription
{
    /**
     * Shared by all instances and created by the first constructor call.
     */
    public static Persister serializer;

    public final XMLRequestMessage requestMessage;

    public XmlPacket()
    {
      if (serializer == null)
        serializer = new Persister();
      requestMessage = new XMLRequestMessage();
    }

    @Override
    public final boolean serialize()
    {
      try
      {
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        serializer.write(this.requestMessage, localByteArrayOutputStream);
        String content = localByteArrayOutputStream.toString("UTF-8");

        // The key only decides whether to encrypt here; a null key counts as empty.
        String encryptionKey = AppSession.settings2.currentKey();
        
        if (encryptionKey == null) encryptionKey = "";

        if (!encryptionKey.equals("")) {
          // pad with spaces to a multiple of 8 bytes before encrypting
          int padding = 8 - localByteArrayOutputStream.size() % 8;
          for (int i = 0; i < padding; ++i)
            localByteArrayOutputStream.write(32);

          byte[] contentBytes = localByteArrayOutputStream.toByteArray();
          this.byteContent = contentBytes;
          int size=this.byteContent.length;

          this.byteContent = NumberFormatUtil.encrypt(contentBytes);
        } else {
          this.byteContent = localByteArrayOutputStream.toByteArray();
        }localByteArrayOutputStream.close();

        buildHeader();
        return true;
      } catch (Throwable e) {
        e.printStackTrace(); }
      // Reached only when serialization or encryption threw.
      return false;
    }

    public XMLRequestMessage getRequestMessage() {
      return this.requestMessage;
    }

    /** An XML request has a single form, so the packet itself is what gets sent. */
    @Override
    public PriceSubscription copy() {
      // A copy shares this packet and its request message with the original.
      return this;
    }
}
