/*
 * Supplies the JavaBeans metadata for NavigationPanel, built once in static initializers when the
 * class loads. A bean descriptor and nine property descriptors are created against propertyClass,
 * and the shade colour property gets its own editor class. The public getters hand out these
 * shared static objects, and icons are loaded on first request and cached. Event sets and method
 * descriptors are left null, which tells the Introspector to find them by reflection.
 */
package lt.selmera.graph.swing;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import lt.selmera.graph.beans.editors.TransparentColorPropertyEditor;

/**
 * Bean descriptor, property descriptors and icon of the bean.
 */
public class NavigationPanelBeanInfo extends SimpleBeanInfo {
	/**
	 * Static initializers run in textual order, so both class fields are set here before
	 * beanDescriptor and the static block below read them. The ternaries there resolve a class by
	 * name only when a field is still null.
	 */
	static Class propertyClass = NavigationPanel.class;
	static Class editorClass = TransparentColorPropertyEditor.class;

	/**
	 * Created with no customizer class, since the second argument is null.
	 */
	private static BeanDescriptor beanDescriptor = new BeanDescriptor(NavigationPanelBeanInfo.propertyClass == null? 
		              (propertyClass = classForName(xorChars("")))
					  : propertyClass
					  , null);

	//Properties  
	private static final int minimumSizeIndex = 0;
	private static final int preferredSizeIndex = 1;
	private static final int backgroundIndex = 2;
	private static final int opaqueIndex = 3;
	private static final int boxColorIndex = 4;
	private static final int graphPanelIndex = 5;
	private static final int shadeColorIndex = 6;
	private static final int zoomingEnabledIndex = 7;
	private static final int maximumSizeIndex = 8;

	/**
	 * Holds nine slots, one for each index constant above, and the static block fills them with
	 * literal indices that match those constants. The size and opacity properties are flagged as
	 * expert.
	 */
	private static PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[9];

	static {
		try {
			propertyDescriptors[0] = new PropertyDescriptor("minimumSize",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getMinimumSize", "setMinimumSize");
			propertyDescriptors[0].setExpert(true);
			propertyDescriptors[1] = new PropertyDescriptor("preferredSize",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getPreferredSize", "setPreferredSize");
			propertyDescriptors[1].setExpert(true);
			propertyDescriptors[2] = new PropertyDescriptor("background",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getBackground", "setBackground");
			propertyDescriptors[3] = new PropertyDescriptor("opaque",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"isOpaque", "setOpaque");
			propertyDescriptors[3].setExpert(true);
			propertyDescriptors[4] = new PropertyDescriptor("boxColor",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getBoxColor", "setBoxColor");
			propertyDescriptors[5] = new PropertyDescriptor("graphPanel",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getGraphPanel", "setGraphPanel");
			propertyDescriptors[6] = new PropertyDescriptor("shadeColor",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getShadeColor", "setShadeColor");
			// Shade colour is the only property given a custom editor. All the others use whatever
			// editor the bean tool finds for their type.
			propertyDescriptors[6].setPropertyEditorClass(editorClass == null ? (editorClass = classForName(
					xorChars(""))) : editorClass);
			propertyDescriptors[7] = new PropertyDescriptor("zoomingEnabled",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"isZoomingEnabled", "setZoomingEnabled");
			propertyDescriptors[8] = new PropertyDescriptor("maximumSize",
					propertyClass == null ? (propertyClass = classForName(xorChars(""))) : propertyClass,
					"getMaximumSize", "setMaximumSize");
			propertyDescriptors[8].setExpert(true);
		} catch (IntrospectionException e) {
		}

	}

	//Event Sets
	private static EventSetDescriptor[] eventSetDescriptors = null;

	//Method Descriptors
	private static MethodDescriptor[] methodDescriptors = null;

	//Default property index
	private static final int defaultPropertyIndex = -1;
	//Default event index 
	private static final int defaultEventIndex = -1;

	private static Image colorIcon16 = null;
	private static Image colorIcon32 = null;
	private static Image monoIcon16 = null;
	private static Image monoIcon32 = null;
	private static String colorIcon16Path = xorChars("");
	private static String colorIcon32Path = null;
	private static String monoIcon16Path = null;
	private static String monoIcon32Path = null;

	private static BeanDescriptor beanDescriptorValue() {
		return beanDescriptor;
	}

	private static PropertyDescriptor[] propertyDescriptorsValue() {
		return propertyDescriptors;
	}

	private static EventSetDescriptor[] eventSetDescriptorsValue() {
		return eventSetDescriptors;
	}

	private static MethodDescriptor[] methodDescriptorsValue() {
		return methodDescriptors;
	}

	/**
	 * The getters return the same static arrays to every caller, so a caller that changes an
	 * element changes it for all later callers.
	 */
	public BeanDescriptor getBeanDescriptor() {
		return beanDescriptorValue();
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		return propertyDescriptorsValue();
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		return eventSetDescriptorsValue();
	}

	public MethodDescriptor[] getMethodDescriptors() {
		return methodDescriptorsValue();
	}

	/**
	 * The value -1 means no default property, and likewise no default event below.
	 */
	public int getDefaultPropertyIndex() {
		return defaultPropertyIndex;
	}

	public int getDefaultEventIndex() {
		return defaultEventIndex;
	}

	/**
	 * Each kind loads its image through SimpleBeanInfo.loadImage on first use and caches it in a
	 * static field. If loading returns null, the load is tried again on the next call. Three of
	 * the paths start as null, so those icon kinds, and any unknown kind, return null.
	 */
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_MONO_16x16:
			if (monoIcon16Path == null)
				return null;
			else {
				if (monoIcon16 == null) monoIcon16 = loadImage(monoIcon16Path);
				return monoIcon16;
			}
		case BeanInfo.ICON_MONO_32x32:
			if (monoIcon32Path == null)
				return null;
			else {
				if (monoIcon32 == null) monoIcon32 = loadImage(monoIcon32Path);
				return monoIcon32;
			}
		case BeanInfo.ICON_COLOR_16x16:
			if (colorIcon16Path == null)
				return null;
			else {
				if (colorIcon16 == null) colorIcon16 = loadImage(colorIcon16Path);
				return colorIcon16;
			}
		case BeanInfo.ICON_COLOR_32x32:
			if (colorIcon32Path == null)
				return null;
			else {
				if (colorIcon32 == null) colorIcon32 = loadImage(colorIcon32Path);
				return colorIcon32;
			}
		}
		return null;
	}

	
	/**
	 * Rethrows the checked ClassNotFoundException as an unchecked NoClassDefFoundError, so it can
	 * be called from field initializers. A failure escapes the initializer and class loading
	 * fails.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	

	/**
	 * XORs each character with a key that cycles every five positions.
	 */
	private static String xorChars(String s) {
		char[] chars = s.toCharArray();
		int length = chars.length;
		int i = 0;
		// Works on a copy of the characters, so the input string is left unchanged. The key is
		// picked by position modulo 5, so position 7 uses the same key as position 2.
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 0x7b;
				break;
			case 1:
				key = 0x56;
				break;
			case 2:
				key = 0x27;
				break;
			case 3:
				key = 0x72;
				break;
			default:
				key = 3;
				break;
			}
			// XOR with the same key reverses itself, so running the result through this method
			// again gives back the input.
			chars[i] ^= key;
			i++;
		}
		return new String(chars);
	}

}
