/*
 * Supplies JavaBeans introspection data for GraphPanelBean: one bean descriptor, eight property
 * descriptors, null event-set and method arrays, no default property or event, and lazily loaded
 * icons. Everything is static and filled once when the class initialises, so every instance
 * returns the same descriptor objects and arrays. The bean descriptor's initializer stores
 * GraphPanelBean.class in cachedClass, and each property descriptor then takes that cached class
 * through its ternary instead of calling classForName. transformText returns a character-wise XOR
 * of its argument and is applied to the strings given to the bean descriptor and to the colour
 * 16x16 icon path.
 */
package lt.selmera.graph.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class GraphPanelBeanBeanInfo extends SimpleBeanInfo {
    /**
     * Its initializer runs first among the static initializers, so it is what sets cachedClass;
     * the later declaration of cachedClass has no initializer and does not reset it.
     */
    private static BeanDescriptor beanDescriptor =
        new BeanDescriptor((GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = GraphPanelBean.class)
                          , null);
    /**
     * Slots 0 to 7 of propertyDescriptors, one per property built in the static block.
     */
    private static final int propertyIndexBase = 0;
    private static final int propertyIndexOne = 1;
    private static final int propertyIndexTwo = 2;
    private static final int propertyIndexThree = 3;
    private static final int propertyIndexFour = 4;
    private static final int propertyIndexFive = 5;
    private static final int propertyIndexSix = 6;
    private static final int propertyIndexSeven = 7;

    /**
     * Sized for exactly the eight descriptors filled below; an entry stays null if its
     * construction fails.
     */
    private static PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[8];
    /**
     * Null here and for methods tells the Introspector to find event sets and methods by automatic
     * analysis.
     */
    private static EventSetDescriptor[] eventSetDescriptors = null;
    private static MethodDescriptor[] methodDescriptors = null;
    /**
     * Icon caches filled on first request by getIcon and shared by all instances.
     */
    private static Image color16Icon = null;
    private static Image color32Icon = null;
    private static Image mono16Icon = null;
    private static Image mono32Icon = null;
    /**
     * Only this path is non-null, since transformText always returns a new String, so getIcon can
     * load a colour 16x16 icon but returns null for the other three kinds.
     */
    private static String color16IconPath = transformText("");
    private static String color32IconPath = null;
    private static String mono16IconPath = null;
    private static String mono32IconPath = null;
    /**
     * -1 means there is no default property or event.
     */
    private static final int defaultPropertyIndex = -1;
    private static final int defaultEventIndex = -1;
    public GraphPanelBeanBeanInfo() {
    }
    static {
        // Display name and short description pass through transformText before being set.
        beanDescriptor.setDisplayName(transformText(""));
        beanDescriptor.setShortDescription(transformText(""));
        // Each descriptor names its getter and setter explicitly; the PropertyDescriptor
        // constructor throws IntrospectionException if a named method is not found on the class.
        try {
            propertyDescriptors[propertyIndexBase] = new PropertyDescriptor("graphBackground"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getGraphBackground",
                                                                                        "setGraphBackground"    );
                                                                                        
            propertyDescriptors[propertyIndexOne] = new PropertyDescriptor("graphModel"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getGraphModel",
                                                                                        "setGraphModel"    );
            // graphModel, preferredSize, minimumSize and maximumSize are marked expert, which
            // builder tools may hide from the basic property list.
            propertyDescriptors[propertyIndexOne].setExpert(true);                              
            propertyDescriptors[propertyIndexTwo] = new PropertyDescriptor("preferredSize"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getPreferredSize",
                                                                                        "setPreferredSize"    );
            propertyDescriptors[propertyIndexTwo].setExpert(true);                              
            propertyDescriptors[propertyIndexThree] = new PropertyDescriptor("selectionEnabled"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "isSelectionEnabled",
                                                                                        "setSelectionEnabled"    );
            propertyDescriptors[propertyIndexFour] = new PropertyDescriptor("minimumSize"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getMinimumSize",
                                                                                        "setMinimumSize"    );
            propertyDescriptors[propertyIndexFour].setExpert(true);                              
            // A null write method makes graphPanel a read-only property.
            propertyDescriptors[propertyIndexFive] = new PropertyDescriptor("graphPanel"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getGraphPanel",
                                                                                        null    );
            propertyDescriptors[propertyIndexSix] = new PropertyDescriptor("maximumSize"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "getMaximumSize",
                                                                                        "setMaximumSize"    );
            propertyDescriptors[propertyIndexSix].setExpert(true);                              
            propertyDescriptors[propertyIndexSeven] = new PropertyDescriptor("draggingEnabled"
                        , (GraphPanelBeanBeanInfo.cachedClass != null) ? GraphPanelBeanBeanInfo.cachedClass : (GraphPanelBeanBeanInfo.cachedClass = classForName(transformText("")))
                        , "isDraggingEnabled",
                                                                                        "setDraggingEnabled"    );
        }
        catch (IntrospectionException e) {}
    }

    private static BeanDescriptor staticBeanDescriptor() {
        return beanDescriptor;
    }
    private static PropertyDescriptor[] staticPpropertyDescriptors() {
        return propertyDescriptors;
    }
    private static EventSetDescriptor[] staticEventSetDescriptors() {
        return eventSetDescriptors;
    }
    private static MethodDescriptor[] staticMethodDescriptors() {
        return methodDescriptors;
    }

    /**
     * The public getters return the static objects themselves, not copies, so a caller that
     * changes an array changes it for every instance.
     */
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
    public int getDefaultPropertyIndex() {
        return defaultPropertyIndex;
    }
    public int getDefaultEventIndex() {
        return defaultEventIndex;
    }    

    /**
     * Each kind returns null when its path is null; otherwise the cached image is returned,
     * loading it through SimpleBeanInfo.loadImage on first use when the flag is clear. A failed
     * load leaves the cache null, so the next call tries again; with the flag set nothing is
     * loaded, and unknown kinds return null.
     */
    @Override
    public Image getIcon(int iconKind) {
        boolean bypassChecks = StandardGraphModel.bypassChecks;
        Image icon = null;
        switch(iconKind) {
          case ICON_COLOR_16x16:
            if (color16IconPath == null) return null;
            icon = color16Icon;
            if (!bypassChecks && (icon == null)) {
              icon = color16Icon = loadImage(color16IconPath);
            }
            break;
          case ICON_COLOR_32x32:
            if (color32IconPath == null) return null;
            icon = color32Icon;
            if (!bypassChecks && (icon == null)) {
              icon = color32Icon = loadImage(color32IconPath);
            }
            break;
          case ICON_MONO_16x16:
            if (mono16IconPath == null) return null;
            icon = mono16Icon;
            if (!bypassChecks && (icon == null)) {
              icon = mono16Icon = loadImage(mono16IconPath);
            }
            break;
          case ICON_MONO_32x32:
            if (mono32IconPath == null) return null;
            icon = mono32Icon;
            if (!bypassChecks && (icon == null)) {
              icon = mono32Icon = loadImage(mono32IconPath);
            }
            break;
        }
        return icon;
    }
    /**
     * Set by the bean descriptor's initializer; the ternaries above test it, so classForName is
     * reached only while it is still null.
     */
    static Class cachedClass;
    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the same message;
     * being an Error, it would pass the IntrospectionException handler in the static block.
     */
    static Class classForName(String name) {
      try {
        return Class.forName(name);
      }
      catch(ClassNotFoundException cnf) {
        throw new NoClassDefFoundError(cnf.getMessage());
      }
    }       
    /**
     * Returns a new string in which each character is XORed with one of five fixed values picked
     * by its index modulo 5; the argument is left unchanged because toCharArray copies it, and
     * applying the method twice restores the input. The outer loop returns once the index reaches
     * the length, and each pass of the inner loop handles exactly one character.
     */
    private static String transformText(String orig) {
                char[] copy = orig.toCharArray();
                int len = copy.length;
                int loop = (len != 1)?1:0;
                int ind = 0;
                while (true) {
                    if (loop != 0) {
                        if (ind >= len) {
                            return new String(copy);
                        }
                        loop = 0;
                        continue;
                    }
                    char[] loopCopy = copy;
                    int loopInd = ind;
                    char currentChar;
                    int nextMask;
                    while (true) {
                        currentChar = loopCopy[loopInd];
                        // The value cycles every five characters, so positions 0 and 5 get the
                        // same one.
                        switch (ind % 5) {
                            case 0: {
                                nextMask = 47;
                                break;
                            }
                            case 1: {
                                nextMask = 4;
                                break;
                            }
                            case 2: {
                                nextMask = 34;
                                break;
                            }
                            case 3: {
                                nextMask = 117;
                                break;
                            }
                            default: {
                                nextMask = 80;
                                break;
                            }
                        }
                        loopCopy[loopInd] = (char)(currentChar ^ nextMask);
                        ind++;
                        if (len != 0) {
                            loop = 1;
                            break;
                        }
                        loopCopy = copy;
                        loopInd = len;
                    }
                }
            }    
}
