/*
 * Turns each camera frame into a barcode scan and hands the first decoded value back to the
 * scanning activity. analyze converts a JPEG or YUV_420_888 frame into an InputImage and records
 * an image-construction metrics event at most every 30 seconds. It then submits the image to the
 * activity's barcodeScanner while holding that scanner's lock. The detection task is chained
 * through a ResponseHandler into a second task whose main-thread listeners take the barcodes, a
 * failure or the frame wrapper. onSuccess runs on a fresh BarcodeAnalyzer that shares the same
 * activity; it broadcasts the first barcode's raw value and finishes the activity.
 */
package app.market.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.appcompat.widget.e4_2;
import androidx.media.k_2;

import app.AppContext;
import app.camera.compat.ResponseHandler;
import app.dispatch.TaggedHolder;
import logging.EventType;
import app.mapping.ImageEventData;
import app.mapping.ImageFormat;
import app.mapping.ImageMetrics;
import app.mapping.ImageMetricsKey;
import app.mapping.ImageMetricsRecorder;
import app.mapping.ImageSource;

import barcode.Barcode;

import cache.LazyInstanceMap;

import com.google.android.material.search.b_2;
import com.google.mlkit.vision.barcode.internal.zzh;

import common.ModelIdProvider;
import common.Preconditions;

import detection.DetectTask;
import detection.JpegSupport;

import errors.MlKitException;

import app.background.BackgroundExecutor;

import hk.com.lanberel.ui.view.MLKitBarcodeScannerActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.ClickListenerFactory;

import logging.LogBuilder;

import support.ImageAnalyzer;
import support.QuoteDelayTask;

import tasks.CompletableTask;
import tasks.ListenerEntry;
import tasks.ResultListener;
import tasks.Task;
import tasks.TaskExecutors;

import threads.MainThreadExecutor;

import vision.InputImage;

/**
 * One class serves both as the per-frame analyzer and as the success listener for the scan task,
 * and both roles reach back to the same activity.
 */
public final class BarcodeAnalyzer implements ResultListener, ImageAnalyzer {
    /**
     * Supplies barcodeScanner for detection, and is the target of the result broadcast and the
     * finish() call.
     */
    public final MLKitBarcodeScannerActivity activity;

    public BarcodeAnalyzer(MLKitBarcodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void analyze(QuoteDelayTask quoteDelayTaskNativeReturn) {
        Image image = quoteDelayTaskNativeReturn.getImage();
        // A wrapper without an image is closed right away, so the frame is released and no
        // conversion, metrics or detection work happens.
        if (image == null) {
            quoteDelayTaskNativeReturn.close();
            return;
        }
        int rotationDegrees = quoteDelayTaskNativeReturn.getImageInfo().getRotationDegrees();
        // Start of the construction timing: the interval logged later covers conversion and the
        // metrics lookup, not detection.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        InputImage.checkRotation(rotationDegrees);
        // Precondition: the frame must be JPEG (256) or YUV_420_888 (35), otherwise checkArgument
        // fails before any detection starts.
        Preconditions.checkArgument("Only JPEG and YUV_420_888 are supported now", image.getFormat() == 256 || image.getFormat() == 35);
        Image.Plane[] planes = image.getPlanes();
        InputImage inputImage;
        int byteCount;
        // JPEG path: the single plane is decoded into a Bitmap and rotated upright, so the
        // InputImage carries no separate rotation, and byteCount is the compressed size taken from
        // the plane's limit.
        if (image.getFormat() == 256) {
            byteCount = image.getPlanes()[0].getBuffer().limit();
            JpegSupport.getInstance();
            Preconditions.checkArgument("Only JPEG is supported now", image.getFormat() == 256);
            Image.Plane[] jpegPlanes = image.getPlanes();
            if (jpegPlanes == null || jpegPlanes.length != 1) {
                throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
            }
            ByteBuffer buffer = jpegPlanes[0].getBuffer();
            ((Buffer) buffer).rewind();
            // The rewind above makes the copy start at byte 0 even if the buffer's position was
            // moved earlier, so remaining() covers the whole encoded image.
            int remaining = buffer.remaining();
            byte[] bytes = new byte[remaining];
            buffer.get(bytes);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap rotatedBitmap;
            // For 90 or 270 degrees the Matrix swaps the sides, e.g. a 640x480 frame becomes a
            // 480x640 bitmap, and that rotated size is what the later 32-pixel check sees.
            if (rotationDegrees == 0) {
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegrees);
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            }
            inputImage = new InputImage(rotatedBitmap);
        } else {
            // YUV path: every non-null plane buffer is rewound so reading starts at position 0,
            // and the Image itself is wrapped together with its rotation instead of being decoded.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    ((Buffer) plane.getBuffer()).rewind();
                }
            }
            int width = image.getWidth();
            int height = image.getHeight();
            inputImage = new InputImage(image, width, height, rotationDegrees);
            // Size estimate for 4:2:0 data, where the two chroma planes add half the luma size: a
            // plane-0 limit of 307200 gives 307200 * 3 / 2 = 460800.
            byteCount = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
        }
        // These read the raw frame, so for a rotated JPEG the logged width and height are the
        // sizes before rotation.
        int format = image.getFormat();
        int height = image.getHeight();
        int width = image.getWidth();
        Class<ImageMetricsRecorder> recorderClass = ImageMetricsRecorder.class;
        ImageMetrics imageMetrics;
        synchronized (recorderClass) {
            // Both required builder properties are always set here
            byte setProperties = (byte) ((byte) 1 | 2);
            if (setProperties != 3) {
                StringBuilder missing = new StringBuilder();
                if ((1 & setProperties) == 0) {
                    missing.append(" enableFirelog");
                }
                if ((2 & setProperties) == 0) {
                    missing.append(" firelogEventType");
                }
                String message = "Missing required properties:".concat(missing.toString());
                throw new IllegalStateException(message);
            }
            ImageMetricsKey key = new ImageMetricsKey();
            synchronized (recorderClass) {
                // The shared map of metrics holders is created lazily under the
                // ImageMetricsRecorder class lock, so concurrent frames cannot both create it.
                if (ImageMetricsRecorder.instances == null) {
                    ImageMetricsRecorder.instances = new LazyInstanceMap(2);
                }
                imageMetrics = (ImageMetrics) ImageMetricsRecorder.instances.get(key);
            }
        }
        long constructionTime = SystemClock.elapsedRealtime() - elapsedRealtime;
        EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
        long now = SystemClock.elapsedRealtime();
        HashMap lastLogTimes = imageMetrics.lastLogTimes;
        // The construction event is logged at most once every 30 seconds
        if (lastLogTimes.get(eventType) == null || now - (Long) lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
            // Throttle example: after a log at 10000 ms, a frame at 40000 ms is skipped because
            // 30000 is not greater than 30000, while one at 40001 ms is logged and resets the
            // timestamp.
            lastLogTimes.put(eventType, now);
            e4_2 builder = new e4_2();
            // Maps the Android format code to the logged enum: -1 to BITMAP, 35 to YUV_420_888,
            // 842094169 to YV12, 16 to NV16, 17 to NV21, and any other code, including JPEG's 256,
            // to UNKNOWN_FORMAT.
            builder.c = format != -1 ? format != 35 ? format != 842094169 ? format != 16 ? format != 17 ? ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21 : ImageFormat.NV16 : ImageFormat.YV12 : ImageFormat.YUV_420_888 : ImageFormat.BITMAP;
            builder.b = ImageSource.ANDROID_MEDIA_IMAGE;
            // Masking with Integer.MAX_VALUE clears the sign bit, so non-negative values pass
            // unchanged while -1 would become 2147483647.
            builder.d = Integer.MAX_VALUE & byteCount;
            builder.f = Integer.MAX_VALUE & height;
            builder.e = Integer.MAX_VALUE & width;
            builder.a = 9223372036854775807L & constructionTime;
            builder.g = rotationDegrees & Integer.MAX_VALUE;
            ImageEventData imageEventData = new ImageEventData(builder);
            LogBuilder logBuilder = new LogBuilder();
            logBuilder.imageEventData = imageEventData;
            TaggedHolder taggedHolder = new TaggedHolder(logBuilder);
            Task task = imageMetrics.modelIdTask;
            // The model id task's result is used once that task has succeeded; otherwise the id is
            // looked up by the metrics holder's model name.
            String modelType = task.isSuccessful() ? (String) task.getResult() : ModelIdProvider.getInstance().getId(imageMetrics.modelName);
            // Sending the event runs on BackgroundExecutor rather than on the analyzer thread.
            BackgroundExecutor.INSTANCE.execute(new k_2(imageMetrics, taggedHolder, modelType));
        }
        zzh zzb = (zzh) this.activity.barcodeScanner;
        Task detectTask;
        // Both rejecting outcomes return an already failed task instead of throwing, so the
        // listener chain below is built the same way for every frame: code 14 when the flag
        // checked first is set, code 3 when either side is under 32 pixels.
        synchronized (zzb) {
            CompletableTask failedTask;
            if (zzb.b.get()) {
                MlKitException exception = new MlKitException("This detector is already closed!", 14);
                failedTask = new CompletableTask();
                detectTask = failedTask;
                failedTask.setException(exception);
            } else if (inputImage.getWidth() >= 32 && inputImage.getHeight() >= 32) {
                detectTask = zzb.c.a(zzb.e, new DetectTask(zzb, inputImage), zzb.d.getToken());
            } else {
                MlKitException exception = new MlKitException("InputImage width and height should be at least 32!", 3);
                failedTask = new CompletableTask();
                detectTask = failedTask;
                failedTask.setException(exception);
            }
        }
        int imageWidth = inputImage.getWidth();
        int imageHeight = inputImage.getHeight();
        // ResponseHandler gets the scanner plus the InputImage's dimensions, which for JPEG are
        // the rotated ones.
        ResponseHandler responseHandler = new ResponseHandler(zzb, imageWidth, imageHeight);
        CompletableTask sourceTask = (CompletableTask) detectTask;
        MainThreadExecutor mainThread = TaskExecutors.MAIN_THREAD;
        CompletableTask resultTask = new CompletableTask();
        ListenerEntry handlerEntry = new ListenerEntry(mainThread, responseHandler, resultTask);
        // The handler entry is queued on the detection task with resultTask as its target, and
        // flushListeners is called right after adding it. Only resultTask gets the listeners
        // below.
        sourceTask.listenerQueue.add(handlerEntry);
        sourceTask.flushListeners();
        // The success listener is a new BarcodeAnalyzer over the same activity, so the onSuccess
        // below runs on that instance on the main thread.
        resultTask.addOnSuccessListener(mainThread, new BarcodeAnalyzer(this.activity));
        resultTask.addOnFailureListener(mainThread, new ClickListenerFactory(18));
        // The frame wrapper goes to a callback queued on resultTask after the success and failure
        // listeners, followed by a further flush of that queue.
        b_2 closeCallback = new b_2(quoteDelayTaskNativeReturn, 13);
        ListenerEntry closeEntry = new ListenerEntry(mainThread, closeCallback);
        resultTask.listenerQueue.add(closeEntry);
        resultTask.flushListeners();
    }

    @Override
    public void onSuccess(Object obj) {
        List list = (List) obj;
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            activity.sendBroadcast(AppContext.buildIntent("qrScanningSuccess", "qrScanningSuccess", ((Barcode) iterator.next()).getRawValue()));
            activity.finish();
        }
    }
}
