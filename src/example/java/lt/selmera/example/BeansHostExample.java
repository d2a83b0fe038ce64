/*
 * Walks three beans: a GraphPanelBean, a StandardGraphModel, and a NavigationPanel built on the
 * panel bean's graph panel. For each property with both an editor class and a getter, it creates
 * the editor and loads it with the bean's current value. If the editor offers a custom editor, it
 * shows that in an OK/Cancel dialog. On OK, the edited value goes back through the setter and the
 * editor's Java initialization string is printed.
 */
package lt.selmera.example;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;

import javax.swing.JOptionPane;

import lt.selmera.graph.beans.GraphPanelBean;
import lt.selmera.graph.beans.StandardGraphModel;
import lt.selmera.graph.swing.NavigationPanel;

/**
 * The GUI builder's part: reads each bean's BeanInfo, opens every property editor's custom editor on the
 * bean's current value and, after OK, sets the value and prints its Java initialization string.
 */
public class BeansHostExample {
  public static void main(String[] args) throws Exception {
    GraphPanelBean panelBean = new GraphPanelBean();
    Object[] beans = { panelBean, new StandardGraphModel(), new NavigationPanel(panelBean.getGraphPanel()) };
    for (Object bean : beans) {
      for (PropertyDescriptor property : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
        // Without an editor class nothing can be instantiated, and without a getter the editor
        // cannot be loaded, so such properties are skipped.
        if (property.getPropertyEditorClass() == null || property.getReadMethod() == null) {
          continue;
        }
        // The editor class needs a no-argument constructor; any reflective failure ends main with
        // the exception.
        PropertyEditor editor = (PropertyEditor) property.getPropertyEditorClass().getDeclaredConstructor().newInstance();
        editor.setValue(property.getReadMethod().invoke(bean));
        if (!editor.supportsCustomEditor()) {
          continue;
        }
        int answer = JOptionPane.showConfirmDialog(null, editor.getCustomEditor(),
            bean.getClass().getSimpleName() + "." + property.getName(), JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE);
        if (answer == JOptionPane.OK_OPTION) {
          // A property that reaches this point with a custom editor also needs a write method.
          property.getWriteMethod().invoke(bean, editor.getValue());
          System.out.println(bean.getClass().getSimpleName() + "." + property.getName() + " = "
              + editor.getJavaInitializationString());
        }
      }
    }
    // Ends the JVM explicitly, since the AWT threads started by the dialogs can keep it alive
    // after main returns.
    System.exit(0);
  }
}
