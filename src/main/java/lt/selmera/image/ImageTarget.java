package lt.selmera.image;

/**
 * Image receiver, listener, etc.
 */
public interface ImageTarget {

    void receive(ArgbImage image);
}


					 //~ End of file --------------------------------------------------------------------------------------
