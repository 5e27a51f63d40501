/*
 * Supplies the output image formats a camera stream configuration reports.
 */
package app.camera.compat;

public interface OutputFormatSource {
  int[] getOutputFormats();
}
