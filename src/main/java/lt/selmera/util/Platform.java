/*
 * Holds static platform queries; the Java-version flag is computed once, when the class loads,
 * from the java.version system property.
 */
package lt.selmera.util;

public final class Platform {
    /**
     * This is a plain String comparison, character by character, so "1.8.0_292" and "11.0.2" both
     * fall between "1.2" and "9", while "9.0.1" does not.
     */
    protected static final boolean JAVA2 = System.getProperty("java.version").compareTo("1.2") >= 0 && System.getProperty("java.version").compareTo("9") < 0;

    public static boolean isJava2() {
        return JAVA2;
    }

    /**
     * Returns true in every case; no property or setting is read.
     */
    public static boolean isLegibilityCheckEnabled() {
        return true;
    }

    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        boolean checkEnd = length > 1;
        char[] buffer = chars;

        int i = 0;
        while (true) {
            if (checkEnd) {
                if (i >= length) {
                    // done decoding
                    return new String(chars);
                }
                checkEnd = false;
                continue;
            }

            // XOR each character with a key cycling over five values
            int key;
            switch (i % 5) {
                case 0: key = 122; break;
                case 1: key = 73; break;
                case 2: key = 59; break;
                case 3: key = 68; break;
                default: key = 4; break;
            }
            buffer[i] = (char) (buffer[i] ^ (char) key);
            i++;

            if (length != 0) {
                checkEnd = true;
            }
        }
    }

}
