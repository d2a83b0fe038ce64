package lt.selmera.util;

import java.awt.FontMetrics;

public class SpecialSymbols {

    /**
     * Characters treated as special symbols.
     */
    private static char[] specialChars = {
        '$', '%' // 0x24, 0x25
    };
    
    /**
     * Checks if char is special.
     * @param ch char value, which needs to be checked
     * @return true, if it is special, false if not
     */
    public static boolean isSpecial(char ch) {
        for (int i = 0; i < specialChars.length; i++) {
            char spch = specialChars[i];
            if (spch == ch) return true;
        }
        
        return false;
    }
    
    /** 
     * Obtains extended string's width. Each special symbol is counted with the font's maximum advance.
     * @param fm actual instance of FontMetrics
     * @param s string, for which its' width is being obtained
     * @return char string's width
     */
    public static int getStringWidth(FontMetrics fm, String s) {
        int i, spCount;
        String sCopy = "";

        spCount = 0;
        for (i = 0; i < s.length(); i++) {
            if (!isSpecial(s.charAt(i)))
                sCopy += s.charAt(i);
            else
                spCount++;
        }
        
        return fm.stringWidth(sCopy) + fm.getMaxAdvance() * spCount;
    }

}
