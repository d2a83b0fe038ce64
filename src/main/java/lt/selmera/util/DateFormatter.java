package lt.selmera.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A very compact, locale-insensitive date formatter.
 * Performs the substitution of date tokens occurring in a date
 * time pattern with the date.
 *
 */
public class DateFormatter {

  private String pattern;
  
  /**
   * Constructs a new date formatter which will apply the pattern from
   * the specified date format. The latters
   * methods are not used and will never be called.
   * @param standard a standard java.text.DateFormat object 
   * from which to read a pattern. If it is not an instance of
   * SimpleDateFormat, a default pattern is used.
   */
  public DateFormatter (DateFormat standard) {
    if (standard instanceof SimpleDateFormat)
      pattern = ((SimpleDateFormat)standard).toPattern();
    else pattern = xorTransform("");
  }
  
  /**
   * Formats a date using specified pattern.
   * @param date a date object to format
   */
  public String format (Object date) {
    if (!(date instanceof Date))
      return "";
    Date d = (Date)date;
    int seconds = d.getSeconds();
    int minutes = d.getMinutes();
    int hours = d.getHours();
    int day = d.getDate();
    int month = d.getMonth()+1;
    int year = d.getYear();
    String result = new String(pattern);
    result = substituteField(result, "yyyy", 1900+year);
    result = substituteField(result, "MM", month);
    result = substituteField(result, "dd", day);
    result = substituteField(result, "HH", hours);
    result = substituteField(result, "mm", minutes);
    result = substituteField(result, "ss", seconds);
    return result;
  }
  
  /**
   * Searches for the first occurrence of fieldKey in p,
   * replacing it with numericValue.
   */
     
  private String substituteField
                 (String p, String fieldKey, int numericValue) {
    for (int i=0; i<=p.length()-fieldKey.length(); i++)
      if (p.substring(i, i+fieldKey.length()).equals(fieldKey))
        return overwriteAt(p, new Integer(i), fieldKey, numericValue);
    return p;
  }
  
  /**
   * Writes a string representation of an integer
   * at specified position in a string, right-aligned.
   * @param dest the destination string
   * @param pos the starting position at which to insert the string
   * representation of the object. Write ends at post+formatted.length()
   * @param format a string that specifies the number of characters 
   * formatted object will occupy (only length() value is used for that).
   * @param value an integer to be formatted
   */
   
  private String overwriteAt
                 (String dest, Integer pos, String format, int value) {
    if (pos==null) return dest;
    
    String formatted = String.valueOf(value);
    
    while (formatted.length() < format.length())
      formatted = "0".concat(formatted);
        
    char[] dstChars = dest.toCharArray();
    char[] srcChars = formatted.toCharArray();
    
    for (int i=pos.intValue(); i<pos.intValue()+formatted.length(); i++)
      dstChars[i] = srcChars[i-pos.intValue()];
      
    return new String(dstChars);
  }
  
  private static String xorTransform (String s) {
    char[] chars = s.toCharArray();
    for (int i = 0, end = chars.length; i < end; ++i)
     chars[i] = (char)(chars[i] ^ (i%5 == 2? 86 : i%5==0? 45 : (i%5==1? 90 :
         (i%5 == 3? 6 : 23))));
    return new String(chars);
  }
}
