/*
 * Wraps a camera2 stream configuration map to provide output sizes and formats. The first request
 * for a format asks the platform for its sizes, passes them through the SizeSelector and caches
 * the result per format. Later requests are served from the cache, and every returned array is a
 * copy so callers cannot alter cached data.
 */
package app.camera.compat;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import java.util.HashMap;

import app.camera.size.SizeSelector;
import app.util.AppLogger;

public final class StreamConfigCompat {
  public final SizeSelector sizeSelector;
  public final HashMap sizesByFormat = new HashMap();
  public final HashMap extraCache = new HashMap();
  public final StreamConfigApi21Impl compatImpl;

  public StreamConfigCompat(StreamConfigurationMap configMap, SizeSelector sizeSelector) {
    this.compatImpl = new StreamConfigApi21Impl(configMap);
    this.sizeSelector = sizeSelector;
  }

  public final Size[] getOutputSizes(int format) {
    Size[] sizes = null;
    // Only non-empty selected arrays are stored, so a format with no sizes is queried and warned
    // about again on every call.
    if (this.sizesByFormat.containsKey(format)) {
      Object cachedSizes = (Object)this.sizesByFormat.get(format);
      sizes = cachedSizes == null ? null : ((Size[])cachedSizes).clone();
    } else {
      sizes = this.compatImpl.configMap.getOutputSizes(format);
      if (sizes != null && sizes.length != 0) {
        sizes = this.sizeSelector.select(sizes, format);
        this.sizesByFormat.put(format, sizes);
        // A clone is returned so that edits by the caller never reach the cached array.
        sizes = sizes.clone();
      } else {
        AppLogger.logWarning("StreamConfigurationMapCompat", "Retrieved output sizes array is null or empty for format " + format);
      }
    }

    return sizes;
  }

  public int[] getOutputFormats() {
    int[] outputFormats = this.compatImpl.getOutputFormats();
    // Passes on the null from a failed read and otherwise returns a copy of the formats.
    return outputFormats == null ? null : outputFormats.clone();
  }
}
