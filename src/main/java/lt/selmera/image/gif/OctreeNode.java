/*
 * Forms the nodes of an eight-way color tree: a node whose children are null is a leaf that holds
 * the pixel count and the channel sums of the pixels routed to it. reduce merges groups of leaf
 * siblings into their parent and keeps the owner's leafCount current. assignPalette then turns
 * each remaining leaf into one averaged palette entry.
 */
package lt.selmera.image.gif;

class OctreeNode {
  OctreeQuantizer owner;
  OctreeNode[] children;
  long pixelCount, redSum, greenSum, blueSum;
  int paletteIndex;

  OctreeNode(OctreeQuantizer owner) {
    this.owner = owner;
  }

  /**
   * True when every present child is a leaf, with empty slots counting as leaves, so reduce merges
   * only nodes at the bottom of the tree.
   */
  boolean allChildrenLeaves() {
    boolean res = true;
    for (int i=0; i<8; i++)
      if (!(children[i]==null||children[i].children==null)) {
        res = false;
        break;
      }
    
    return res;
  }

  // Merges nodes whose leaf children hold at most 'leaves' pixels and
  // returns the smallest larger pixel count found (or 'threshold').
  int reduce(int leaves, int threshold) {
    int delta = 0;

    if (children!=null)
      for (int i=0; i<8; i++)
        if (children[i]!=null)
          threshold = children[i].reduce(leaves, threshold);
    
    if (children==null)
      return threshold;

    // Example: with leaves 1 and leaf children holding 3 and 2 pixels, delta is 5, so nothing
    // merges and threshold drops to 5 if it was higher; the next pass, called with 5, merges them.
    if (allChildrenLeaves()) {
      for (int i=0; i<8; i++) {
        if (children[i]!=null)
          delta += children[i].pixelCount;
      }
      
      if (delta<=leaves) mergeChildren();
      else if (delta<threshold)
        threshold = delta;
    }
    
    return threshold;
  }

  private void mergeChildren() {
    // Stops merging once the color limit is met, even partway through a pass. Merging three leaf
    // children lowers leafCount by three and adds one for this node, a net drop of two.
    if (owner.leafCount<=owner.maxLeaves) return;
    for (int i=0; i<8; i++)
      if (children[i]!=null) {
        pixelCount += children[i].pixelCount;
        redSum += children[i].redSum;
        greenSum += children[i].greenSum;
        blueSum += children[i].blueSum;
        children[i] = null;
        owner.leafCount--;
      }
    children = null;
    owner.leafCount++;
  }

  int assignPalette(byte[] palette, int index) {
    // The averages overwrite the sums, so this must run once per tree. pixelCount is at least one
    // here, because a leaf is created only for a pixel that is then counted.
    if (children==null) {
      redSum /= pixelCount;
      greenSum /= pixelCount;
      blueSum /= pixelCount;
      palette[index*3] = (byte) redSum;
      palette[index*3+1] = (byte) greenSum;
      palette[index*3+2] = (byte) blueSum;
      paletteIndex = index++;
      return index;
    }
    for (int i=0; i<8; i++)
      if (children[i]!=null)
        index = children[i].assignPalette(palette, index);
    
    return index;
  }
}
