/*
 * Reduces an image, given as three row-by-column channel arrays, to at most 'colors' palette
 * entries using a depth-eight octree, then maps each pixel to a palette index. The calls must run
 * in the order addPixels, reduceTree, buildPalette, mapPixels, because each one reads the tree
 * state the previous one leaves.
 */
package lt.selmera.image.gif;

class OctreeQuantizer {
  OctreeNode root;
  int leafCount = 0;
  int maxLeaves;
  byte[] palette, indices;
  byte[][] red, green, blue;

  OctreeQuantizer(byte[][] red, byte[][] green, byte[][] blue, int colors) {
    this.red = red;
    this.green = green;
    this.blue = blue;
    maxLeaves = colors;
    root = new OctreeNode(this);
    root.children = new OctreeNode[8];
  }
  
  void addPixels() {
    for (int i=0, rows=red.length, cols=red[0].length; i<rows; i++)
      for (int j=0; j<cols; j++) {
        byte r=red[i][j], g=green[i][j], b=blue[i][j];
        OctreeNode n = root;
        for (int k=0; k<8; k++) {
          // At depth k, bit 7-k of red, green and blue forms the child slot. For example, at k=0 a
          // red of 0x80, a green of 0 and a blue of 0x80 give slot 5.
          int rb = (r&(1<<(7-k)))>>(7-k), gb = (g&(1<<(7-k)))>>(7-k), bb = (b&(1<<(7-k)))>>(7-k);
          int index = (rb)|(gb<<1)|(bb<<2);
          if (n.children[index] == null) {
            OctreeNode child = n.children[index] = new OctreeNode(this);
            if (k==7) {
              leafCount++;
            } else {
              child.children = new OctreeNode[8];
            }
          }
          n = n.children[index];
        }
        
        n.pixelCount++;
        n.redSum += r;
        n.greenSum += g;
        n.blueSum += b;
      }
  }

  void reduceTree() {
    // Each pass merges sibling leaves whose combined count is at most threshold. It returns the
    // smallest combined count above that, which becomes the limit for the next pass.
    int threshold = 1;
    while (leafCount > maxLeaves) {
      threshold = root.reduce(threshold, Integer.MAX_VALUE);
    }
  }

  void buildPalette() {
    palette = new byte[leafCount*3];
    root.assignPalette(palette, 0);
  }
  
  void mapPixels() {
    int rows = red.length, cols = red[0].length;
    indices = new byte[rows*cols];
    for (int i=0; i<rows; i++)
      for (int j=0; j<cols; j++) {
        byte r=red[i][j], g=green[i][j], b=blue[i][j];
        OctreeNode n = root;
        // Follows the same path addPixels took until it reaches a merged leaf or an absent slot.
        for (int k=0; k<8&&n.children!=null; k++) {
          int rb = (r&(1<<(7-k)))>>(7-k), gb = (g&(1<<(7-k)))>>(7-k), bb = (b&(1<<(7-k)))>>(7-k);
          int index = (rb)|(gb<<1)|(bb<<2);
          if (n.children[index]==null)
            break;
          n = n.children[index];
        }
        
        // Indices are column-major: with 2 rows, pixel (1, 2) lands at 2*2+1 = 5.
        indices[j*rows+i] = (byte) n.paletteIndex;
      }
  }
}
