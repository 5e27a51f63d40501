/*
 * Wraps one shared OkHttpClient for asynchronous HTTP calls whose results go to the callbacks
 * passed in. The static initializer builds that client with 10-second connect, read and write
 * timeouts. Each method either uses the client directly or derives a per-call client with
 * newBuilder, which keeps the shared client's connection pool and settings. get and getWithTimeout
 * send plain GETs. uploadFile sends a multipart POST with form fields, an optional JPEG image, and
 * Origin and Referer headers taken from user settings or the app environment.
 */
package hk.com.lanberel.manager;

import api.AppSession;
import app.callback.ResponseDispatcher;
import app.dispatch.TaggedHolder;
import hk.com.lanberel.ExtendedApplication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class HttpManager {
    public static final HttpManager INSTANCE;
    /**
     * Set once in the static initializer and used as the base for every derived client.
     */
    public OkHttpClient httpClient;

    static {
        HttpManager manager = new HttpManager();
        try {
            OkHttpClient.Builder referenceHttpClientBuilder = new OkHttpClient.Builder();
            referenceHttpClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
            referenceHttpClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
            referenceHttpClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
            manager.httpClient = referenceHttpClientBuilder.build();
        } catch (Throwable th) {
            // If building the configured client throws, a client with OkHttp's default timeouts is
            // used instead, so INSTANCE is always set.
            manager.httpClient = new OkHttpClient();
        }
        INSTANCE = manager;
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public final void get(String url, Callback responseDispatcher) {
        Request.Builder referor = new Request.Builder();
        referor.url(url);
        Request referencerequest = referor.build();
        // Throws NullPointerException if httpClient is null, before any request is queued.
        this.httpClient.getClass();
        // enqueue returns at once, and the callback later runs on an OkHttp worker thread.
        this.httpClient.newCall(referencerequest).enqueue(responseDispatcher);
    }

    /**
     * Derives a client with an 11 s connect timeout and a 5 s write timeout; the read timeout
     * stays at the shared client's 10 s. A fresh client is built on every call.
     */
    public final void getWithTimeout(String str, ResponseDispatcher responseDispatcher) {
        OkHttpClient newObject = this.httpClient;
        newObject.getClass();
        OkHttpClient.Builder referenceBuilder = newObject.newBuilder();
        referenceBuilder.connectTimeout(11000L, TimeUnit.MILLISECONDS);
        referenceBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
        OkHttpClient newHttpClient = referenceBuilder.build();
        Request.Builder referor = new Request.Builder();
        referor.url(str);
        Request autoRequest = referor.build();
        newHttpClient.newCall(autoRequest).enqueue(responseDispatcher);
    }

    /**
     * Builds the upload client, then a multipart form body from param plus an optional image, and
     * enqueues a POST. Each param value must be a String and is sent as UTF-8. It throws before
     * sending if param is null, if a value is not a String, or if param is empty and imageData is
     * null.
     */
    public final void uploadFile(String url, TaggedHolder responseDispatcher, byte[] imageData, HashMap param) {
        OkHttpClient baseClient = this.httpClient;
        baseClient.getClass();
        OkHttpClient.Builder baseBuilder = baseClient.newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        baseBuilder.connectTimeout(15L, unit);
        baseBuilder.readTimeout(15L, unit);
        baseBuilder.writeTimeout(15L, unit);
        baseBuilder.build();
        OkHttpClient uploadClient;

        // When this setting is on, the client gets the socket factory of an SSLContext initialised
        // with TrustAllCertificates, plus a TrustAllHostnameVerifier. If that setup throws, the
        // exception is printed and the client keeps the base TLS settings, with the same 15 s
        // timeouts.
        if (AppSession.instance.getUserSetting().POSANGFileUploadTrustAllEnabledAndroid()) {
            OkHttpClient client = this.httpClient;
            client.getClass();
            OkHttpClient.Builder trustAllBuilder = client.newBuilder();
            try {
                TrustManager[] trustManagers = {new TrustAllCertificates()};
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, trustManagers, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];

                if (socketFactory == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                }
                if (trustManager == null) {
                    throw new NullPointerException("trustManager == null");
                }
                trustAllBuilder.sslSocketFactory(socketFactory, trustManager);
                trustAllBuilder.hostnameVerifier(new TrustAllHostnameVerifier(0));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            TimeUnit trustAllUnit = TimeUnit.SECONDS;
            trustAllBuilder.connectTimeout(15L, trustAllUnit);
            trustAllBuilder.readTimeout(15L, trustAllUnit);
            trustAllBuilder.writeTimeout(15L, trustAllUnit);
            uploadClient = trustAllBuilder.build();
        } else {
            OkHttpClient client = this.httpClient;
            client.getClass();
            OkHttpClient.Builder defaultBuilder = client.newBuilder();
            defaultBuilder.connectTimeout(15L, unit);
            defaultBuilder.readTimeout(15L, unit);
            defaultBuilder.writeTimeout(15L, unit);
            uploadClient = defaultBuilder.build();
        }

        // A random UUID as the boundary makes a clash with the field values or the image bytes
        // unlikely.
        String boundary = UUID.randomUUID().toString();
        ArrayList<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Builder boundaryBytes = new MultipartBody.Builder(boundary);
        MediaType bodyType = MultipartBody.FORM;
        if (bodyType == null) {
            throw new NullPointerException("type == null");
        }
        if (!bodyType.type().equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + bodyType);
        }
        for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
            String key = (String) entry.getKey();
            byte[] valueBytes = ((String) entry.getValue()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            int length = valueBytes.length;
            long size = valueBytes.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // Form fields have no filename and a null media type, so they are sent as plain form
            // values.
            parts.add(MultipartBody.Part.createFormData(key, null, RequestBody.create(null, valueBytes)));
        }
        // The image goes in a part named "File", with file name File.jpg and the image/jpg type.
        if (imageData != null) {
            String fileName = "File".concat(".jpg");
            MediaType mediaType = JPEG_MEDIA_TYPE;
            int length = imageData.length;
            long size = imageData.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            parts.add(MultipartBody.Part.createFormData("File", fileName, RequestBody.create(mediaType, imageData)));
        }
        // Reached with no parts only when param is empty and imageData is null.
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        for (MultipartBody.Part part : parts) {
            boundaryBytes.addPart(part);
        }
        MultipartBody multipartBody = boundaryBytes.setType(bodyType).build();

        AppSession session = AppSession.instance;
        Request request;
        // A non-empty referer setting is used for both Origin and Referer. Otherwise environments
        // 1 and 2 use one fixed origin and environment 3 another, and any other environment leaves
        // request null.
        if (session.getUserSetting().POSANGFileUploadReferer() != null
                && !session.getUserSetting().POSANGFileUploadReferer().isEmpty()) {
            Request.Builder requestBuilder = new Request.Builder();
            String origin = session.getUserSetting().POSANGFileUploadReferer();
            requestBuilder.addHeader("Origin", origin);
            String referer = session.getUserSetting().POSANGFileUploadReferer();
            requestBuilder.addHeader("Referer", referer);
            requestBuilder.url(url);
            requestBuilder.method("POST", multipartBody);
            request = requestBuilder.build();
        } else if (ExtendedApplication.instance.environment != 2
                && ExtendedApplication.instance.environment != 1) {
            if (ExtendedApplication.instance.environment == 3) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.addHeader("Origin", "https://securities.broker.example/");
                requestBuilder.addHeader("Referer", "https://securities.broker.example/");
                requestBuilder.url(url);
                requestBuilder.method("POST", multipartBody);
                request = requestBuilder.build();
            } else {
                request = null;
            }
        } else {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Origin", "https://securitiesuat.broker.example/");
            requestBuilder.addHeader("Referer", "https://securitiesuat.broker.example/");
            requestBuilder.url(url);
            requestBuilder.method("POST", multipartBody);
            request = requestBuilder.build();
        }

        uploadClient.newCall(request).enqueue(responseDispatcher);
    }

    /**
     * Media type of the image part. It is read only inside uploadFile, so declaring it after the
     * static initializer does not matter.
     */
    public static final MediaType JPEG_MEDIA_TYPE = MediaType.get("image/jpg");
}
