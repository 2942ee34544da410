// Stand-in for the IDE platform's FoldingKeys: user data keys of fold regions.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.util.Key

object FoldingKeys {
  /** Set on a region restored from an editor's saved state until real folding confirms it. */
  @JvmField
  val ZOMBIE_REGION_KEY: Key<Boolean> = Key.create("zombie.region")
}
