/*
 * Walks the links of every pin in order, joining each pin's link iterator into one sequence.
 */
package lt.selmera.graph.view;

import java.util.Iterator;

class LinkIterator implements Iterator {

  final private NodeView node;
  private final PinView[] pins;

  /**
   * Starts at -1 so the first hasNext moves to pin 0.
   */
  int index;

  Iterator current;

  LinkIterator(NodeView node, PinView[] pins) {
    this.node = node;
    this.pins = pins;
    index = -1;
  }

  /**
   * Skips pins whose links are exhausted. It returns false once every pin is used up, including
   * when there are no pins.
   */
  public boolean hasNext() {
    while (true) {
      if (current != null && current.hasNext()) return true;
      index++;
      if (index >= pins.length) return false;
      PinView pin = pins[index];
      current = pin.getLinks();
    }
  }

  /**
   * Needs hasNext to have positioned current; until then current is null.
   */
  public Object next() {
    return current.next();
  }

  /**
   * Removal always throws, so links can't be removed through this iterator.
   */
  public void remove() {
    throw new IllegalAccessError(decode(""));
  }

  // XOR-decodes an obfuscated string literal with a five-character key.
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    int length = chars.length;
    int i = 0;
    while (i < length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 102;
          break;
        case 1:
          key = 117;
          break;
        case 2:
          key = 20;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 119;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    return new String(chars);
  }
}
