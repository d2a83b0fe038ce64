package lt.selmera.graph.view;

/**
 * This class represents a {@link Note} that is logically attached to a specific
 * {@link LinkView}.
 */
public abstract class LinkNote extends Note
{

    public LinkNote(final LinkView linkView)
    {
        super();
        this.link = linkView;
        linkView.addViewListener(new LinkNoteListener(this));
    }

    /**
     * Returns the link this note is attached to
     */
    public LinkView getLink()
    {
        return link;
    }

    protected final LinkView link;
}
