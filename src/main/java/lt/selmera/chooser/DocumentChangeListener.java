/*
 * Rebuilds the font from the owner panel through FontChooserPanel.fontOf whenever text is inserted
 * into or removed from the watched document, and stores it in the owner's model. Attribute changes
 * reported to changedUpdate are ignored since they leave the text unchanged.
 */
package lt.selmera.chooser;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener
{

	private final FontChooserPanel owner;

	DocumentChangeListener(FontChooserPanel owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	public void insertUpdate(DocumentEvent e)
	{
		owner.getModel().setFont(FontChooserPanel.fontOf(owner));
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	public void removeUpdate(DocumentEvent e)
	{
		owner.getModel().setFont(FontChooserPanel.fontOf(owner));
	}
}
