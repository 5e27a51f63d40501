/*
 * Keeps one plain TCP or TLS connection to a trade server and runs a loop that writes queued
 * PriceSubscription packets and reads replies framed by a 4-byte length, handing each reply to
 * subclass callbacks. sendMessage adds to the synchronized messageQueue and, when not connected
 * and no worker is alive, starts a worker thread that runs connect2. connect2 opens the socket,
 * calls onConnected and then runs run() on that same thread until the session ends. The caller
 * threads and the worker share connected, messageQueue, the socket and its streams. disconnect
 * clears this state, and resetConnection also reports a code to onDisconnected: 0 for unexpected
 * errors, 1 for I/O errors, 2 for timeouts, bad lengths and end of stream, and 3 for a failed
 * connect.
 */
package api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.xml.XMLRequestMessage;
import app.logging.GlobalLogger;
import security.HostnameVerifierImpl;
import app.util.TrustManagers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

public abstract class SocketConnection implements Runnable {
    /**
     * Milliseconds the run loop sleeps after each write-and-read pass.
     */
    public int threadSleepTime;
    public boolean sslEnabled;

	/**
	 * Epoch milliseconds of the last write and the last read; they are set an hour ahead on
	 * construction and on disconnect, and an hour behind by resetConnection.
	 */
	public long lastUpStreamTime, lastDownStreamTime;
	public long byteReceived;
	public long msgReceived;

	public String tradeDomain;
	/**
	 * automaticTimeout and soTimeout are in seconds and are multiplied by 1000 where used;
	 * savedSoTimeout holds the socket timeout in milliseconds that readHeader restores.
	 */
	public int port, automaticTimeout, soTimeout, savedSoTimeout;

	public boolean connected;
	/**
	 * Holds PriceSubscription objects in send order; every disconnect swaps in a new empty list,
	 * so messages not yet written are dropped.
	 */
	public List messageQueue;
	/**
	 * The thread started by sendMessage that runs connect2 and then the run loop; disconnect
	 * interrupts it.
	 */
	public Thread workerThread;
	public Socket socket;
	public BufferedInputStream inputStream;
	public BufferedOutputStream outputStream;

    /**
     * Builds the message, a blank line, one stack frame per line and a closing blank line; a null
     * throwable makes getMessage throw, which returns the fixed text instead.
     */
    public static String formatThrowable(Throwable ex) {
        try {
            StringBuilder exceptionStrBuilder = new StringBuilder();
            exceptionStrBuilder.append(ex.getMessage()).append("\n").append("\n");
            for (StackTraceElement s:ex.getStackTrace()) {
                exceptionStrBuilder.append(s.toString()).append("\n");
            }
            exceptionStrBuilder.append("\n");
            return exceptionStrBuilder.toString();
        }
        catch (Throwable ex1) {
            return "Exception Found !";
        }
    }

    public SocketConnection()
    {
        this.threadSleepTime = 300;
        this.sslEnabled = false;

        new Handler(Looper.getMainLooper());
        this.lastUpStreamTime = 0L;
        this.lastDownStreamTime = 0L;

        this.byteReceived = 0;
        this.msgReceived = 0;

        this.tradeDomain = "pns7.tradeserver.example";
        this.port = 18011;
        this.automaticTimeout = 0;
        this.soTimeout = 0;
        // With soTimeout at 0, connect2 leaves the socket read timeout unset.
        this.savedSoTimeout = soTimeout;
        this.connected = false;
        this.messageQueue = null;

        this.socket = null;
        this.inputStream = null;
        this.outputStream = null;
        // Synchronized because sendMessage adds on caller threads while the worker removes in run.
        this.messageQueue = Collections.synchronizedList(new ArrayList());

		List list2ndMessage = Collections.synchronizedList(new ArrayList());

        // Both timestamps start one hour in the future.
        this.lastUpStreamTime = System.currentTimeMillis() + (3600*1000);
		this.lastDownStreamTime = System.currentTimeMillis() + (3600*1000);
	}

    /**
     * Same 15000 ms that connect2 passes as the connect timeout for plain sockets.
     */
    public static int getINITIAL_CONNECTION_TIMEOUT() {
        return 15000;
    }

    /**
     * Called on the worker thread after the streams are open and just before the run loop starts.
     */
    public abstract void onConnected();

    /**
     * Receives the reset code given to resetConnection.
     */
    public abstract void onDisconnected(int paramInt);

    /**
     * Gets the message length and the shared receive buffer, which can be longer than the message
     * and is reused for the next read, so data must be copied out before returning.
     */
    public abstract void onMessageReceived(int paramInt, byte[] paramArrayOfByte);

    /**
     * Returns true at once if already connected; otherwise it blocks through the whole session,
     * because it calls run() directly and returns true only after the loop ends. It is
     * synchronized, so a second call waits until that session is over; any failure while
     * connecting resets with code 3 and returns false.
     */
    public synchronized boolean connect2() {
        if (connected)
            return true;

        Looper looper = Looper.getMainLooper();
        Thread thread = looper.getThread();
        thread = Thread.currentThread();

        try {
            SslSocketFactory sslContext = null;
            if (sslEnabled) {
                TrustManager[] trustManagerArray;
                // A domain-specific trust manager is used only when the analytics flag is set and
                // tradeDomain contains one of the trusted domain entries; otherwise the default
                // factory is used.
                if (ExtendedApplication.isAnalyticsEnabled) {
                    for ( String domainName : ExtendedApplication.trustedDomains) {
                        if (tradeDomain.contains(domainName)) {
                            trustManagerArray = new TrustManager[]{TrustManagers.createTrustManager(tradeDomain)};
                            sslContext = new SslSocketFactory(trustManagerArray);
                            break;
                        }
                    }
                }

                if (sslContext == null)
                    sslContext = new SslSocketFactory();

                socket = (SSLSocket) sslContext.createSocket(
                        new Socket(), tradeDomain, port, true);

                SSLSocket sslSocket = (SSLSocket) socket;
                // The handshake runs explicitly so the hostname check can inspect the session
                // before any data is sent; a failed check throws SSLException, which ends in reset
                // code 3.
                sslSocket.startHandshake();

                if (! new HostnameVerifierImpl().verify(tradeDomain, ((SSLSocket) socket).getSession()))
                    throw new SSLException("Verifiy Host Failed : " + tradeDomain + " "+port);
            }
            else {
                socket = new Socket();
                // Plain sockets connect with a 15-second limit.
                socket.connect(new InetSocketAddress(tradeDomain, port), 15000);
            }

            inputStream = new BufferedInputStream(socket.getInputStream());
            outputStream = new BufferedOutputStream(socket.getOutputStream());

            // soTimeout is in seconds, for example 30 becomes 30000 ms; 0 leaves reads with no
            // timeout.
            if (soTimeout > 0) {
                socket.setSoTimeout(soTimeout * 1000);
            }

            // connected must be true before run(), because the loop runs only while it holds.
            this.connected = true;
            onConnected();

            run();

            return true;
        } catch (Throwable e) {
            if (e instanceof SSLException) {
                e.toString();

                GlobalLogger aGlobal = GlobalLogger.getAGlobal();
                formatThrowable(e);

                e.printStackTrace();
            } else {
                e.toString();

                GlobalLogger aGlobal = GlobalLogger.getAGlobal();
                formatThrowable(e);

                e.printStackTrace();
            }
        }

        // Reached only when the try block threw, since success returns above.
        resetConnection(3);
        return false;
    }

    /**
     * Runs disconnect and then onDisconnected, swallowing any error from either, and finally moves
     * both timestamps an hour into the past, overriding the future values disconnect set.
     */
    public final void resetConnection(int disconnectionType) {
        try {
            GlobalLogger aGlobal = GlobalLogger.getAGlobal();

            disconnect();
            this.messageQueue = Collections.synchronizedList(new ArrayList());
            List list = Collections.synchronizedList(new ArrayList());

            onDisconnected(disconnectionType);
        } catch (Throwable e) {
        }

        this.lastUpStreamTime = (System.currentTimeMillis() - (3600 * 1000));
        this.lastDownStreamTime = (System.currentTimeMillis() - (3600 * 1000));
    }

    /**
     * Clears connected first so the run loop stops at its next check, then drops the queue,
     * interrupts the worker and closes the socket and streams. Each step has its own try, so a
     * null worker or socket fails only that step; when called from inside run, the worker
     * interrupts its own thread.
     */
    public boolean disconnect() {
        try {
            this.lastUpStreamTime = (System.currentTimeMillis() + (3600 * 1000));
            this.lastDownStreamTime = (System.currentTimeMillis() + (3600 * 1000));
            this.connected = false;
            this.messageQueue = Collections.synchronizedList(new ArrayList());
            List list = Collections.synchronizedList(new ArrayList());

            try {
                workerThread.interrupt();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                this.socket.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                this.inputStream.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            try {
                this.outputStream.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return true;
        } catch (Throwable e) {

            GlobalLogger aGlobal = GlobalLogger.getAGlobal();
            formatThrowable(e);

            e.printStackTrace();
        }

        return false;
    }

    public long getByteReceived() {
        return byteReceived;
    }

    /**
     * For example, tradeDomain "host" and port 18011 give "host:18011".
     */
    public String getDefaultTradeServerAddress() {
        return tradeDomain + ":" + port;
    }

    public long getLastDownStreamTime() {
        return lastDownStreamTime;
    }

    public long getLastUpStreamTime() {
        return lastUpStreamTime;
    }

    public long getMsgReceived() {
        return msgReceived;
    }

    public String getTradeDomain() {
        return tradeDomain;
    }

    /**
     * The message is always queued, even before a connection exists; the new worker sends it once
     * connect2 reaches run, and a failed connect drops it when the queue is replaced.
     */
    public void sendMessage(PriceSubscription subscription) {

        if (getClass().toString().contains("ManagerV2") ) {
            boolean connected = isConnected();
        }

        // Starts a worker only when disconnected and no earlier worker is still alive, so repeated
        // sends during a connect do not start parallel connects.
        if (!isConnected() && (workerThread == null || !workerThread.isAlive())) {
            final Thread thread1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    connect2();
                }
            });

            workerThread = thread1;
            thread1.start();
        }

        if (getClass().toString().contains("ManagerV2") ) {
            int size = messageQueue.size();
        }

        messageQueue.add(subscription);

        if (getClass().toString().contains("ManagerV2")) {
            int size = messageQueue.size();
        }
    }

    /**
     * Seconds to wait for a reply after writing a message that has no timeout of its own.
     */
    public void setAutomaticTimeout(int paramInt) {
        automaticTimeout = paramInt;
    }

    public void setShouldSSLSupported(boolean support)
    {
        this.sslEnabled = support;
    }

    /**
     * Seconds; takes effect only at the next connect2.
     */
    public void setSoTimeout(int paramInt) {
        soTimeout = paramInt;
    }

    public void setThreadSleepTime(int paramInt) {
        threadSleepTime = paramInt;
    }

    // Reads the 4-byte length header; returns null if no byte arrives within 100 ms.
    public final byte[] readHeader() throws IOException {
        try {
            // Saves the current timeout so the 100 ms probe can be undone; every return path
            // restores it.
            savedSoTimeout = socket.getSoTimeout();

            socket.setSoTimeout(100);
        } catch (SocketException e) {
            socket.setSoTimeout(savedSoTimeout);
            return null;
        }
        byte[] header = new byte[4];

        try {
            // Only the first byte is read under the 100 ms limit, so a missing header returns null
            // quickly.
            header[0] = (byte) inputStream.read();
        } catch (SocketTimeoutException e) {
            socket.setSoTimeout(savedSoTimeout);
            return null;
        }

        try {
            // The other three bytes wait under the restored timeout, since a header that has
            // started must be read in full.
            socket.setSoTimeout(savedSoTimeout);
            header[1] = (byte) inputStream.read();
            header[2] = (byte) inputStream.read();
            header[3] = (byte) inputStream.read();
            return header;
        } catch (Throwable e) {
            socket.setSoTimeout(savedSoTimeout);
            // Other errors restore the timeout and propagate, which ends the run loop.
            throw e;
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Doubles the length but caps it at required, and does the math in long so a large buffer
     * cannot overflow int; for example, 256000 with required 600000 gives 512000, and a second
     * call gives 600000.
     */
    private static byte[] growReceiveBuffer(byte[] buffer, int required) {
        long grown = Math.max(1L, (long) buffer.length * 2);
        return Arrays.copyOf(buffer, (int) Math.min(grown, required));
    }

    @Override
    public final void run() {
        try { //impl the java Runnable to wait the messages to be sent and receipt the message
            long curTime = 0;
            // Default receive buffer of 256000 bytes.
            byte[] receiveBuffer = new byte[256000];
            byte[] messageLength = new byte[4];

            while (connected) {
                String logInfo = String.format("Number of Message To Write : %d ", 0);
                GlobalLogger aGlobal = GlobalLogger.getAGlobal();

                // longest reply timeout among the messages written in this pass
                int lastMsgTime = 0;
                while (messageQueue.size() > 0) {
                    // Removes from the front, so messages go out in the order they were queued.
                    PriceSubscription priceSubscription = (PriceSubscription) messageQueue.remove(0);

                    logInfo = String.format("Writing Message With Length Started : %d ", priceSubscription.getByteContent().length);
                    aGlobal = GlobalLogger.getAGlobal();

                    // The header is rebuilt just before it is written.
                    priceSubscription.buildHeader();

                    int timeoutVal = 0;
                    outputStream.write(priceSubscription.getByteHeader());
                    outputStream.write(priceSubscription.getByteContent());

                    int messageLengthInt = priceSubscription.getByteContent().length;
                    if (messageLengthInt > 0) {
                        String messageStr = null;

                        messageStr = new String(priceSubscription.getByteContent(), 0, messageLengthInt);
                        if (messageStr.startsWith("J")) {
                        }
                    }

                    lastUpStreamTime = System.currentTimeMillis();

                    logInfo = String.format("Writing Message With Length Completed : %d ", priceSubscription.getByteContent().length);
                    aGlobal = GlobalLogger.getAGlobal();

                    // A message's own timeout takes precedence over automaticTimeout; for example,
                    // 5 seconds gives 5000 ms even when automaticTimeout is 30.
                    if (priceSubscription.getMessageTimeout() > 0)
                        timeoutVal = priceSubscription.getMessageTimeout() * 1000;
                    else {
                        timeoutVal = automaticTimeout * 1000;
                    }

                    // Keeps the largest timeout of this pass; messages with 5 s and 10 s leave
                    // lastMsgTime at 10000.
                    if (timeoutVal > 0 && timeoutVal > lastMsgTime) {
                        lastMsgTime = timeoutVal;
                    }

                    // The deadline is counted from the last message written.
                    if (lastMsgTime > 0) {
                        curTime = System.currentTimeMillis();
                    }

                    try {
                        XMLRequestMessage msg = ((XmlPacket) priceSubscription).getRequestMessage();
                        String request_Code = msg.a_type;
                    } catch (Throwable t) {
                    }

                }

                outputStream.flush();

                aGlobal = GlobalLogger.getAGlobal();

                // With SSL, the next header is probed through readHeader with its 100 ms wait;
                // plain sockets instead loop while at least 4 bytes are already buffered.
                if (sslEnabled)
                    messageLength =  readHeader();

                while ((inputStream.available() >= 4) || ((sslEnabled) && (messageLength != null)) ) {
                    int messageLengthInt = 0;
                    int ret = 0;

                    try {
                        logInfo = String.format("Number of byte waiting to Read Started : %d ", inputStream.available());
                        aGlobal = GlobalLogger.getAGlobal();

                        // Plain sockets read the header here; with SSL it was already read by
                        // readHeader, so it is read here only when messageLength is null.
                        if (!sslEnabled) {
                            inputStream.read(messageLength, 0, 4);
                        } else if (messageLength == null) {
                            messageLength = new byte[4];
                            inputStream.read(messageLength, 0, 4);
                        }

                        logInfo = String.format("Number of byte waiting to Read Completed : %d ", inputStream.available());
                        aGlobal = GlobalLogger.getAGlobal();
                    } catch (SocketTimeoutException e) {

                        GlobalLogger aGlobal1 = GlobalLogger.getAGlobal();
                        formatThrowable(e);

                        resetConnection(2);
                        return;
                    }

                    String messageLengthStr = new String(messageLength, "UTF-8");

                    // Only the first frame after a write is checked: a reply later than the
                    // deadline resets with code 2, and otherwise the deadline is cleared. With
                    // 10000 ms, a reply 12 seconds after the write resets.
                    if (lastMsgTime > 0) {
                        if (System.currentTimeMillis() - curTime > lastMsgTime) {
                            resetConnection(2);
                            return;
                        }

                        lastMsgTime = 0;
                    }

                    // little-endian message length
                    if (messageLength != null)
                        messageLengthInt = (messageLength[0] & 0xFF) + ((int)((messageLength[1] & 0xFF) << 8)) + ((int)((messageLength[2] & 0xFF) << 16)) + ((int)((messageLength[3] & 0xFF) << 24));

                    // A top byte of 0x80 or more makes the sum negative, which is treated as a
                    // broken frame.
                    if (messageLengthInt < 0) {
                        resetConnection(2);
                        return;
                    }

                    // messages larger than the default buffer grow it as their bytes arrive
                    if (messageLengthInt <= 256000 && receiveBuffer.length > 256000) {
                        // After a large message, the buffer returns to its default size once a
                        // message fits in it.
                        receiveBuffer = new byte[256000];
                    }

                    try {
                        logInfo = String.format("Read Message Content with Length Started : %d ", inputStream.available());
                        aGlobal = GlobalLogger.getAGlobal();

                        // The first read can return fewer bytes than requested; the loop below
                        // reads the rest.
                        ret = inputStream.read(receiveBuffer, 0, Math.min(messageLengthInt, receiveBuffer.length));

                        logInfo = String.format("Read Message Content with Length Completed : %d ", inputStream.available());
                        aGlobal = GlobalLogger.getAGlobal();
                    } catch (SocketTimeoutException e) {

                        GlobalLogger aGlobal1 = GlobalLogger.getAGlobal();
                        formatThrowable(e);

                        resetConnection(2);
                        // break rather than return: resetConnection has already cleared connected,
                        // so the outer loop ends after this pass.
                        break;
                    }

                    if (ret == -1) {
                        resetConnection(2);
                        return;
                    }
                    lastDownStreamTime = System.currentTimeMillis();


                    // Reads until the whole message is in the buffer, growing it whenever it is
                    // full; a 600000-byte message fills 256000, grows to 512000, then to 600000.
                    while (ret < messageLengthInt) {
                        int n;

                        if (ret >= receiveBuffer.length) {
                            receiveBuffer = growReceiveBuffer(receiveBuffer, messageLengthInt);
                        }

                        try {
                            // Asks only for the bytes still missing within the current buffer
                            // size.
                            n = inputStream.read(receiveBuffer, ret, Math.min(messageLengthInt, receiveBuffer.length) - ret);
                        } catch (SocketTimeoutException e) {

                            GlobalLogger aGlobal1 = GlobalLogger.getAGlobal();
                            formatThrowable(e);

                            resetConnection(2);
                            return;
                        }

                        if (n == -1) {
                            resetConnection(2);
                            return;
                        }
                        lastDownStreamTime = System.currentTimeMillis();
                        ret += n;
                    }

                    ++msgReceived;
                    try {
                        // A callback error is logged and the connection stays open.
                        onMessageReceived(messageLengthInt, receiveBuffer);
                    } catch (Throwable t) {

                        GlobalLogger aGlobal1 = GlobalLogger.getAGlobal();
                        formatThrowable(t);

                        t.printStackTrace();
                    }

                    // Counts the 4 header bytes as well as the content.
                    byteReceived += (messageLengthInt + 4);
                    if (sslEnabled)
                        messageLength =  readHeader();
                }

                // If no reply frame arrived since the writes and the deadline has passed, the
                // connection is reset.
                if (lastMsgTime > 0 && System.currentTimeMillis() - curTime > lastMsgTime) {
                    resetConnection(2);
                    return;
                }
                // An interrupt from disconnect wakes this sleep with InterruptedException, handled
                // below.
                Thread.sleep(threadSleepTime);
            }
        } catch (IOException ex) {


            GlobalLogger aGlobal = GlobalLogger.getAGlobal();
            formatThrowable(ex);

            // If disconnect has already cleared connected, for example by closing the streams, no
            // second reset or callback happens.
            if (this.connected) {
                resetConnection(1);
                ex.printStackTrace();
            }
            Log.e("Connection", "Connection_S : " + formatThrowable(ex));
        } catch (Throwable ex) {
            GlobalLogger aGlobal = GlobalLogger.getAGlobal();
            formatThrowable(ex);

            boolean flag = ex instanceof InterruptedException;

            // Every other throwable, including InterruptedException, resets with code 0.
            resetConnection(0);
            ex.printStackTrace();
        }
    }
}
