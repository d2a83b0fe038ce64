package lt.selmera.chart;

/**
 * An entity of a chart that may lie within a parent entity.
 */
public interface ChartEntity {
	public ChartEntity getParentEntity();
}
