/*
 * Reads the output formats from a camera2 StreamConfigurationMap and turns the two exceptions it
 * guards against into a logged error and a null result. Callers must therefore handle null, as
 * StreamConfigCompat does before cloning.
 */
package app.camera.compat;

import android.hardware.camera2.params.StreamConfigurationMap;

import app.util.AppLogger;

public abstract class StreamConfigBaseImpl implements OutputFormatSource {
  public final StreamConfigurationMap configMap;

  public StreamConfigBaseImpl(StreamConfigurationMap configMap) {
    this.configMap = configMap;
  }

  @Override
  public int[] getOutputFormats() {
    int[] outputFormats;
    try {
      outputFormats = this.configMap.getOutputFormats();
    } catch (NullPointerException e) {
      AppLogger.logError("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e);
      outputFormats = null;
    } catch (IllegalArgumentException e) {
      AppLogger.logError("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e);
      outputFormats = null;
    }

    return outputFormats;
  }
}
