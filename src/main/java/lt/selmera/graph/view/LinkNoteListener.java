/*
 * Keeps a link note in step with the views it listens to. The note is disposed along with any
 * watched view, and layout or change events from its own link make the note re-announce its
 * layout.
 */
package lt.selmera.graph.view;

class LinkNoteListener extends ViewObjectListenerAdapter
{

    private final LinkNote note;

    LinkNoteListener(LinkNote linknote)
    {
        note = linknote;
    }

    public void viewDisposed(ViewObject viewobject)
    {
        note.dispose();
    }

    public void viewLayoutInvalidated(ViewObject viewobject)
    {
        // Events from any view other than note.link are ignored here.
        if(viewobject == note.link)
        {
            note.invalidate();
            note.fireViewLayoutInvalidated();
        }
    }

    public void viewChanged(ViewObject viewobject)
    {
        if(viewobject == note.link)
        {
            note.fireViewLayoutInvalidated();
        }
    }
}
