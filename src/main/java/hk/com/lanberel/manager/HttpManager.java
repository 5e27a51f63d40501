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

import qb.b0_2;
import qb.c0_2;
import qb.d0_2;
import qb.e0_2;
import qb.f_2;
import qb.u_2;
import qb.v_2;
import qb.w_2;
import qb.x_2;
import qb.y_2;

public final class HttpManager {
    public static final HttpManager INSTANCE;
    public y_2 httpClient;

    static {
        HttpManager manager = new HttpManager();
        try {
            x_2 referenceHttpClientBuilder = new x_2();
            referenceHttpClientBuilder.a(10L, TimeUnit.SECONDS);
            referenceHttpClientBuilder.x = rb.c_2.d(10L, TimeUnit.SECONDS);
            referenceHttpClientBuilder.b(10L, TimeUnit.SECONDS);
            manager.httpClient = new y_2(referenceHttpClientBuilder);
        } catch (Throwable th) {
            manager.httpClient = new y_2();
        }
        INSTANCE = manager;
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public final void get(String url, f_2 responseDispatcher) {
        c0_2 referor = new c0_2();
        referor.e(url);
        d0_2 referencerequest = referor.a();
        this.httpClient.getClass();
        b0_2.c(this.httpClient, referencerequest).a(responseDispatcher);
    }

    public final void getWithTimeout(String str, ResponseDispatcher responseDispatcher) {
        y_2 newObject = this.httpClient;
        newObject.getClass();
        x_2 referenceBuilder = new x_2(newObject);
        referenceBuilder.a(11000L, TimeUnit.MILLISECONDS);
        referenceBuilder.b(5000L, TimeUnit.MILLISECONDS);
        y_2 newHttpClient = new y_2(referenceBuilder);
        c0_2 referor = new c0_2();
        referor.e(str);
        d0_2 autoRequest = referor.a();
        b0_2.c(newHttpClient, autoRequest).a(responseDispatcher);
    }

    public final void uploadFile(String url, TaggedHolder responseDispatcher, byte[] imageData, HashMap param) {
        y_2 baseClient = this.httpClient;
        baseClient.getClass();
        x_2 baseBuilder = new x_2(baseClient);
        TimeUnit unit = TimeUnit.SECONDS;
        baseBuilder.a(15L, unit);
        baseBuilder.x = rb.c_2.d(15L, unit);
        baseBuilder.b(15L, unit);
        new y_2(baseBuilder);
        y_2 uploadClient;

        if (AppSession.instance.getUserSetting().POSANGFileUploadTrustAllEnabledAndroid()) {
            y_2 client = this.httpClient;
            client.getClass();
            x_2 trustAllBuilder = new x_2(client);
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
                trustAllBuilder.k = socketFactory;
                trustAllBuilder.l = xb.g_2.get().c(trustManager);
                trustAllBuilder.m = new TrustAllHostnameVerifier(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            TimeUnit trustAllUnit = TimeUnit.SECONDS;
            trustAllBuilder.a(15L, trustAllUnit);
            trustAllBuilder.x = rb.c_2.d(15L, trustAllUnit);
            trustAllBuilder.b(15L, trustAllUnit);
            uploadClient = new y_2(trustAllBuilder);
        } else {
            y_2 client = this.httpClient;
            client.getClass();
            x_2 defaultBuilder = new x_2(client);
            defaultBuilder.a(15L, unit);
            defaultBuilder.x = rb.c_2.d(15L, unit);
            defaultBuilder.b(15L, unit);
            uploadClient = new y_2(defaultBuilder);
        }

        String boundary = UUID.randomUUID().toString();
        ArrayList parts = new ArrayList<>();
        okio.j_2 boundaryBytes = okio.j_2.f(boundary);
        u_2 bodyType = w_2.e;
        if (bodyType == null) {
            throw new NullPointerException("type == null");
        }
        if (!bodyType.b.equals("multipart")) {
            throw new IllegalArgumentException("multipart != " + bodyType);
        }
        for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
            String key = (String) entry.getKey();
            byte[] valueBytes = ((String) entry.getValue()).getBytes(rb.c_2.i);
            int length = valueBytes.length;
            long size = valueBytes.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            parts.add(v_2.a(key, null, new e0_2(null, length, valueBytes)));
        }
        if (imageData != null) {
            String fileName = "File".concat(".jpg");
            u_2 mediaType = JPEG_MEDIA_TYPE;
            int length = imageData.length;
            long size = imageData.length;
            long offset = 0;
            long byteCount = length;
            byte[] bArr = rb.c_2.a;
            if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            parts.add(v_2.a("File", fileName, new e0_2(mediaType, length, imageData)));
        }
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        w_2 multipartBody = new w_2(boundaryBytes, parts);

        AppSession session = AppSession.instance;
        d0_2 request;
        if (session.getUserSetting().POSANGFileUploadReferer() != null
                && !session.getUserSetting().POSANGFileUploadReferer().isEmpty()) {
            c0_2 requestBuilder = new c0_2();
            String origin = session.getUserSetting().POSANGFileUploadReferer();
            o.g_2 originHeaders = requestBuilder.c;
            originHeaders.getClass();
            o.g_2.f("Origin", origin);
            originHeaders.c("Origin", origin);
            String referer = session.getUserSetting().POSANGFileUploadReferer();
            o.g_2 refererHeaders = requestBuilder.c;
            refererHeaders.getClass();
            o.g_2.f("Referer", referer);
            refererHeaders.c("Referer", referer);
            requestBuilder.e(url);
            requestBuilder.c("POST", multipartBody);
            request = requestBuilder.a();
        } else if (ExtendedApplication.instance.environment != 2
                && ExtendedApplication.instance.environment != 1) {
            if (ExtendedApplication.instance.environment == 3) {
                c0_2 requestBuilder = new c0_2();
                o.g_2 originHeaders = requestBuilder.c;
                originHeaders.getClass();
                o.g_2.f("Origin", "https://securities.broker.example/");
                originHeaders.c("Origin", "https://securities.broker.example/");
                o.g_2 refererHeaders = requestBuilder.c;
                refererHeaders.getClass();
                o.g_2.f("Referer", "https://securities.broker.example/");
                refererHeaders.c("Referer", "https://securities.broker.example/");
                requestBuilder.e(url);
                requestBuilder.c("POST", multipartBody);
                request = requestBuilder.a();
            } else {
                request = null;
            }
        } else {
            c0_2 requestBuilder = new c0_2();
            o.g_2 originHeaders = requestBuilder.c;
            originHeaders.getClass();
            o.g_2.f("Origin", "https://securitiesuat.broker.example/");
            originHeaders.c("Origin", "https://securitiesuat.broker.example/");
            o.g_2 refererHeaders = requestBuilder.c;
            refererHeaders.getClass();
            o.g_2.f("Referer", "https://securitiesuat.broker.example/");
            refererHeaders.c("Referer", "https://securitiesuat.broker.example/");
            requestBuilder.e(url);
            requestBuilder.c("POST", multipartBody);
            request = requestBuilder.a();
        }

        b0_2.c(uploadClient, request).a(responseDispatcher);
    }

    public static final u_2 JPEG_MEDIA_TYPE = u_2.a("image/jpg");
}
