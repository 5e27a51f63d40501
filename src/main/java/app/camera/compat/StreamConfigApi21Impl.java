/*
 * Concrete subclass that adds nothing to the base and passes the configuration map straight
 * through.
 */
package app.camera.compat;

import android.hardware.camera2.params.StreamConfigurationMap;

public final class StreamConfigApi21Impl extends StreamConfigBaseImpl {
  public StreamConfigApi21Impl(StreamConfigurationMap configMap) {
    super(configMap);
  }
}
