/*
 * Serializable base for beans that can write themselves out as Java source.
 * getInitializationString hands the instance to CodeGenerationUtilities, which pairs its getters
 * and setters by reflection, and falls back to a decodeText result on null. decodeText XORs each
 * character with one of five keys cycled by position.
 */
package lt.selmera.graph.beans.data;

import java.io.Serializable;

public abstract class DataObject implements Serializable {
    static int mode;
    public String getInitializationString() {
        String initializationSring;
        initializationSring = CodeGenerationUtilities.getInitializationString(this);

        if (initializationSring == null) {
            initializationSring = decodeText("");
        }

        return initializationSring;
    }

    // XOR-decodes an encoded string literal.
    private static String decodeText(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            char key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 112;
                    break;
                // The default branch supplies the key for indexes where i % 5 is 4.
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
