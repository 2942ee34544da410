/*
 * Wraps a 64-bit state in linked nodes whose bits are always read through a per-bit shift table,
 * and keeps a shared static list of nodes ordered by those bits. Each read relocates every set bit
 * of the state by its table entry and then cuts out a bit range. Hashing, equality, ordering and
 * advance each read a different range. getOrCreate returns a listed node when the state's top bits
 * index a base entry, and otherwise appends a new one. Nodes chained with link all receive each
 * input passed to advance.
 */
package com.jetbrains.gateway.ssh.deploy;

import java.util.ArrayList;
import java.util.Vector;

public class ChainNode implements LookupTable {

  /**
   * Changed only by advance, and always read through extractBits with this node's codes.
   */
  private long state;
  private int[] codes;
  private LookupTable next;
  /**
   * XORed into the state with each input, and zero until setMask is called.
   */
  private long mask;
  private long[] masks;
  private static long[] bitMasks;
  static int[] shiftTable;
  private static ArrayList entries;
  private static Vector registry;
  /**
   * Number of entries that getOrCreate returns by index. It is set after initTables and again by
   * resetFrom.
   */
  private static int baseSize;
  private static Object lock;
  private static int offset = 51;
  /**
   * Whenever the list size is a multiple of this, getOrCreate copies the static table, so nodes
   * built later stop sharing one array with earlier ones.
   */
  private static int cloneThreshold = 128;
  private static int maxDepth = 17;

  static {
    // bitMasks[i] is 1 shifted left by i, so entry 3 is 8.
    bitMasks = new long[64];
    long v = 1;
    for (int i = 0; i < bitMasks.length; i++) {
      bitMasks[i] = v;
      v <<= 1;
    }
    lock = new Object();
    registry = new Vector();
    entries = new ArrayList();
    initTables();
    baseSize = entries.size();
    sortNodes();
  }

  public static Object getLock() {
    return lock;
  }

  public static LookupTable createPair(long state, long secondState, Object handle) {
    boolean initialized = state > 0;
    DeployConstants.setInitialized(initialized);
    LookupTable result = DeployConstants.resolve(newNode(state), newNode(secondState));
    if (handle != null) {
        registry.add(handle);
    }
    return result;
  }

  static LookupTable getOrCreate(long state) {
    // Bits 51..63 give a 13-bit index from 0 to 8191.
    int index = (int) extractBits(state, offset, 63, shiftTable, bitMasks);
    if (index < baseSize) {
      return (LookupTable)entries.get(index);
    }
    // With a threshold of 128, sizes 0, 128 and 256 each trigger the copy.
    if (entries.size() % cloneThreshold == 0) {
      shiftTable = (int[])((int[]) shiftTable.clone());
    }
    // The node goes at the end rather than at the index, and baseSize stays the same, so the same
    // state seen again builds another node.
    ChainNode node = new ChainNode(state);
    entries.add(node);
    return node;
  }

  private static LookupTable newNode(long state) {
    return new ChainNode(state);
  }

  static void resetFrom(DeployConstants handle) {
    // Every node appended so far becomes reachable by index.
    baseSize = entries.size();
    sortNodes();
    handle.deactivate();
  }

  static void initShiftTable(DeployConstants handle) {
    sortNodes();
    // Listed nodes keep the codes they were built with, so the new table reaches only nodes
    // constructed after this call.
    shiftTable = new int[64];
    shiftTable[0] = -7;
    shiftTable[1] = -62;
    shiftTable[2] = -4;
    shiftTable[3] = -41;
    shiftTable[4] = -53;
    shiftTable[5] = -44;
    shiftTable[6] = 4;
    shiftTable[7] = 7;
    shiftTable[8] = -38;
    shiftTable[9] = -23;
    shiftTable[10] = -4;
    shiftTable[11] = -30;
    shiftTable[12] = -23;
    shiftTable[13] = -42;
    shiftTable[14] = 4;
    shiftTable[15] = -10;
    shiftTable[16] = -26;
    shiftTable[17] = -35;
    shiftTable[18] = -43;
    shiftTable[19] = -32;
    shiftTable[20] = -25;
    shiftTable[21] = -9;
    shiftTable[22] = -38;
    shiftTable[23] = -27;
    shiftTable[24] = -5;
    shiftTable[25] = 10;
    shiftTable[26] = -2;
    shiftTable[27] = -35;
    shiftTable[28] = 2;
    shiftTable[29] = 5;
    shiftTable[30] = 9;
    shiftTable[31] = -25;
    shiftTable[32] = 23;
    shiftTable[33] = -4;
    shiftTable[34] = -13;
    shiftTable[35] = 23;
    shiftTable[36] = -23;
    shiftTable[37] = 4;
    shiftTable[38] = -10;
    shiftTable[39] = -19;
    shiftTable[40] = -13;
    shiftTable[41] = 30;
    shiftTable[42] = 26;
    shiftTable[43] = -11;
    shiftTable[44] = 41;
    shiftTable[45] = 25;
    shiftTable[46] = 38;
    shiftTable[47] = 13;
    shiftTable[48] = 10;
    shiftTable[49] = 44;
    shiftTable[50] = 27;
    shiftTable[51] = 32;
    shiftTable[52] = 35;
    shiftTable[53] = 13;
    shiftTable[54] = 11;
    shiftTable[55] = 42;
    shiftTable[56] = 25;
    shiftTable[57] = 53;
    shiftTable[58] = 19;
    shiftTable[59] = 23;
    shiftTable[60] = 38;
    shiftTable[61] = 43;
    shiftTable[62] = 35;
    shiftTable[63] = 62;
    handle.reset();
  }

  private ChainNode(long state) {
    this.state = state;
    this.codes = shiftTable;
    this.masks = bitMasks;
  }

  @Override // com.jetbrains.gateway.ssh.deploy.LookupTable
  public long advance(long input) {
    // Read before the state changes, so the caller gets bits 8..55 of the previous state, a 48-bit
    // value.
    long result = sampleRange(8, 55);
    // For example, state 5, input 3 and mask 0 give 6.
    this.state ^= input ^ this.mask;
    if (this.next != null) {
      // The next node gets the raw input and applies its own mask, and its return value is
      // dropped.
      this.next.advance(input);
    }
    return result;
  }

  public void setMask(long mask) {
    this.mask = mask;
  }

  @Override // com.jetbrains.gateway.ssh.deploy.LookupTable
  public void link(LookupTable other) {
    // Linking a node to itself is ignored at each hop. Otherwise other is placed after the last
    // node of the chain.
    if (this != other) {
      if (this.next == null) {
        this.next = other;
      } else {
        this.next.link(other);
      }
    }
  }

  @Override // java.lang.Object
  public int hashCode() {
    // The low 8 bits are a subset of the 56 bits compared in equals, so equal nodes hash alike.
    return (int) sampleLow(8);
  }

  @Override // java.lang.Object
  public boolean equals(Object obj) {
    if (this != obj) {
      // Nodes are equal when the low 56 bits of their relocated states match. Other types are
      // never equal.
      return obj instanceof ChainNode ? sampleLow(56) == ((ChainNode)obj).sampleLow(56) : false;
    }
    return true;
  }

  @Override // com.jetbrains.gateway.ssh.deploy.LookupTable
  public boolean lessOrEqual(LookupTable other) {
    if (this != other) {
      // Compares the top 8 bits, each 0..255. For example, 10 against 12 gives -2, so the result
      // is true.
      return other instanceof ChainNode ? sampleRange(56, 63) - ((ChainNode)other).sampleRange(56, 63) <= 0 : true;
    }
    return true;
  }

  public int[] getShifts() {
    return this.codes;
  }

  private long sampleLow(int length) {
    return sampleRange(0, length - 1);
  }

  private long sampleRange(int begin, int end) {
    return extractBits(this.state, begin, end, this.codes, this.masks);
  }

  // Moves each set bit by its entry in the shift table, then returns bits begin..end of the result.
  private static long extractBits(long value, int begin, int end, int[] codes, long[] masks) {
    long result = 0;
    int length = codes.length;
    for (int i = 0; i < length; i++) {
      long bits = value & bitMasks[i];
      int shift = codes[i];
      if (bits != 0) {
        if (shift > 0) {
          bits >>>= shift;
        } else if (shift < 0) {
          // (~shift)+1 equals -shift, so a code of -7 moves the bit up 7 places.
          bits <<= (~shift) + 1;
        }
        result |= bits;
      }
    }
    int remainder = 64;
    // For begin 8 and end 55, the result shifts left 8 and then right 16, which leaves bits 8..55
    // at positions 0..47.
    int maskComplement = remainder - 1 - end;
    if (maskComplement > 0) {
      result <<= maskComplement;
    }
    int backward = begin + remainder - 1 - end;
    if (backward > 0) {
      result >>>= backward;
    }
    return result;
  }

  private static void sortNodes() {
    // The buffer is a full-size copy, so merge can set any index. An empty list gives right -1,
    // and nothing is sorted.
    mergeSort(0, entries.size() - 1, entries, new ArrayList(entries), 0);
  }

  private static void mergeSort(int left, int right, ArrayList list, ArrayList buffer, int depth) {
    if (left < right) {
      int mid = left + (right - left) / 2;
      int level = depth + 1;
      // Recursion stops after 17 levels. At that depth the range is merged without its halves
      // being sorted first.
      if (level < maxDepth) {
        mergeSort(left, mid, list, buffer, level);
        mergeSort(mid + 1, right, list, buffer, level);
      }
      merge(left, mid, right, list, buffer);
    }
  }

  private static void merge(int left, int mid, int right, ArrayList list, ArrayList buffer) {
    int leftIdx = left;
    int rightIdx = mid + 1;
    int idx = left;
    while (idx <= right) {
      buffer.set(idx, list.get(idx));
      idx++;
    }
    while (leftIdx <= mid && rightIdx <= right) {
      // Ties take the left item, so equal items keep their earlier order.
      LookupTable item = ((LookupTable)buffer.get(leftIdx)).lessOrEqual((LookupTable)buffer.get(rightIdx)) ? (LookupTable)buffer.get(leftIdx++) : (LookupTable)buffer.get(rightIdx++);
      list.set(left, item);
      left++;
    }
    // Leftover right items already sit in their final slots, so only the left run needs copying.
    while (leftIdx <= mid) {
      list.set(left, buffer.get(leftIdx));
      left++;
      leftIdx++;
    }
  }
}
