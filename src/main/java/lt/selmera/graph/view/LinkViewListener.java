/*
 * Makes a link view follow the views it listens to. Layout and change events drop the link's
 * computed layout and notify the link's own listeners, and disposal of a watched view disposes the
 * link.
 */
package lt.selmera.graph.view;

class LinkViewListener extends ViewObjectListenerAdapter
{

    private final LinkView linkView;

    LinkViewListener(LinkView linkview)
    {
        linkView = linkview;
    }

    public void viewLayoutInvalidated(ViewObject viewobject)
    {
        linkView.invalidateLinkLayout();
        linkView.invalidate();
        linkView.fireViewLayoutInvalidated();
    }

    /**
     * Unlike a layout event, a change drops the link layout without calling invalidate() on the
     * link view.
     */
    public void viewChanged(ViewObject viewobject)
    {
        linkView.invalidateLinkLayout();
        linkView.fireViewLayoutInvalidated();
    }

    public void viewDisposed(ViewObject viewobject)
    {
        linkView.dispose();
    }
}
