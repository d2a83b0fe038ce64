/*
 * Keeps a list of GraphModelListener objects and broadcasts graph changes to them. Subclasses
 * supply the nodes and their outgoing links, and call the protected fire methods after they change
 * the model. Each fire method takes the current listener array from the list and calls the
 * matching callback on every entry in array order.
 */
package lt.selmera.graph;

import java.util.Iterator;

import lt.selmera.util.DefaultListenerList;

public abstract class AbstractGraphModel implements GraphModel {
	private final DefaultListenerList listenerList;

	public AbstractGraphModel() {
		// The fire methods cast getListeners() to GraphModelListener[], so they depend on the list
		// being created with this array type.
		listenerList = new DefaultListenerList(new GraphModelListener[0]);
	}

	public void addModelListener(GraphModelListener l) {
		listenerList.addListener(l);
	}

	public void removeModelListener(GraphModelListener l) {
		listenerList.removeListener(l);
	}
	
	protected void fireNodeAdded(Object node) {
		// The array is taken fresh on each call, so a listener added or removed during delivery is
		// not reflected until the next event.
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].nodeAdded(node);
	}

	protected void fireNodeRemoved(Object node) {
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].nodeRemoved(node);
	}

	protected void fireNodeChanged(Object node) {
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].nodeChanged(node);
	}

	protected void fireLinkAdded(Object from, Object to) {
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].linkAdded(from, to);
	}

	protected void fireLinkRemoved(Object from, Object to) {
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].linkRemoved(from, to);
	}

	protected void fireModelChanged() {
		GraphModelListener[] listeners = (GraphModelListener[]) listenerList.getListeners();
		for (int i = 0; i < listeners.length; i++)
			listeners[i].modelChanged();
	}

	/**
	 * Nodes and outgoing links are given as raw iterators, so their elements are plain Objects,
	 * the same type the fire methods accept.
	 */
	public abstract Iterator getNodes();

	public abstract Iterator getLinksFrom(Object node);
}
