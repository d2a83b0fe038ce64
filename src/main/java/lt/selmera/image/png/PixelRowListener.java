package lt.selmera.image.png;

/**
 *
 * A listener interface is used to notify consumers
 * of the pixels in an image.
 */
public interface PixelRowListener {

  /**
   * Receive the next row from the image.
   */
  void onRow(int[] argb);

  /**
   * Indicate that the last row has been delivered for the image.
   */
  void onComplete();
}
