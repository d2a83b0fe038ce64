package lt.selmera.graph.view.layouts;

/**
 * Represents the left and right boundary of a subtree at each
 * level below its root.
 */
class Contour
{
    /**
     * lefts[i] and rights[i] are the outer x extents at level i below the subtree root. Both
     * arrays always have the same length, at least 1.
     */
    private int[] lefts;
    private int[] rights;

    /**
     * Creates a length-1 contour with the given left and right
     * extremes.
     */
    Contour(int leftX, int rightX)
    {
        lefts  = new int[] {leftX};
        rights = new int[] {rightX};
    }

    /**
     * Creates a contour by merging the given contours side by side
     * with the given separation.
     */
    Contour(Contour[] contour, int separation)
    {
        Contour result = contour[0];
        // Merges left to right. Each step shifts contour[i] in place, so callers can read each
        // input's final relative place from it afterwards.
        for (int i = 1; i < contour.length; i++)
            result = new Contour(result, contour[i], separation);
        // Copying keeps this contour's arrays apart from contour[0] when only one contour is
        // given.
        copyFrom(result);
    }

    /**
     * Creates a  contour by merging two others with the given separation.
     */
    private Contour(Contour top, Contour bottom, int separation)
    {
        int length = Math.max(top.getDepth(), bottom.getDepth());

        lefts  = new int[length];
        rights = new int[length];

        int offset = minSeparation(top, bottom);
        // Moves bottom, the right-hand contour, so its closest level is exactly separation away
        // from top. With top rights [10, 30], bottom lefts [0, 5] and separation 5, the offset is
        // -25 and bottom moves by 30.
        bottom.shift(-offset + separation);

        for (int i = 0; i < length; i++)
        {
            // Below the shallower contour, the deeper one supplies both sides.
            if (i < top.getDepth()) lefts[i] = top.lefts[i];
            else lefts[i] = bottom.lefts[i];

            if (i < bottom.getDepth()) rights[i] = bottom.rights[i];
            else rights[i] = top.rights[i];
        }
    }

    /**
     * Prepends a single (left,right) coordinate pair to the contour.
     */
    void prepend(int left, int right)
    {
        int[] newLefts = new int[getDepth() + 1];
        int[] newRights = new int[getDepth() + 1];

        newLefts[0]  = left;
        newRights[0] = right;

        System.arraycopy(lefts,  0, newLefts,  1, lefts.length);
        System.arraycopy(rights, 0, newRights, 1, rights.length);

        lefts  = newLefts;
        rights = newRights;
    }

    /**
     * Copies the arrays from the contour into this contour.
     */
    private void copyFrom(Contour other)
    {
        lefts  = new int[other.getDepth()];
        rights = new int[other.getDepth()];

        for (int i = 0; i < lefts.length; i++)  lefts[i]  = other.lefts[i];
        for (int i = 0; i < rights.length; i++) rights[i] = other.rights[i];
    }

    /**
     * Returns the depth of this contour.
     */
    private int getDepth()
    {
        return lefts.length;
    }

    /**
     * Returns the center of this tree.
     */
    int center()
    {
        // Integer division truncates toward zero, so (-3 + 0) / 2 gives -1.
        return (lefts[0] + rights[0]) / 2;
    }

    /**
     * Shifts the contour to the right.
     */
    void shift(int xoffset)
    {
        for (int i = 0; i < lefts.length; i++)  lefts[i]  += xoffset;
        for (int i = 0; i < rights.length; i++) rights[i] += xoffset;
    }

    /**
     * Returns the minimum separation at which the two provided
     * contour should be placed.
     */
    private static int minSeparation(Contour top, Contour bottom)
    {
        // Both contours always have at least one level, so MAX_VALUE never reaches the caller.
        int result = Integer.MAX_VALUE;
        for (int i = 0, len = Math.min(top.getDepth(), bottom.getDepth()); i < len; i++)
        {
            result = Math.min(result, bottom.lefts[i] - top.rights[i]);
        }

        return result;
    }
}
