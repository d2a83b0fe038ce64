package lt.selmera.chart;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import lt.selmera.graph.view.ViewObject;

/**
 * Map of interractive areas of a graph
 */
public abstract class HotSpotMap {
	public static boolean flag;

	/**
	 * Specifies whether an entity is contained within another.
	 * The comparison is based on parent entities as well
	 * @param rect possible ancestor of the other entity
	 * @param subRect entity whose parent chain is searched
	 * @return whether 'rect' is 'subRect' or one of its parent entities
	 */
	protected boolean contains(ChartEntity rect, ChartEntity subRect) {
		boolean b = flag;
		if (b)
			ViewObject.d = !ViewObject.d;
		// Walks up the parent chain from subRect, comparing with equals rather than identity. A
		// null subRect gives false. A null rect throws once subRect is non-null.
		while (subRect!=null) {
			if (rect.equals(subRect))
				return true;
			subRect = subRect.getParentEntity();
		}
		return false;
	}

	/**
	 * Maps a rectangular hotspot area for an entity
	 * @param entity
	 * @param spot
	 */
	public abstract void mapEntity(ChartEntity entity, Rectangle spot);

	/**
	 * Maps a polygonal hotspot area for an entity
	 * @param entity
	 * @param spot
	 */
	public abstract void mapEntity(ChartEntity entity, Polygon spot);

	public void mapEntity(ChartEntity entity, Point spot) {
		//not implemented
	}

	/**
	 * Cleans entity data from hotspot map.
	 * @param entity
	 */
	public abstract void clearEntity(ChartEntity entity);

	/**
	 * This base version always returns null, so callers must treat null as no entity found.
	 */
	public ChartEntity findEntityAt(Point pos) {
		return null;
	}

	public Point getEntityPosition(ChartEntity entity) {
		return null;
	}
}
