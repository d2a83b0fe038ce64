/*
 * Describes StandardGraphModel to JavaBeans introspection. A static initializer runs once per
 * class load and builds a bean descriptor, two read-write property descriptors with custom
 * editors, one property-change event set and seven public method descriptors. The public getters
 * then hand those same shared arrays to every caller. Class references are kept in static fields
 * and are looked up by name only when a field is null. StandardGraphModel.bypassChecks is read
 * when editors are attached and on each icon request, and while it is set, editors are not
 * attached and icons are not loaded.
 */
package lt.selmera.graph.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import lt.selmera.graph.GraphModelListener;
import lt.selmera.graph.beans.data.NodeViewData;
import lt.selmera.graph.beans.editors.LinkViewPropertyEditor;
import lt.selmera.graph.beans.editors.NodeTypesPropertyEditor;

public class StandardGraphModelBeanInfo extends SimpleBeanInfo {
    /**
     * Assigned once in the static initializer, with no customizer class.
     */
    private static BeanDescriptor beanDescriptor;

    private static final int PROP_INDEX_0 = 0;
    private static final int PROP_INDEX_1 = 1;
    /**
     * Slot 0 describes nodeTypes and slot 1 describes linkView; both are filled in the static
     * initializer.
     */
    private static PropertyDescriptor[] propertyDescriptors;

    private static final int EVENT_INDEX_0 = 0;
    /**
     * Holds a single entry for the propertyChange event set.
     */
    private static EventSetDescriptor[] eventSetDescriptors;

    private static final int METHOD_INDEX_0 = 0;
    private static final int METHOD_INDEX_1 = 1;
    private static final int METHOD_INDEX_2 = 2;
    private static final int METHOD_INDEX_3 = 3;
    private static final int METHOD_INDEX_4 = 4;
    private static final int METHOD_INDEX_5 = 5;
    private static final int METHOD_INDEX_6 = 6;
    /**
     * Slots in order: addNode(String), addNode(NodeViewData), removeNode(Object),
     * removeAllNodes(), updateNode(Object), addModelListener, removeModelListener. The two addNode
     * overloads are told apart only by parameter type.
     */
    private static MethodDescriptor[] methodDescriptors;

    public StandardGraphModelBeanInfo() {}

    private static BeanDescriptor beanDescriptor() {
        return beanDescriptor;
    }

    private static PropertyDescriptor[] propertyDescriptors() {
        return propertyDescriptors;
    }

    private static EventSetDescriptor[] eventSetDescriptors() {
        return eventSetDescriptors;
    }

    private static MethodDescriptor[] methodDescriptors() {
        return methodDescriptors;
    }

    public BeanDescriptor getBeanDescriptor() {
        return beanDescriptor;
    }

    /**
     * Returns the shared static array itself, so a change a caller makes to an element is seen by
     * every later caller.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        return propertyDescriptors;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        return eventSetDescriptors;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        return methodDescriptors;
    }

    private static final int DEFAULT_PROPERTY_INDEX = -1;
    /**
     * A value of -1 tells introspection that there is no default property.
     */
    public int getDefaultPropertyIndex() {
        return DEFAULT_PROPERTY_INDEX;
    }

    private static final int DEFAULT_EVENT_INDEX = -1;
    /**
     * As with properties, -1 means there is no default event set.
     */
    public int getDefaultEventIndex() {
        return DEFAULT_EVENT_INDEX;
    }

    private static Image icon1 = null;
    private static Image icon2 = null;
    private static Image icon3 = null;
    private static Image icon4 = null;
    /**
     * The static initializer, which appears later in the text and therefore runs after these field
     * initializers, overwrites these values.
     */
    private static String iconName1 = "";
    private static String iconName2 = null;
    private static String iconName3 = null;
    private static String iconName4 = null;

    public Image getIcon(int iconKind) {
        // The flag is read on every call rather than cached, so changing it affects later icon
        // requests.
        boolean bypass = StandardGraphModel.bypassChecks;
        Image icon = null;
        switch(iconKind) {
            case ICON_COLOR_16x16:
                // A null name means this kind has no icon, and null is returned before any load is
                // attempted.
                if(iconName1 == null)
                    return null;
                icon = icon1;
                // The image is loaded lazily through SimpleBeanInfo.loadImage, which resolves the
                // resource relative to this class, and is then cached. While bypass is true, the
                // cached value is returned as is, which is null if the image was never loaded.
                if(!bypass && icon == null)
                    icon = icon1 = loadImage(iconName1);
                return icon;

            case ICON_COLOR_32x32:
                if(iconName2 == null)
                    return null;
                icon = icon2;
                if(!bypass && icon == null)
                    icon = icon2 = loadImage(iconName2);
                return icon;

            case ICON_MONO_16x16:
                if(iconName3 == null)
                    return null;
                icon = icon3;
                if(!bypass && icon == null)
                    icon = icon3 = loadImage(iconName3);
                return icon;

            case ICON_MONO_32x32:
                if(iconName4 == null)
                    return null;
                icon = icon4;
                if(!bypass && icon == null)
                    icon = icon4 = loadImage(iconName4);
                return icon;
        }
        // Any iconKind other than the four SimpleBeanInfo constants falls through to here.
        return null;
    }


    /**
     * The checked exception is turned into an Error, so it escapes the IntrospectionException
     * handlers. Thrown during static initialization, it surfaces as ExceptionInInitializerError.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * These class literals are set before the static block runs, so its null checks find them
     * already present. propertyEditorClass1 and propertyEditorClass2 start null and are filled in
     * the block.
     */
    static Class beanClass = StandardGraphModel.class;
    static Class propertyEditorClass1;
    static Class propertyEditorClass2;
    static Class listenerClass = PropertyChangeListener.class;
    static Class argClass1 = String.class;
    static Class argClass2 = NodeViewData.class;
    static Class argClass3 = Object.class;
    static Class argClass4 = GraphModelListener.class;
    static {
        // The flag is captured once and then governs editor attachment for the whole block.
        boolean bypass = StandardGraphModel.bypassChecks;
        String name;
        Class beanType = beanClass;
        if(beanType == null) {
            beanType = loadClass(decryptString(""));
            beanClass = beanType;
        }
        beanDescriptor = new BeanDescriptor(beanType,null);
        // The array is allocated before the try, so it is non-null even if a descriptor
        // constructor throws; any slot not reached stays null.
        propertyDescriptors = new PropertyDescriptor[2];
        try {
            name = "nodeTypes";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            // PropertyDescriptor checks that the named getter and setter exist on the bean class
            // with matching types, and throws IntrospectionException otherwise.
            propertyDescriptors[0] = new PropertyDescriptor(name,beanType,"getNodeTypes","setNodeTypes");
            PropertyDescriptor descriptor = propertyDescriptors[0];
            Class editorClass = propertyEditorClass1;
            // When bypass is set, the editor class stays whatever the field holds, which is null
            // on first load, so the descriptor gets no custom editor.
            if(!bypass && editorClass == null) {
                editorClass = NodeTypesPropertyEditor.class;
                propertyEditorClass1 = editorClass;
            }
            descriptor.setPropertyEditorClass(editorClass);
            name = "linkView";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            propertyDescriptors[1] = new PropertyDescriptor(name,beanType,"getLinkView","setLinkView");
            descriptor = propertyDescriptors[1];
            editorClass = propertyEditorClass2;
            if(!bypass && editorClass == null) {
                editorClass = LinkViewPropertyEditor.class;
                propertyEditorClass2 = editorClass;
            }
            descriptor.setPropertyEditorClass(editorClass);
        }
        catch(IntrospectionException ex) {

        }
        // Allocated before the try for the same reason as the property array.
        eventSetDescriptors = new EventSetDescriptor[1];
        try {
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            name = "propertyChange";
            Class listenerType = listenerClass;
            if(listenerType == null) {
                listenerType = loadClass(decryptString(""));
                listenerClass = listenerType;
            }
            // The listener type must declare a propertyChange method, and the bean must have the
            // named add and remove methods; otherwise IntrospectionException is thrown.
            eventSetDescriptors[0] = new EventSetDescriptor(beanType,name,listenerType,new String[] { "propertyChange" },"addPropertyChangeListener","removePropertyChangeListener");
        }
        catch(IntrospectionException ex) {

        }
        // Any exception from a getMethod lookup ends filling at that point. The failing slot and
        // every slot after it stay null, because the handler swallows the exception.
        methodDescriptors = new MethodDescriptor[7];
        try {
            name = "addNode";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            Class argType = argClass1;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass1 = argType;
            }
            // getMethod matches public methods only, including inherited ones, by exact parameter
            // types. Here it finds addNode(String), while slot 1 finds addNode(NodeViewData).
            methodDescriptors[0] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[0].setDisplayName("");
            name = "addNode";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            argType = argClass2;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass2 = argType;
            }
            methodDescriptors[1] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[1].setDisplayName("");
            name = "removeNode";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            // The Object class is shared by removeNode and updateNode, so both lookups need a
            // parameter declared exactly as Object.
            argType = argClass3;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass3 = argType;
            }
            methodDescriptors[2] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[2].setDisplayName("");
            name = "removeAllNodes";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            // A lookup with no parameter types, matching the no-argument removeAllNodes.
            methodDescriptors[3] = new MethodDescriptor(beanType.getMethod(name));
            methodDescriptors[3].setDisplayName("");
            name = "updateNode";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            argType = argClass3;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass3 = argType;
            }
            methodDescriptors[4] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[4].setDisplayName("");
            name = "addModelListener";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            // Both listener methods are looked up with the same GraphModelListener parameter type.
            argType = argClass4;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass4 = argType;
            }
            methodDescriptors[5] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[5].setDisplayName("");
            name = "removeModelListener";
            beanType = beanClass;
            if(beanType == null) {
                beanType = loadClass(decryptString(""));
                beanClass = beanType;
            }
            argType = argClass4;
            if(argType == null) {
                argType = loadClass(decryptString(""));
                argClass4 = argType;
            }
            methodDescriptors[6] = new MethodDescriptor(beanType.getMethod(name,argType));
            methodDescriptors[6].setDisplayName("");
        } catch(Exception ex) {}

        // Clears the icon caches. Only the color 16x16 slot gets a name, so getIcon returns null
        // for the other three kinds.
        icon1 = null;
        icon2 = null;
        icon3 = null;
        icon4 = null;
        iconName1 = decryptString("");
        iconName2 = null;
        iconName3 = null;
        iconName4 = null;

    }

    // XORs every character with a repeating five-character key
    private static String decryptString(String s) {
        // toCharArray gives a fresh array, so the argument string is left unchanged, and empty
        // input yields empty output.
        char[] buffer = s.toCharArray();
        int length = buffer.length;
        int i = 0;
        while (i < length) {
            // Position i uses key character i % 5; for example, index 7 uses the third key
            // character. Applying the method to its own output restores the input, because XOR
            // with the same value cancels out.
            buffer[i] = (char)(buffer[i] ^
                    new char[] { '*', 'i', 'l', '[', 'Y' }[i % 5]);
            ++i;
        }
        return new String(buffer);
    }

}
