/*
 * Keeps a ChooserPanel current with its model: changes arriving while the panel is hidden only
 * mark a refresh as pending, and changes while it is showing refresh it at once and clear that
 * mark.
 */
package lt.selmera.chooser;

import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class VisibilityListener implements ChangeListener, Serializable
{
	private final ChooserPanel owner;

	VisibilityListener(ChooserPanel owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
	 */
	public void stateChanged(ChangeEvent e)
	{
		if (	!(owner.isShowing()))
		{
			ChooserPanel.setRefreshNeeded(owner, true);
		}
		else
		{
			owner.refresh();
			ChooserPanel.setRefreshNeeded(owner, false);
		}
	}
}
