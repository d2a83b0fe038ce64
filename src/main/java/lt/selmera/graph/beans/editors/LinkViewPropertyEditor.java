package lt.selmera.graph.beans.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import lt.selmera.graph.beans.data.LinkViewData;

/**
 * A PropertyEditor that can be used to set the value of a LinkView object
 * @see java.beans.PropertyEditor
 * @see lt.selmera.graph.beans.data.LinkViewData
 */
public class LinkViewPropertyEditor extends PropertyEditorSupport {

	private LinkViewData linkView;
	LinkPreviewPanel renderer;

	public LinkViewPropertyEditor() {
		renderer = new LinkPreviewPanel();
	}

	public void setValue(Object newLinkView) {
		// copy the value so our editor's data is not affected
		linkView = (LinkViewData)((LinkViewData)newLinkView).clone();
		super.setValue(linkView);
		renderer.setLinkData(linkView);
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return new LinkViewEditorPanel(linkView, this);
	}

	public String getAsText() {
		return null;
	}

	public void setAsText(String text) throws IllegalArgumentException {
		throw new IllegalArgumentException();
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box) {
		renderer.setSize(box.width, box.height);
		gfx.translate(box.x, box.y);
		renderer.paint(gfx);
		gfx.translate(-box.x, -box.y);
	}

	public String getJavaInitializationString() {
		return linkView.getInitializationString();
	}

}
