/*
 * Serves resource lookups from a Hashtable that is either passed in or read from a
 * deflate-compressed, Java-serialized stream. save writes the table back in that same compressed
 * form, so its output can be reloaded by the stream constructor. Both the stream constructor and
 * save close the caller's stream, even when reading or writing fails.
 */
package lt.selmera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class SerializedResourceBundle extends ResourceBundle
{

    protected Hashtable table;

    public SerializedResourceBundle (Hashtable tbl)
    {
        table = tbl;
    }

    public SerializedResourceBundle (InputStream rsrc) throws IOException, ClassNotFoundException
    {
        try
        {
            ObjectInputStream ois = new ObjectInputStream
                (new InflaterInputStream (rsrc));
            // The cast throws ClassCastException if the first serialized object isn't a Hashtable.
            table = (Hashtable)ois.readObject ();
        }
        finally
        {
            rsrc.close ();
        }
    }

    // ResourceBundle implementation
    public Object handleGetObject (String key)
    {
	// An unknown key gives null, which lets ResourceBundle try a parent bundle.
	return table.get (key);
    }

    public Enumeration getKeys ()
    {
	return table.keys ();
    }

    // Accessing
    public void save (OutputStream ostream) throws IOException
    {
        try
        {
            ObjectOutputStream t_out = new ObjectOutputStream
                (new DeflaterOutputStream (ostream));
            t_out.writeObject (table);
            // Closing finishes the deflater, so the compressed data is complete before the outer
            // stream is closed.
            t_out.close ();
        }
        finally
        {
            ostream.close ();
        }
    }
}
