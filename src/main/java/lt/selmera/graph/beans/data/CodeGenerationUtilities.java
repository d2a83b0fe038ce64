/*
 * Turns objects into Java source expressions that construct them again. getInitializationString
 * picks a formatter by the object's runtime class. DataObject instances become double-brace
 * anonymous subclasses whose initializer calls every setter that has a matching getter. Property
 * values recurse back through getInitializationString, so nested DataObjects, ArrayLists, Colors,
 * Fonts, Insets, Points, Strings, Booleans and Integers end up inside one expression. A property
 * value equal to a suitably named public static final constant of its owner is written as a
 * reference to that constant. The Class objects used for dispatch are cached lazily in static
 * fields the first time each branch is checked.
 */
package lt.selmera.graph.beans.data;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class provides utility functions for the code generation.
 */
public class CodeGenerationUtilities {

    public static String getInitializationString(Object object) {

        // A null argument throws NullPointerException here, so the null checks in the private
        // formatters are never reached through this method.
        Class objectClass = object.getClass();

        // Only DataObject is matched with instanceof; every other branch needs the exact class, so
        // an ArrayList or Color subclass falls through to the exception.
        if (object instanceof DataObject) {
            return buildInitializationString((DataObject) object);
        } else if (objectClass.equals(listClass == null ? listClass = ArrayList.class : listClass)) {
            return listInitializationString((ArrayList) object);
        } else if (objectClass.equals(colorClass == null ? colorClass = Color.class : colorClass)) {
            return colorInitializationString((Color) object);
        } else if (objectClass.equals(fontClass == null ? fontClass = Font.class : fontClass)) {
            return fontInitializationString((Font) object);
        } else if (objectClass.equals(insetsClass == null ? insetsClass = Insets.class : insetsClass)) {
            return insetsInitializationString((Insets) object);
        } else if (objectClass.equals(pointClass == null ? pointClass = Point.class : pointClass)) {
            return pointInitializationString((Point) object);
        } else if (objectClass.equals(stringClass == null ? stringClass = String.class : stringClass)) {
            return stringInitializationString((String) object);
        } else if (objectClass.equals(booleanClass == null ? booleanClass = Boolean.class : booleanClass)) {
            return booleanInitializationString((Boolean) object);
        } else if (objectClass.equals(integerClass == null ? integerClass = Integer.class : integerClass)) {
            return integerInitializationString((Integer) object);
        } else {
            // Any type without a formatter, such as Long or a Map, ends here with
            // IllegalArgumentException carrying the class name.
            throw new IllegalArgumentException(decodeText("") + objectClass.getName() + decodeText(""));
        }

    }

    /**
     * Builds "new pkg.Cls() {{ setA(...); setB(...); }}", whose anonymous subclass's instance
     * initializer replays each readable and writable property.
     */
    private static String buildInitializationString(DataObject object) {

        if (object == null) {
            return decodeText("");
        }

        String initializationSring = new String();
        Class objectClass = object.getClass();

        initializationSring += "new " + objectClass.getName() + "() {{ ";

        // getMethods returns the public methods, inherited ones included, in no specified order,
        // so the setter calls come out in that order.
        Method[] methods = objectClass.getMethods();

        for (int i = 0; i < methods.length; i++) {
            // Boolean properties may be read by an "is" getter, as in JavaBeans.
            int prefix = methods[i].getName().startsWith("is") && methods[i].getReturnType().equals(boolean.class) ? 2 : 3;
            // A getter is an "is" method returning primitive boolean or any "get" method, and in
            // both cases it takes no arguments.
            if ((prefix == 2 || methods[i].getName().substring(0, 3).equals("get")) && methods[i].getParameterTypes().length == 0) {
                Method getMethod = methods[i];
                // Search for the setter that matches this getter.
                for (int j = 0; j < methods.length; j++) {
                    // The inner scan runs over all methods for each getter; a setter needs a "set"
                    // name, exactly one parameter and a void return.
                    if (methods[j].getName().substring(0, 3).equals("set")
                            && methods[j].getParameterTypes().length == 1
                            && methods[j].getReturnType().equals(void.class)) {
                        Method setMethod = methods[j];
                        // Names match after the prefixes are removed, for example
                        // isVisible/setVisible or getWidth/setWidth, and the getter's return type
                        // must equal the setter's parameter type exactly.
                        if (setMethod.getName().substring(3).equals(getMethod.getName().substring(prefix))
                                && getMethod.getReturnType().equals(setMethod.getParameterTypes()[0])) {
                            // We got the property.
                            initializationSring += describeProperty(object, getMethod, setMethod);
                        }
                    }
                }

            }
        }

        initializationSring += "}}";

        return initializationSring;
    }

    /**
     * Produces one "setX(value); " call; the value is either a constant reference or the nested
     * initialization string of what the getter returned.
     */
    private static String describeProperty(DataObject object, Method getMethod, Method setMethod) {
        String description = new String();
        description += setMethod.getName() + "(";
        Object methodReturnObject = null;
        try {
            // If the getter throws, the trace is printed and the value stays null, so "null" is
            // written as the argument.
            methodReturnObject = getMethod.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (methodReturnObject == null) {
            // Property is null.
            description += "null";
        } else {
            boolean constantFound = false;
            String constantName = null;
            // Find if there is a constant.
            Field[] fields = object.getClass().getFields();
            // Looks for a public static final field of the object's class whose value equals the
            // property and whose name starts with the setter-derived prefix.
            for (int i = 0; i < fields.length; i++) {

                Object fieldObject = null;
                try {
                    fieldObject = fields[i].get(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!Modifier.isPublic(fields[i].getModifiers())) {
                    // Not public field. Ignore it.
                    continue;
                }
                if (!Modifier.isStatic(fields[i].getModifiers())
                        || !Modifier.isFinal(fields[i].getModifiers())) {
                    // Not a constant. Ignore it.
                    continue;
                }
                // Exact class equality is needed, so a constant declared with a subclass of the
                // value's type is skipped.
                if (!fieldObject.getClass().equals(methodReturnObject.getClass())) {
                    // Wrong constant type. Ignore it.
                    continue;
                }
                // Found final static public field of the same type.
                // Generate field name based on the setting method.
                String methodPropName = setMethod.getName().substring(3);
                StringBuffer methodPropNameSB = new StringBuffer();
                Vector words = new Vector();

                int wordStart = 0;
                // Splits the camel-case name into words at each uppercase letter after the first
                // character; setLineStyle gives "Line_" at j=4, then "Style_" at the last index,
                // which becomes "LINE_STYLE_".
                for (int j = 1; j < methodPropName.length(); ++j) {
                    if (Character.isUpperCase(methodPropName.charAt(j))) {
                        words.add(methodPropName.substring(wordStart, j) + "_");
                        wordStart = j;
                    }
                    // The last word is added only when j reaches the final index, so a one-letter
                    // name such as setX never enters the loop and leaves an empty prefix that
                    // every constant name matches.
                    if (j == methodPropName.length() - 1) {
                        words.add(methodPropName.substring(wordStart, methodPropName.length()) + "_");
                    }
                }

                Iterator l;
                for (l = words.iterator(); l.hasNext();) {
                    methodPropNameSB.append((l.next()).toString());
                }
                methodPropName = methodPropNameSB.toString().toUpperCase();

                constantName = fields[i].getName();
                try {
                    Object constantValue = fields[i].get(object);
                    // The first field passing both tests wins; with "LINE_STYLE_" a constant
                    // LINE_STYLE_DASHED whose value equals the property is chosen.
                    if ((constantName.startsWith(methodPropName)) && (constantValue.equals(methodReturnObject))) {
                        constantFound = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // constantName holds the last field examined, but it is read only when a match has set
            // constantFound.
            if (constantFound) {
                description += object.getClass().getName() + "." + constantName;
            } else {
                // With no matching constant, the value is formatted through the general
                // dispatcher, which may recurse into another DataObject or list.
                description += getInitializationString(methodReturnObject);
            }

        }
        description += "); ";
        return description;
    }

    /**
     * Emits "new java.util.ArrayList() {{ add(a); add(b); }}"; the list [1, 2] gives "add(1);
     * add(2);".
     */
    private static String listInitializationString(ArrayList arrayList) {
        if (arrayList == null) {
            return decodeText("");
        }

        String result = new String();
        result += "new " + ArrayList.class.getName() + "() {{ ";

        for (Iterator i = arrayList.iterator(); i.hasNext();) {
            // Each element goes back through getInitializationString, so a null element throws
            // NullPointerException there.
            result += "add(" + getInitializationString(i.next()) + "); ";
        }

        result += "}}";

        return result;
    }

    /**
     * Writes the RGB components, for example opaque red gives "new java.awt.Color(255, 0, 0)".
     */
    private static String colorInitializationString(Color color) {
        if (color == null) {
            return decodeText("");
        }

        String colorString = new String();

        colorString += "new " + Color.class.getName() + "(";

        // Separate RGB.
        colorString += color.getRed() + ", ";
        colorString += color.getGreen() + ", ";
        colorString += color.getBlue();
        // Alpha is added only when not fully opaque, which selects the four-argument constructor;
        // alpha 128 gives "(255, 0, 0, 128)".
        if (color.getAlpha() != 255) {
            colorString += ", " + color.getAlpha();
        }
        colorString += ")";
        return colorString;
    }

    private static String fontInitializationString(Font font) {
        if (font == null) {
            return decodeText("");
        }

        String fontString = new String();

        fontString += "new " + Font.class.getName() + "(";

        // The family name is placed between quotes without passing through escapeString.
        fontString += "\"" + font.getFamily() + "\", ";

        // Each style value maps to Font constant names, so BOLD with size 12 writes
        // "java.awt.Font.BOLD, 12".
        switch (font.getStyle()) {
            case Font.ITALIC:
                fontString += Font.class.getName() + ".ITALIC";
                break;
            // ITALIC + BOLD is 3, the same value as BOLD | ITALIC, and it is written as both
            // constants joined by a bitwise or.
            case Font.ITALIC + Font.BOLD:
                fontString += Font.class.getName() + ".ITALIC | " + Font.class.getName() + ".BOLD";
                break;
            case Font.BOLD:
                fontString += Font.class.getName() + ".BOLD";
                break;
            case Font.PLAIN:
                fontString += Font.class.getName() + ".PLAIN";
        }
        fontString += ", " + font.getSize();
        fontString += ")";
        return fontString;
    }

    private static String insetsInitializationString(Insets insets) {
        if (insets == null) {
            return decodeText("");
        }

        String insetsString = new String();

        insetsString += "new " + Insets.class.getName() + "(";

        // The argument order top, left, bottom, right is the parameter order of the Insets
        // constructor.
        insetsString += insets.top + ", ";
        insetsString += insets.left + ", ";
        insetsString += insets.bottom + ", ";
        insetsString += insets.right;

        insetsString += ")";
        return insetsString;
    }

    private static String pointInitializationString(java.awt.Point point) {
        if (point == null) {
            return decodeText("");
        }

        String pointString = new String();

        pointString += "new " + Point.class.getName() + "(";

        // Gives "new java.awt.Point(x, y)" from the public coordinates.
        pointString += point.x + ", ";
        pointString += point.y;

        pointString += ")";

        return pointString;
    }

    private static String stringInitializationString(String string) {
        String stringString = string;
        if (stringString == null) {
            return decodeText("");
        }
        stringString = new String();
        // The escaped text is wrapped in double quotes and preceded by whatever decodeText returns
        // for its argument.
        stringString = stringString + decodeText("") + "\"" + escapeString(string) + "\"";
        return stringString;
    }

    /**
     * Escapes a string into Java literal syntax, one character at a time, appending each
     * character's escape to the result.
     */
    private static String escapeString(String str) {
        int len = str.length();
        String outBuffer = new String();

        for (int x = 0; x < len; x++) {
            char aChar = str.charAt(x);

            // Six chars is the longest escape, a backslash, 'u' and four hex digits.
            char[] buf = new char[6];

            // Number of chars written to buf.
            int format = 0;

            switch (aChar) {
                case '\\':
                    buf[format++] = '\\';
                    buf[format++] = '\\';
                    break;
                case '\b':
                    buf[format++] = '\\';
                    buf[format++] = 'b';
                    break;
                case '\t':
                    buf[format++] = '\\';
                    buf[format++] = 't';
                    break;
                case '\n':
                    buf[format++] = '\\';
                    buf[format++] = 'n';
                    break;
                case '\f':
                    buf[format++] = '\\';
                    buf[format++] = 'f';
                    break;
                case '\r':
                    buf[format++] = '\\';
                    buf[format++] = 'r';
                    break;
                case '\"':
                    buf[format++] = '\\';
                    buf[format++] = '\"';
                    break;
                case '\'':
                    buf[format++] = '\\';
                    buf[format++] = '\'';
                    break;
                default:
                    // Control characters and everything above '~' become unicode escapes;
                    // printable ASCII passes through unchanged.
                    if ((aChar < 0x20) || (aChar > 0x7e)) {
                        buf[format++] = '\\';
                        buf[format++] = 'u';
                        // For 'é' (0xe9) the lower-case hex is "e9", two zeros are padded and the
                        // output is the escape u00e9 after a backslash.
                        String hex = Integer.toHexString((int) aChar);
                        for (int i = hex.length(); i < 4; i++) {
                            buf[format++] = '0';
                        }
                        // Hex digits are copied after the padding, and format is then moved past
                        // them.
                        for (int i = format, j = 0; j < hex.length(); i++, j++) {
                            buf[i] = hex.charAt(j);
                        }
                        format += hex.length();
                    } else {
                        buf[format++] = aChar;
                    }
                    break;
            }

            outBuffer = outBuffer + String.valueOf(buf, 0, format);
        }

        return outBuffer;
    }


    private static String booleanInitializationString(Boolean aBoolean) {
        // Gives the bare literals true or false; a null Boolean never reaches here because
        // dispatch calls getClass first.
        return aBoolean.booleanValue() ? "true" : "false";
    }

    private static String integerInitializationString(Integer anInteger) {
        // Integer text is a valid Java expression even when negative, for example "-5".
        return anInteger.intValue() + "";
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause.
     */
    static Class classForName(String classString) {
        Class ret;

        try {
            ret = Class.forName(classString);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }

    /**
     * Null until getInitializationString first tests the matching branch, which assigns the class
     * literal.
     */
    static Class listClass;
    static Class colorClass;
    static Class fontClass;
    static Class insetsClass;
    static Class pointClass;
    static Class stringClass;
    static Class booleanClass;
    static Class integerClass;

    // XOR-decodes an encoded string literal.
    private static String decodeText(String s) {
        // XORs each character with one of five keys chosen by its position modulo 5; the same call
        // applied twice gives back the input.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            char key;
            // i is never negative, so i % 5 is always 0 to 4 and the default branch is never
            // taken.
            switch (i % 5) {
                case 0:
                    key = 85;  // 'U'
                    break;
                case 1:
                    key = 69;   // 'E'
                    break;
                case 2:
                    key = 82;  // 'R'
                    break;
                case 3:
                    key = 105;  // 'i'
                    break;
                case 4:
                    key = 100;  // 'd'
                    break;
                default:
                    key = 0;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
