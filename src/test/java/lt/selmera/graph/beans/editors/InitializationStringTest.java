/*
 * Checks that the Java initialization strings written by the graph's property editors compile and
 * rebuild the edited value. compile wraps an expression in a generated class and runs the system
 * Java compiler against the classpath entry that holds the data classes. It then loads the class
 * with a new class loader and calls it. roundTrip gives the rebuilt value to a second editor and
 * requires the same string back. The tests then check the rebuilt objects field by field, because
 * two equal strings would not reveal a property that the string leaves out.
 */
package lt.selmera.graph.beans.editors;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyEditor;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Test;

import lt.selmera.graph.beans.data.CodeGenerationUtilities;
import lt.selmera.graph.beans.data.LinkViewData;
import lt.selmera.graph.beans.data.NodeType;
import lt.selmera.graph.beans.data.PinViewData;
import lt.selmera.graph.beans.data.RectangularNodeData;
import lt.selmera.graph.beans.data.SimpleRectangularNodeData;
import lt.selmera.graph.beans.data.TextBlockData;
import lt.selmera.graph.beans.data.TextBlockWithIconData;

/** The editors' Java initialization strings compile and rebuild an equal value. */
public class InitializationStringTest {

    /** Compiles the expression and returns its value. */
    static Object compile(String expression) throws Exception {
        // Each call writes into a new temporary directory, so one compiled Init class never
        // overwrites another.
        Path dir = Files.createTempDirectory("init");
        Path source = dir.resolve("Init.java");
        Files.write(source, ("public class Init { public static Object value() { return " + expression + "; } }").getBytes("UTF-8"));
        // The classpath is the location the data classes were loaded from, which lets the
        // generated expression refer to the graph's data types.
        String classes = Paths.get(CodeGenerationUtilities.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // Compiler diagnostics are collected in err. A nonzero return code fails the assertion,
        // and the message shows those diagnostics followed by the expression.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, err, err, "-encoding", "UTF-8", "-cp", classes, "-d", dir.toString(), source.toString());
        assertEquals(err.toString() + expression, 0, rc);
        // The loader's parent is the test's own class loader, so the rebuilt objects use the same
        // classes the assertions compare them against.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL()}, InitializationStringTest.class.getClassLoader())) {
            return loader.loadClass("Init").getMethod("value").invoke(null);
        }
    }

    /** The value the editor's string builds, given to a new editor, gives the same string. */
    static Object roundTrip(PropertyEditor editor, PropertyEditor again) throws Exception {
        String code = editor.getJavaInitializationString();
        Object value = compile(code);
        again.setValue(value);
        assertEquals(code, again.getJavaInitializationString());
        return value;
    }

    @Test
    public void nodeTypesRebuildWithBodiesPinsAndConstants() throws Exception {
        SimpleRectangularNodeData simple = new SimpleRectangularNodeData();
        simple.setOutputEnabled(false); // a boolean property, read by isOutputEnabled
        TextBlockData text = (TextBlockData) simple.getBodyBlockData();
        // The text mixes quotes, a backslash, a newline and a non-ASCII letter, so the generated
        // string must escape each one to compile. This is why compile sets UTF-8 both when writing
        // the file and when running the compiler.
        text.setText("say \"hi\"\\\n\u00e9");
        text.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 9));
        text.setInsets(new Insets(1, 2, 3, 4));
        text.setHorizontalAlignment(TextBlockData.HORIZONTAL_ALIGNMENT_RIGHT);
        RectangularNodeData rect = new RectangularNodeData();
        rect.setOrientation(RectangularNodeData.ORIENTATION_VERTICAL);
        TextBlockWithIconData icon = new TextBlockWithIconData();
        icon.setFont(new Font("Serif", Font.ITALIC, 10));
        icon.setIconDirection(TextBlockWithIconData.ICON_DIRECTION_SOUTH);
        icon.setGap(7);
        rect.setBodyBlockData(icon);
        PinViewData pin = new PinViewData();
        pin.setBackground(Color.red);
        rect.addInputPin(pin);
        rect.addOutputPin(new PinViewData());
        NodeTypesPropertyEditor editor = new NodeTypesPropertyEditor();
        editor.setValue(new ArrayList(Arrays.asList(new NodeType("a", "x.png", simple), new NodeType("b", "", rect))));

        ArrayList value = (ArrayList) roundTrip(editor, new NodeTypesPropertyEditor());
        // The orientation must appear in the generated code as the named constant.
        assertTrue(editor.getJavaInitializationString().contains("RectangularNodeData.ORIENTATION_VERTICAL"));
        NodeType a = (NodeType) value.get(0);
        assertEquals("x.png", a.getIconResource());
        assertFalse(((SimpleRectangularNodeData) a.getNodeViewData()).isOutputEnabled());
        assertEquals(text.getText(), ((TextBlockData) a.getNodeViewData().getBodyBlockData()).getText());
        RectangularNodeData b = (RectangularNodeData) ((NodeType) value.get(1)).getNodeViewData();
        // The pin colour and the icon gap both come back, which shows that the pins and the body
        // block of a RectangularNodeData are written out as well.
        assertEquals(Color.red, ((PinViewData) b.getInputPins().get(0)).getBackground());
        assertEquals(7, ((TextBlockWithIconData) b.getBodyBlockData()).getGap());
    }

    @Test
    public void linkViewAndTransparentColourRebuild() throws Exception {
        LinkViewData link = new LinkViewData();
        link.setRoutingStyle(LinkViewData.ROUTING_STYLE_ELBOW);
        link.setLineStyle(LinkViewData.LINE_STYLE_DOTED);
        link.setLineWidth(4);
        link.setEndConnectorStyle(LinkViewData.END_CONNECTOR_STYLE_DOT);
        LinkViewPropertyEditor linkEditor = new LinkViewPropertyEditor();
        linkEditor.setValue(link);
        LinkViewData built = (LinkViewData) roundTrip(linkEditor, new LinkViewPropertyEditor());
        assertEquals(4, built.getLineWidth());
        assertEquals(LinkViewData.END_CONNECTOR_STYLE_DOT, built.getEndConnectorStyle());

        TransparentColorPropertyEditor colorEditor = new TransparentColorPropertyEditor();
        colorEditor.setValue(new Color(1, 2, 3, 4));
        // A colour with an alpha value must round-trip in full. The opaque orange is only compiled
        // and compared with the original.
        assertEquals(new Color(1, 2, 3, 4), roundTrip(colorEditor, new TransparentColorPropertyEditor()));
        colorEditor.setValue(Color.orange);
        assertEquals(Color.orange, compile(colorEditor.getJavaInitializationString()));
    }
}
