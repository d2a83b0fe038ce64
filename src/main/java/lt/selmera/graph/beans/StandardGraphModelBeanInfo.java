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
    private static BeanDescriptor beanDescriptor;

    private static final int PROP_INDEX_0 = 0;
    private static final int PROP_INDEX_1 = 1;
    private static PropertyDescriptor[] propertyDescriptors;

    private static final int EVENT_INDEX_0 = 0;
    private static EventSetDescriptor[] eventSetDescriptors;

    private static final int METHOD_INDEX_0 = 0;
    private static final int METHOD_INDEX_1 = 1;
    private static final int METHOD_INDEX_2 = 2;
    private static final int METHOD_INDEX_3 = 3;
    private static final int METHOD_INDEX_4 = 4;
    private static final int METHOD_INDEX_5 = 5;
    private static final int METHOD_INDEX_6 = 6;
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
    public int getDefaultPropertyIndex() {
        return DEFAULT_PROPERTY_INDEX;
    }

    private static final int DEFAULT_EVENT_INDEX = -1;
    public int getDefaultEventIndex() {
        return DEFAULT_EVENT_INDEX;
    }

    private static Image icon1 = null;
    private static Image icon2 = null;
    private static Image icon3 = null;
    private static Image icon4 = null;
    private static String iconName1 = "";
    private static String iconName2 = null;
    private static String iconName3 = null;
    private static String iconName4 = null;

    public Image getIcon(int iconKind) {
        boolean bypass = StandardGraphModel.bypassChecks;
        Image icon = null;
        switch(iconKind) {
            case ICON_COLOR_16x16:
                if(iconName1 == null)
                    return null;
                icon = icon1;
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
        return null;
    }


    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    static Class beanClass = StandardGraphModel.class;
    static Class propertyEditorClass1;
    static Class propertyEditorClass2;
    static Class listenerClass = PropertyChangeListener.class;
    static Class argClass1 = String.class;
    static Class argClass2 = NodeViewData.class;
    static Class argClass3 = Object.class;
    static Class argClass4 = GraphModelListener.class;
    static {
        boolean bypass = StandardGraphModel.bypassChecks;
        String _tmp;
        Class _tmp1 = beanClass;
        if(_tmp1 == null) {
            _tmp1 = loadClass(decryptString(""));
            beanClass = _tmp1;
        }
        beanDescriptor = new BeanDescriptor(_tmp1,null);
        propertyDescriptors = new PropertyDescriptor[2];
        try {
            _tmp = "nodeTypes";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            propertyDescriptors[0] = new PropertyDescriptor(_tmp,_tmp1,"getNodeTypes","setNodeTypes");
            PropertyDescriptor _tmp2 = propertyDescriptors[0];
            Class _tmp3 = propertyEditorClass1;
            if(!bypass && _tmp3 == null) {
                _tmp3 = NodeTypesPropertyEditor.class;
                propertyEditorClass1 = _tmp3;
            }
            _tmp2.setPropertyEditorClass(_tmp3);
            _tmp = "linkView";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            propertyDescriptors[1] = new PropertyDescriptor(_tmp,_tmp1,"getLinkView","setLinkView");
            _tmp2 = propertyDescriptors[1];
            _tmp3 = propertyEditorClass2;
            if(!bypass && _tmp3 == null) {
                _tmp3 = LinkViewPropertyEditor.class;
                propertyEditorClass2 = _tmp3;
            }
            _tmp2.setPropertyEditorClass(_tmp3);
        }
        catch(IntrospectionException ex) {

        }
        eventSetDescriptors = new EventSetDescriptor[1];
        try {
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp = "propertyChange";
            Class _tmp4 = listenerClass;
            if(_tmp4 == null) {
                _tmp4 = loadClass(decryptString(""));
                listenerClass = _tmp4;
            }
            eventSetDescriptors[0] = new EventSetDescriptor(_tmp1,_tmp,_tmp4,new String[] { "propertyChange" },"addPropertyChangeListener","removePropertyChangeListener");
        }
        catch(IntrospectionException ex) {

        }
        methodDescriptors = new MethodDescriptor[7];
        try {
            _tmp = "addNode";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            Class _tmp5 = argClass1;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass1 = _tmp5;
            }
            methodDescriptors[0] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[0].setDisplayName("");
            _tmp = "addNode";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp5 = argClass2;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass2 = _tmp5;
            }
            methodDescriptors[1] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[1].setDisplayName("");
            _tmp = "removeNode";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp5 = argClass3;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass3 = _tmp5;
            }
            methodDescriptors[2] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[2].setDisplayName("");
            _tmp = "removeAllNodes";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            methodDescriptors[3] = new MethodDescriptor(_tmp1.getMethod(_tmp));
            methodDescriptors[3].setDisplayName("");
            _tmp = "updateNode";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp5 = argClass3;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass3 = _tmp5;
            }
            methodDescriptors[4] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[4].setDisplayName("");
            _tmp = "addModelListener";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp5 = argClass4;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass4 = _tmp5;
            }
            methodDescriptors[5] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[5].setDisplayName("");
            _tmp = "removeModelListener";
            _tmp1 = beanClass;
            if(_tmp1 == null) {
                _tmp1 = loadClass(decryptString(""));
                beanClass = _tmp1;
            }
            _tmp5 = argClass4;
            if(_tmp5 == null) {
                _tmp5 = loadClass(decryptString(""));
                argClass4 = _tmp5;
            }
            methodDescriptors[6] = new MethodDescriptor(_tmp1.getMethod(_tmp,_tmp5));
            methodDescriptors[6].setDisplayName("");
        } catch(Exception ex) {}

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
        char[] buffer = s.toCharArray();
        int length = buffer.length;
        int i = 0;
        while (i < length) {
            buffer[i] = (char)(buffer[i] ^
                    new char[] { '*', 'i', 'l', '[', 'Y' }[i % 5]);
            ++i;
        }
        return new String(buffer);
    }

}
