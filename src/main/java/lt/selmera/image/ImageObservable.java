package lt.selmera.image;

/**
 * Image emitter, source, observable, etc.
 */
public interface ImageObservable {
    //~ Methods ------------------------------------------------------------------------------------

    void addListener(ImageTarget err);

    void removeListener(ImageTarget err);
}


					 //~ End of file --------------------------------------------------------------------------------------
