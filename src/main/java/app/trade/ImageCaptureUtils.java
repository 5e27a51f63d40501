package app.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.context.ContextProvider;

import hk.com.lanberel.xml.model.StringUtil;

import storage.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ImageCaptureUtils {
    public static Intent createCaptureIntent(File outputFile) {
        Intent captureIntent = null;
        if (outputFile != null) {
            File outputDir = outputFile.getParentFile();
            if (outputDir != null && !outputDir.exists()) {
                outputDir.mkdirs();
            }
            captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getFileUri(outputFile));
            captureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        }
        return captureIntent;
    }

    /**
     * Get the root location of the app's files
     * @return path of the file. If it's a nested folder, then all of the directories will be created
     */
    public static File getFileInRootDir(String path, String fileName) {
        String filePath = StringUtil.concat(path, "/", fileName);
        File file = StorageUtils.getRootFileDir(ContextProvider.getApplicationContent(), filePath);

        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return file;
    }

    /**
     * Get the file uri of the application's private space.
     */
    public static Uri getFileUri(File file) {
        Uri uri = null;
        if (file != null) {
            Context context = ContextProvider.getApplicationContent();
            uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationInfo().packageName + ".provider",
                    file);
        }
        return uri;
    }

    /**
     * Get output file in the picture folder
     */
    public static File getCaptureImageOutputFile() {
        // create a file path with folder and file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filePath = "JPEG_" + timeStamp + ".jpg";
        return getFileInRootDir("Pictures", filePath);
    }
}
