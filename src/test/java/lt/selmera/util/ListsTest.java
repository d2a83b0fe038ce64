/*
 * Checks the list, array, sorter and window utilities only through their public calls. It checks
 * that listener and object lists keep insertion order and drop one matching entry on removal, and
 * that their snapshots come back as arrays of the element type given to the constructor. It also
 * checks that primitive lists grow, insert and remove correctly, that the sorter is stable, and
 * that the indexed window renumbers stored entries when ranges are inserted or removed.
 */
package lt.selmera.util;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class ListsTest {
  /**
   * Two separate lambda expressions give two distinct objects, so the lists can tell x from y by
   * identity.
   */
  final Runnable x = () -> {}, y = () -> {};

  @Test
  public void listenerListsGiveTypedSnapshots() {
    // The empty Runnable arrays give the element type, so the later casts to Runnable[] succeed
    // only if take and getListeners return arrays of that runtime type.
    ObjectList ol = new ObjectList(new Runnable[0]);
    DefaultListenerList dl = new DefaultListenerList(new Runnable[0]);
    for (Runnable r : new Runnable[] {x, y, x}) {
      ol.put(r);
      dl.addListener(r);
    }
    // With x, y, x stored, the expected [x, y] means the removal dropped the last x; dropping the
    // first would leave [y, x].
    ol.remove(x);
    dl.removeListener(x);
    assertArrayEquals(new Runnable[] {x, y}, (Runnable[]) ol.take());
    assertArrayEquals(new Runnable[] {x, y}, (Runnable[]) dl.getListeners());
    dl.removeListener(y);
    assertArrayEquals(new Runnable[] {x}, (Runnable[]) dl.getListeners());
  }

  @Test
  public void weakListsGiveTypedSnapshots() {
    // The test fields hold x and y strongly, so the weak references cannot be cleared while the
    // test runs.
    WeakListenerList wl = new WeakListenerList(new Runnable[] {x, y});
    WeakObjectList wo = new WeakObjectList(new Runnable[] {x, y});
    wl.removeListener(x);
    wo.remove(y);
    assertArrayEquals(new Runnable[] {y}, (Runnable[]) wl.getListeners());
    assertArrayEquals(new Runnable[] {x}, (Runnable[]) wo.take());
  }

  /**
   * Turns an Enumeration into a List so it can be compared with List.of.
   */
  static List<Object> list(Enumeration e) {
    return Collections.list(e);
  }

  @Test
  public void objectListsEnumerateInOrder() {
    ObjectList2 l = new ObjectList2();
    ObjectArray a = new ObjectArray();
    for (String s : new String[] {"a", "c", "d"}) {
      l.add(s);
      a.addElement(s);
    }
    // Inserting "b" at index 1 gives a, b, c, d, and removing "d" leaves a, b, c.
    l.insert("b", 1);
    a.insertElementAt("b", 1);
    l.remove("d");
    a.removeElement("d");
    assertEquals(List.of("a", "b", "c"), list(l.elements()));
    assertEquals(List.of("a", "b", "c"), list(a.elements()));
    assertArrayEquals(new String[] {"a", "b", "c"}, (String[]) l.toArray(new String[0]));
  }

  @Test
  public void primitiveListsGrowInsertAndRemove() {
    IntList il = new IntList();
    LongList ll = new LongList();
    DoubleList dl = new DoubleList();
    IntArray ia = new IntArray();
    LongArray la = new LongArray();
    DoubleArray da = new DoubleArray();
    for (int i = 1; i <= 150; i++) {
      il.add(i);
      ll.add(i);
      dl.add(i);
      ia.addElement(i);
      la.addElement(i);
      da.addElement(i);
    }
    il.insert(0, 0);
    ll.insert(0, 0);
    dl.insert(0, 0);
    ia.insertElementAt(0, 0);
    la.insertElementAt(0, 0);
    da.insertElementAt(0, 0);
    // After 0 is inserted at the front, the list holds 0..150 and both index 150 and value 150
    // name the last element, so this passes whether remove takes an index or a value.
    il.remove(150);
    ll.remove(150);
    dl.remove(150);
    ia.removeElement(150);
    la.removeElement(150);
    da.removeElement(150);
    int[] want = new int[150];
    for (int i = 0; i < 150; i++)
      want[i] = i;
    assertArrayEquals(want, il.toArray());
    assertArrayEquals(want, ia.toArray());
    for (int i = 0; i < 150; i++) {
      assertEquals(i, ll.toArray()[i]);
      assertEquals(i, la.toArray()[i]);
      // A delta of 0 demands exact doubles, which small whole numbers always are.
      assertEquals(i, dl.toArray()[i], 0);
      assertEquals(i, da.toArray()[i], 0);
    }
  }

  @Test
  public void sorterIsStable() throws Exception {
    // The fixed seed makes the run repeatable. Fifty keys drawn from 0..19 must repeat, so ties
    // occur and stability is actually tested.
    Random rnd = new Random(3);
    // Each row's second slot records its original position, so equal keys must stay in ascending
    // order of that slot.
    int[][] a = new int[50][];
    for (int i = 0; i < a.length; i++)
      a[i] = new int[] {rnd.nextInt(20), i};
    Sorter.sort(a, (p, q) -> ((int[]) p)[0] - ((int[]) q)[0]);
    for (int i = 1; i < a.length; i++)
      assertTrue(a[i - 1][0] < a[i][0] || a[i - 1][0] == a[i][0] && a[i - 1][1] < a[i][1]);
  }

  @Test
  public void indexedWindowShiftsWithInsertAndRemove() {
    IndexedWindow w = new IndexedWindow();
    w.set(174, "a");
    w.set(10, "b");
    // Both ranges count as inclusive: inserting 154..167 shifts 174 up by 14 to 188, and removing
    // -20..-11 shifts everything down by 10, so 188 becomes 178 and 10 becomes 0.
    w.insertRange(154, 167);
    w.removeRange(-20, -11);
    assertEquals("a", w.get(178));
    assertEquals("b", w.get(0));
    // After both shifts no entry lands on 150, so the result is null.
    assertNull(w.get(150));
    assertEquals(0, w.getLowIndex());
    assertEquals(178, w.getHighIndex());
  }
}
