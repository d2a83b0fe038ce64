package lt.selmera.image;

/**
 * Image emitter, source, observable, etc.
 */
public interface ImageObservable {
    //~ Methods ------------------------------------------------------------------------------------

    void addListener(ImageTarget target);

    void removeListener(ImageTarget target);
}


					 //~ End of file --------------------------------------------------------------------------------------
