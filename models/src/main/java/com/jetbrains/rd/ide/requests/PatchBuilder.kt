/*
 * Collects one batch of item versions, changes and features, then hands them out as an RdPatch and
 * resets itself for the next batch. When an id is pushed several times, the first expected version
 * and the last updated version are the ones kept.
 */
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchItemId
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.ide.model.RdTransparentItem

class PatchBuilder(val featuresAllowed: Boolean): ChangeScope {
  private val expectedItems = mutableMapOf<RdPatchItemId, RdPatchItemVersion>()
  private val updatedItems = mutableMapOf<RdPatchItemId, RdPatchItemVersion>()
  private val changes = ArrayList<RdPatchItem>()
  private val features = ArrayList<RdPatchItem>()

  fun buildPatchAndClear(): RdPatch {
    val patch = RdPatch(
      changes.toList(),
      features.toList(),
      expectedItems.values.toList(),
      updatedItems.values.toList()
    )
    // The patch holds its own list copies, so clearing afterwards lets this builder be reused
    // without altering the returned patch.
    expectedItems.clear()
    updatedItems.clear()
    changes.clear()
    features.clear()
    return patch
  }


  override fun pushExpected(version: RdPatchItemVersion) {
    expectedItems.putIfAbsent(version.id, version)
  }

  override fun pushUpdated(version: RdPatchItemVersion) {
    updatedItems[version.id] = version
  }

  override fun pushChange(step: RdPatchItem) {
    changes.add(step)
  }

  override fun pushFeature(step: RdPatchItem) {
    // A feature pushed while not allowed is logged as an error but still added.
    if (!featuresAllowed) {
      logger<PatchBuilder>().error("features not allowed")
    }
    features.add(step)
  }

  override fun getLastNonTransparentChange(): RdPatchItem? {
    return changes.lastOrNull { it !is RdTransparentItem }
  }
}
