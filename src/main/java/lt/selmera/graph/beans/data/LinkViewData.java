/*
 * Holds how a link between nodes is drawn: routing style, line style, width, colour and a
 * connector style at each end. Defaults are direct routing, a continuous 1-pixel dark gray line, a
 * plain start and an arrow end. Setters store any int or Color as given, with no range check.
 * clone builds a separate copy field by field.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;

public class LinkViewData extends DataObject
          implements Cloneable {
   /**
    * These codes go in routingStyle. The setter accepts any int, so values outside these constants
    * are kept as given.
    */
   public final static int ROUTING_STYLE_DIRECT = 0;
   public final static int ROUTING_STYLE_ELBOW = 1;

   public final static int LINE_STYLE_CONTINUOUS = 0;
   public final static int LINE_STYLE_DASHED = 1;
   public final static int LINE_STYLE_DOTED = 2;

   /**
    * Start and end connector codes share the numbers 0, 1 and 2, so one int stands for the same
    * shape at either end.
    */
   public final static int START_CONNECTOR_STYLE_LINE = 0;
   public final static int START_CONNECTOR_STYLE_ARROW = 1;
   public final static int START_CONNECTOR_STYLE_DOT = 2;

   public final static int END_CONNECTOR_STYLE_LINE = 0;
   public final static int END_CONNECTOR_STYLE_ARROW = 1;
   public final static int END_CONNECTOR_STYLE_DOT = 2;

   protected int routingStyle = ROUTING_STYLE_DIRECT;

   protected int lineStyle = LINE_STYLE_CONTINUOUS;
   protected int lineWidth = 1;
   protected Color color = Color.darkGray;

   protected int startConnectorStyle = START_CONNECTOR_STYLE_LINE;
   protected int endConnectorStyle = END_CONNECTOR_STYLE_ARROW;

   public LinkViewData() {
   }

   public int getRoutingStyle() {
      return routingStyle;
   }

   public void setRoutingStyle(int value) {
      routingStyle = value;
   }


   public int getLineStyle() {
      return lineStyle;
   }

   public void setLineStyle(int value) {
      lineStyle = value;
   }

   public int getLineWidth() {
      return lineWidth;
   }

   public void setLineWidth(int value) {
      lineWidth = value;
   }

   public Color getColor() {
      return color;
   }

   public void setColor(Color value) {
      color = value;
   }

   public int getStartConnectorStyle() {
      return startConnectorStyle;
   }

   public void setStartConnectorStyle(int value) {
      startConnectorStyle = value;
   }

   public int getEndConnectorStyle() {
      return endConnectorStyle;
   }

   public void setEndConnectorStyle(int value) {
      endConnectorStyle = value;
   }

   /**
    * The colour is rebuilt from its packed RGB int, so the copy owns its own Color. Because
    * Color(int) forces alpha to 255, a colour with alpha 128 comes back opaque. A null colour
    * makes getRGB throw.
    */
   public Object clone() {
      LinkViewData linkViewData = new LinkViewData();
      linkViewData.setRoutingStyle(getRoutingStyle());
      linkViewData.setLineStyle(getLineStyle());
      linkViewData.setLineWidth(getLineWidth());
      linkViewData.setColor(new Color(getColor().getRGB()));
      linkViewData.setStartConnectorStyle(getStartConnectorStyle());
      linkViewData.setEndConnectorStyle(getEndConnectorStyle());
      return linkViewData;
   }
}
