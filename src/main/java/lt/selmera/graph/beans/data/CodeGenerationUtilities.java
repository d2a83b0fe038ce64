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

        Class objectClass = object.getClass();

        if (object instanceof DataObject) {
            return buildInitializationString((DataObject) object);
        } else if (objectClass.equals(listClass == null ? listClass = classForName(decodeText("")) : listClass)) {
            return listInitializationString((ArrayList) object);
        } else if (objectClass.equals(colorClass == null ? colorClass = classForName(decodeText("")) : colorClass)) {
            return colorInitializationString((Color) object);
        } else if (objectClass.equals(fontClass == null ? fontClass = classForName(decodeText("")) : fontClass)) {
            return fontInitializationString((Font) object);
        } else if (objectClass.equals(insetsClass == null ? insetsClass = classForName(decodeText("")) : insetsClass)) {
            return insetsInitializationString((Insets) object);
        } else if (objectClass.equals(pointClass == null ? pointClass = classForName(decodeText("")) : pointClass)) {
            return pointInitializationString((Point) object);
        } else if (objectClass.equals(stringClass == null ? stringClass = classForName(decodeText("")) : stringClass)) {
            return stringInitializationString((String) object);
        } else if (objectClass.equals(booleanClass == null ? booleanClass = classForName(decodeText("")) : booleanClass)) {
            return booleanInitializationString((Boolean) object);
        } else if (objectClass.equals(integerClass == null ? integerClass = classForName(decodeText("")) : integerClass)) {
            return integerInitializationString((Integer) object);
        } else {
            throw new IllegalArgumentException(decodeText("") + objectClass.getName() + decodeText(""));
        }

    }

    private static String buildInitializationString(DataObject object) {

        if (object == null) {
            return decodeText("");
        }

        String initializationSring = new String();
        Class objectClass = object.getClass();

        initializationSring += decodeText("") + objectClass.getName() + decodeText("") + decodeText("") + decodeText("");

        Method[] methods = objectClass.getMethods();

        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().substring(0, 3).equals(decodeText("")) && methods[i].getParameterTypes().length == 0) {
                Method getMethod = methods[i];
                // Search for the setter that matches this getter.
                for (int j = 0; j < methods.length; j++) {
                    if (methods[j].getName().substring(0, 3).equals(decodeText(""))
                            && methods[j].getParameterTypes().length == 1
                            && methods[j].getReturnType().equals(void.class)) {
                        Method setMethod = methods[j];
                        if (setMethod.getName().substring(3).equals(getMethod.getName().substring(3))
                                && getMethod.getReturnType().equals(setMethod.getParameterTypes()[0])) {
                            // We got the property.
                            initializationSring += describeProperty(object, getMethod, setMethod);
                        }
                    }
                }

            }
        }

        initializationSring += decodeText("");

        return initializationSring;
    }

    private static String describeProperty(DataObject object, Method getMethod, Method setMethod) {
        String description = new String();
        description += setMethod.getName() + decodeText("");
        Object methodReturnObject = null;
        try {
            methodReturnObject = getMethod.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (methodReturnObject == null) {
            // Property is null.
            description += decodeText("");
        } else {
            boolean constantFound = false;
            String constantName = null;
            // Find if there is a constant.
            Field[] fields = object.getClass().getFields();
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
                for (int j = 1; j < methodPropName.length(); ++j) {
                    if (Character.isUpperCase(methodPropName.charAt(j))) {
                        words.add(methodPropName.substring(wordStart, j) + "");
                        wordStart = j;
                    }
                    if (j == methodPropName.length() - 1) {
                        words.add(methodPropName.substring(wordStart, methodPropName.length()) + "");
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
                    if ((constantName.startsWith(methodPropName)) && (constantValue.equals(methodReturnObject))) {
                        constantFound = true;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (constantFound) {
                description += object.getClass().getName() + "" + constantName;
            } else {
                description += getInitializationString(methodReturnObject);
            }

        }
        description += decodeText("");
        return description;
    }

    private static String listInitializationString(ArrayList arrayList) {
        if (arrayList == null) {
            return decodeText("");
        }

        String result = new String();
        result += decodeText("");

        for (Iterator i = arrayList.iterator(); i.hasNext();) {
            result += decodeText("") + getInitializationString(i.next()) + decodeText("");
        }

        result += decodeText("");

        return result;
    }

    private static String colorInitializationString(Color color) {
        if (color == null) {
            return decodeText("");
        }

        String colorString = new String();

        colorString += decodeText("");

        // Separate RGB.
        colorString += color.getRed() + decodeText("");
        colorString += color.getGreen() + decodeText("");
        colorString += color.getBlue();
        if (color.getAlpha() != 255) {
            colorString += decodeText("") + color.getAlpha();
        }
        colorString += "";
        return colorString;
    }

    private static String fontInitializationString(Font font) {
        if (font == null) {
            return decodeText("");
        }

        String fontString = new String();

        fontString += decodeText("");

        fontString += "" + font.getFamily() + decodeText("");

        switch (font.getStyle()) {
            case Font.ITALIC:
                fontString += decodeText("");
                break;
            case Font.ITALIC + Font.BOLD:
                fontString += decodeText("");
                break;
            case Font.BOLD:
                fontString += decodeText("");
                break;
            case Font.PLAIN:
                fontString += decodeText("");
        }
        fontString += decodeText("") + font.getSize();
        fontString += "";
        return fontString;
    }

    private static String insetsInitializationString(Insets insets) {
        if (insets == null) {
            return decodeText("");
        }

        String insetsString = new String();

        insetsString += decodeText("");

        insetsString += insets.top + decodeText("");
        insetsString += insets.left + decodeText("");
        insetsString += insets.bottom + decodeText("");
        insetsString += insets.right;

        insetsString += "";
        return insetsString;
    }

    private static String pointInitializationString(java.awt.Point point) {
        if (point == null) {
            return decodeText("");
        }

        String pointString = new String();

        pointString += decodeText("");

        pointString += point.x + decodeText("");
        pointString += point.y;

        pointString += "";

        return pointString;
    }

    private static String stringInitializationString(String string) {
        String stringString = string;
        if (stringString == null) {
            return decodeText("");
        }
        stringString = new String();
        stringString = stringString + decodeText("") + "" + escapeString(string) + decodeText("");
        return stringString;
    }

    private static String escapeString(String str) {
        int len = str.length();
        String outBuffer = new String();

        for (int x = 0; x < len; x++) {
            char aChar = str.charAt(x);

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
                    if ((aChar < 0x20) || (aChar > 0x7e)) {
                        buf[format++] = '\\';
                        buf[format++] = 'u';
                        String hex = Integer.toHexString((int) aChar);
                        for (int i = hex.length(); i < 4; i++) {
                            buf[format++] = '0';
                        }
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
        return aBoolean.booleanValue() ? decodeText("") : decodeText("");
    }

    private static String integerInitializationString(Integer anInteger) {
        return anInteger.intValue() + "";
    }

    static Class classForName(String classString) {
        Class ret;

        try {
            ret = Class.forName(classString);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return ret;
    }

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
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            char key;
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
        } while (i < chars.length);
        return new String(chars);
    }
}
