/*
 * Integer codes for the scaling mode and alignment setters, with scaling in the 100s and alignment
 * in the 200s.
 */
package lt.selmera.print;

public interface PrintableConstants
{
	public static final int SCALING_FACTOR_SPECIFIED = 100;
	public static final int SCALING_FIT_TO_PAGES = 101;

	public static final int ALIGNMENT_CENTER = 200;
	public static final int ALIGNMENT_TOP = 201;
	public static final int ALIGNMENT_BOTTOM = 202;
	public static final int ALIGNMENT_LEFT = 203;
	public static final int ALIGNMENT_RIGHT = 205;
}
