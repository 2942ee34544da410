package com.jetbrains.rd.ide.requests;

import com.jetbrains.rd.ide.model.RdPatchItem;
import com.jetbrains.rd.ide.model.RdPatchItemVersion;

/**
 * Where the changes of an accumulating session are recorded: the item versions the patch expects and leaves behind,
 * its changes and its features.
 */
public interface ChangeScope {
  /**
   * Records a version the patch expects to find, as opposed to pushUpdated, which records a
   * version the patch leaves.
   */
  void pushExpected(RdPatchItemVersion version);

  void pushUpdated(RdPatchItemVersion version);

  void pushChange(RdPatchItem step);

  void pushFeature(RdPatchItem step);

  RdPatchItem getLastNonTransparentChange();
}
