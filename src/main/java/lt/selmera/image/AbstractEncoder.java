/*
 * Base for encoders that write an Image to an OutputStream and report a content type; its static
 * abortRequested flag is shared state that this package's pixel loops poll to stop early.
 */
package lt.selmera.image;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;

public abstract class AbstractEncoder {
    //~ Static Fields/Initializers -----------------------------------------------------------------

    public static boolean abortRequested = false;

    //~ Methods ------------------------------------------------------------------------------------

    public abstract void encode(final Image image, final OutputStream os) throws IOException, InterruptedException;
    public abstract String getContentType();
}


					 //~ End of file --------------------------------------------------------------------------------------
