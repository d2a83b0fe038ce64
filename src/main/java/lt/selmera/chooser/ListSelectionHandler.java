/*
 * Rebuilds the font from the owner panel and stores it in the owner's model on every selection
 * event of a watched list, including events still adjusting.
 */
package lt.selmera.chooser;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ListSelectionHandler implements ListSelectionListener
{
	

	private final FontChooserPanel owner;

	ListSelectionHandler(FontChooserPanel owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		owner.getModel().setFont(FontChooserPanel.fontOf(owner));
	}

}
