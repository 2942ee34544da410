// Stand-in for the IDE platform's Diff: the changes that turn one array into another (longest common subsequence),
// as a linked list of changes, each deleting [deleted] items at [line0] of the first array and inserting [inserted]
// items at [line1] of the second.
package com.intellij.util.diff;

public final class Diff {
  private Diff() {}

  public static final class Change {
    public final int line0;
    public final int line1;
    public final int deleted;
    public final int inserted;
    public Change link;

    public Change(int line0, int line1, int deleted, int inserted, Change old) {
      this.line0 = line0;
      this.line1 = line1;
      this.deleted = deleted;
      this.inserted = inserted;
      this.link = old;
    }
  }

  /**
   * Never gives up on size, unlike the platform's, which throws FilesTooBigForDiffException; the
   * table holds (n+1)×(m+1) ints.
   */
  public static <T> Change buildChanges(T[] objects1, T[] objects2) {
    int n = objects1.length, m = objects2.length;
    int[][] lcs = new int[n + 1][m + 1];
    for (int i = n - 1; i >= 0; i--) {
      for (int j = m - 1; j >= 0; j--) {
        lcs[i][j] = objects1[i].equals(objects2[j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
      }
    }
    Change first = null, last = null;
    int i = 0, j = 0;
    while (i < n || j < m) {
      if (i < n && j < m && objects1[i].equals(objects2[j])) {
        i++;
        j++;
        continue;
      }
      int start0 = i, start1 = j;
      while ((i < n || j < m) && !(i < n && j < m && objects1[i].equals(objects2[j]))) {
        if (j >= m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) i++;
        else j++;
      }
      Change change = new Change(start0, start1, i - start0, j - start1, null);
      if (last == null) first = change;
      else last.link = change;
      last = change;
    }
    return first;
  }
}
