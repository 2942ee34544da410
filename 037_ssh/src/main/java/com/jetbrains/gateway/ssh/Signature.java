/*
 * Builds chainable handlers around a 64-bit key and keeps a static list of them, ordered by a
 * value taken from the key. extract moves each key bit by a per-position shift, then cuts out the
 * bit field from start to end. Each instance keeps the shift and mask tables current when it was
 * built, so later replacement or cloning of the static offsets leaves it unchanged. sortInstances
 * merge-sorts the list with canHandle as the ordering test, and intern reuses sorted entries below
 * sortedLimit. adjustTimeout mixes timestamp and salt into the key and forwards along the delegate
 * chain.
 */
package com.jetbrains.gateway.ssh;

import java.util.ArrayList;
import java.util.Vector;

public class Signature implements SshConnectionHandler {
  private long key;

  private SshConnectionHandler next;

  // bit shift applied to each bit position when extracting a value
  static int[] offsets;

  /**
   * Set by setTimeout and XORed into key on every adjustTimeout call.
   */
  private long salt;

  private static ArrayList instances;

  private static int offset = 51;

  /**
   * Indices below this are the part of instances that sortInstances put in order.
   */
  private static int sortedLimit;

  private static int cloneInterval;

  /**
   * Recursion stops at depth 17, and ranges at that depth are merged without being split further.
   */
  private static int maxDepth ;

  static {
    maxDepth=17;
    cloneInterval=128;
    // bitMasks[i] is 1L << i, so bitMasks[63] is the sign bit.
    bitMasks = new long[Long.SIZE];
    long theMask = 1L;
    for (int i = 0; i < Long.SIZE; i++) {
      Signature.bitMasks[i] = theMask;
      theMask <<= 1;
    }
    lock = new Object();
    attachments = new Vector();
    instances = new ArrayList();

    initTables();

    sortedLimit = instances.size();
    sortInstances();
  }

    public static Object getLock(){
        return lock;
    }

  public static SshConnectionHandler create( long epsilon, long theta, Object context ){
    ChainedTable.setInitialized(  epsilon > 0  );

    SshConnectionHandler theResult = ChainedTable.link( wrap( epsilon ), wrap( theta ));
    if ( context != null )
      attachments.add( context );
    return theResult;
  }

  /**
   * Returns the sorted instance at the signature's index, or creates and registers a new one.
   */
  static SshConnectionHandler intern( long signature ){
    // With start 51 and end 63, extract keeps the top 13 permuted bits, giving an index from 0 to
    // 8191.
    int index = (int) extract( signature, offset, 63, offsets, bitMasks );

    if ( index < sortedLimit )
      return (SshConnectionHandler) instances.get(index);

    // At sizes 0, 128, 256 and so on, later instances get a fresh copy of the array, while earlier
    // ones keep the old reference.
    if ( instances.size() % cloneInterval == 0 )
      offsets = (int[]) offsets.clone();

    Signature theSignature = new Signature( signature );
    instances.add( theSignature );
    return theSignature;
  }

  private static SshConnectionHandler wrap( long key ){
    return new Signature(key);
  }

  static void refreshSorted(ChainedTable table) {
    sortedLimit = instances.size();
    sortInstances();
    table.onSorted();
  }

  static void resetOffsets(ChainedTable table) {
    sortInstances();
    offsets = new int[] {
      -9, -49, -52, -5, -39, -24, -40, -27, 5, 9, -15, -50, -28, -1, 1,
      -38, -5, -28, -9, -17, -38, 5, -4, -9, -32, 15, 4, 9, -24, 24, -18,
      -29, 9, -22, 27, -6, 17, -26, -6, -12, 28, 6, -5, 39, 6, 28, 40, 5,
      18, -10, 49, 12, 24, 38, 52, 22, 32, -5, 38, 10, 29, 50, 5, 26
    };
    table.onOffsetsReset();
  }

  private Signature(long key) {
    this.key = key;
    this.shifts = offsets;
    this.masks = bitMasks;
  }

  @Override
  public long adjustTimeout(long timestamp) {
    // Read before the key changes, so the 48-bit field from bits 8 to 55 reflects the old key.
    long thePort = range(8,55);
    key ^= timestamp ^ salt;

    if ( next != null )
      next.adjustTimeout(timestamp);
    return thePort;
  }

  @Override
  public void setTimeout(long timestamp) {
    salt = timestamp;
  }

  @Override
  public void setDelegate(SshConnectionHandler handler) {
    // Walks to the end of the chain and appends there, skipping only a direct self-link.
    if (this == handler)
      return;
    if (next == null)
      next = handler;
    else
      next.setDelegate(handler);
  }

  @Override
  public int hashCode() {
    // prefix(8) is range(0,7): shift left 56, then right 56, which leaves the low 8 permuted bits,
    // 0 to 255.
    return (int) prefix(8);
  }

  @Override
  public boolean equals(Object object) {
    if ( this == object )
      return true;

    if (object instanceof Signature )
      return prefix(56) == ((Signature) object).prefix(56);

    return false;
  }

  @Override
  public boolean canHandle(SshConnectionHandler other) {
    if ( this == other )
      return true;

   if (other instanceof Signature )
      return range(56,63) - ((Signature) other).range(56, 63) <= 0;
    return true;
  }

  private static Vector attachments;

  private static Object lock;

  @Override
  public int[] getPorts() {
    return shifts;
  }

  private long prefix(int end) {
    return range(0, end - 1);
  }

  private long range(int start, int end) {
    return extract( key, start, end, shifts, masks );
  }

  private int[] shifts;

  private long[] masks;

  private static long[] bitMasks;

  private static long extract(long key, int start, int end, int[] shifts, long[] masks){
    long thePort = 0;
    int length = shifts.length;
    for (int i = 0; i < length; i++) {
      // Tests bit i with the static bitMasks, not the masks argument.
      long aux = key & bitMasks[i];
      int shift = shifts[i];
      if (aux != 0) {
        if (shift > 0)
          aux >>>= shift;
        else if (shift < 0)
          aux <<= ~shift + 1;
        thePort = thePort | aux;
      }
    }
    long theValue = thePort;
    int aux2 = Long.SIZE - 1 - end;
    if (aux2 > 0)
      theValue <<= aux2;
    // For start 8 and end 55, the left shift of 8 drops bits above 55, then >>> 16 leaves a 48-bit
    // field.
    aux2 = start + Long.SIZE - 1 - end;
    if (aux2 > 0)
      theValue >>>= aux2;
    return theValue;
  }

  /**
   * do merge sort on instances
   */

  private static void sortInstances(){
    ArrayList primary = instances;
    // The copy has the same size, so merge can set any index from low to high.
    ArrayList secondary = new ArrayList(primary);
    mergeSort(0, primary.size() - 1, primary, secondary, 0);
  }

  private static void mergeSort(int low, int high, ArrayList primary, ArrayList secondary, int depth){
    if (low < high) {
      int middle = (int) (low + (high - low) / 2);
      depth++;

      if (depth < maxDepth){
        mergeSort(low, middle, primary, secondary, depth);
        mergeSort(middle + 1, high, primary, secondary, depth);
      }
      merge(low, middle, high, primary, secondary);
    }
  }

  private static void merge(int low, int middle, int high, ArrayList primary, ArrayList secondary) {
    int theLow = low;
    int i = middle + 1;
    for (int j = low; j <= high; j++)
      secondary.set(j, primary.get(j));
    while ((theLow <= middle) && (i <= high) ) {
      SshConnectionHandler theRecord;
      // When ranks are equal, canHandle is true and the left element goes first, which keeps equal
      // records in their order.
      if (((SshConnectionHandler) secondary.get(theLow)).canHandle((SshConnectionHandler) secondary.get(i)))
        theRecord = (SshConnectionHandler) secondary.get(theLow++);
      else
        theRecord = (SshConnectionHandler) secondary.get(i++);
      primary.set(low, theRecord);
      low++;
    }
    // Any right-half remainder is already in place in primary, so only the left remainder is
    // copied.
    for (; theLow <= middle ; theLow++) {
        primary.set(low, secondary.get(theLow));
        low++;
    }
  }


}
