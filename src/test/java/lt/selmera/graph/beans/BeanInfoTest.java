/*
 * Checks the JavaBeans metadata of the graph panel bean, the standard graph model and the
 * navigation panel. The checks use the BeanInfo classes directly and the Introspector. They cover
 * descriptor order, expert flags, read-only properties, property editor classes, event sets and
 * method descriptors. Some checks also invoke the described accessors on real beans to see the
 * value reach the component.
 */
package lt.selmera.graph.beans;

import static org.junit.Assert.*;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.beans.editors.LinkViewPropertyEditor;
import lt.selmera.graph.beans.editors.NodeTypesPropertyEditor;
import lt.selmera.graph.beans.editors.TransparentColorPropertyEditor;
import lt.selmera.graph.swing.NavigationPanel;
import lt.selmera.graph.swing.NavigationPanelBeanInfo;

public class BeanInfoTest {

    /**
     * Fails with the missing property's name instead of returning null.
     */
    static PropertyDescriptor find(BeanInfo info, String name) {
        for (PropertyDescriptor pd : info.getPropertyDescriptors())
            if (pd.getName().equals(name)) return pd;
        throw new AssertionError("no property " + name);
    }

    @Test
    public void graphPanelBeanInfoDescribesItsProperties() throws Exception {
        GraphPanelBeanBeanInfo own = new GraphPanelBeanBeanInfo();
        String[] names = {"graphBackground", "graphModel", "preferredSize", "selectionEnabled",
                "minimumSize", "graphPanel", "maximumSize", "draggingEnabled"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], own.getPropertyDescriptors()[i].getName());
            // Only graphModel, preferredSize, minimumSize and maximumSize, at indices 1, 2, 4 and
            // 6, are expert.
            assertEquals(i == 1 || i == 2 || i == 4 || i == 6, own.getPropertyDescriptors()[i].isExpert());
        }
        BeanInfo info = Introspector.getBeanInfo(GraphPanelBean.class);
        assertSame(GraphPanelBean.class, info.getBeanDescriptor().getBeanClass());
        // graphPanel is exposed read-only.
        assertNull(find(info, "graphPanel").getWriteMethod());
        assertNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
        GraphPanelBean bean = new GraphPanelBean();
        find(info, "graphBackground").getWriteMethod().invoke(bean, Color.pink);
        // The background written through the bean lands on the inner panel.
        assertEquals(Color.pink, bean.getGraphPanel().getBackground());
        find(info, "selectionEnabled").getWriteMethod().invoke(bean, false);
        assertEquals(false, find(info, "selectionEnabled").getReadMethod().invoke(bean));
    }

    @Test
    public void standardGraphModelBeanInfoGivesEditorsEventsAndMethods() throws Exception {
        BeanInfo info = Introspector.getBeanInfo(StandardGraphModel.class);
        StandardGraphModel model = new StandardGraphModel();
        assertTrue(find(info, "nodeTypes").createPropertyEditor(model) instanceof NodeTypesPropertyEditor);
        assertTrue(find(info, "linkView").createPropertyEditor(model) instanceof LinkViewPropertyEditor);

        // The first event set registers PropertyChangeListeners; a method reference collects each
        // event in order.
        EventSetDescriptor events = new StandardGraphModelBeanInfo().getEventSetDescriptors()[0];
        List<PropertyChangeEvent> got = new ArrayList<>();
        events.getAddListenerMethod().invoke(model, (java.beans.PropertyChangeListener) got::add);
        find(info, "linkView").getWriteMethod().invoke(model, new LinkViewData());
        model.setNodeTypes(new ArrayList(java.util.Arrays.asList(new lt.selmera.graph.beans.data.NodeType())));
        // Each setter fires one event named after its property, in call order.
        assertEquals("linkView", got.get(0).getPropertyName());
        assertEquals("nodeTypes", got.get(1).getPropertyName());

        // addNode appears twice, once per overload, and the descriptors come in this fixed order.
        String[] methods = {"addNode", "addNode", "removeNode", "removeAllNodes", "updateNode",
                "addModelListener", "removeModelListener"};
        MethodDescriptor[] md = new StandardGraphModelBeanInfo().getMethodDescriptors();
        for (int i = 0; i < methods.length; i++)
            assertEquals(methods[i], md[i].getMethod().getName());
    }

    @Test
    public void navigationPanelBeanInfoNamesTheTransparentColourEditor() throws Exception {
        assertSame(TransparentColorPropertyEditor.class,
                find(Introspector.getBeanInfo(NavigationPanel.class), "shadeColor").getPropertyEditorClass());
        PropertyDescriptor[] pds = new NavigationPanelBeanInfo().getPropertyDescriptors();
        // All nine descriptors must exist, with shadeColor at index 6 carrying the transparent
        // colour editor.
        assertEquals(9, pds.length);
        for (PropertyDescriptor pd : pds) assertNotNull(pd);
        assertEquals("shadeColor", pds[6].getName());
        assertSame(TransparentColorPropertyEditor.class, pds[6].getPropertyEditorClass());
    }
}
