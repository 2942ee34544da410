/*
 * Maps a reactive collection to a list of view models. Across updates it reuses the view model
 * cached under each item's key instead of creating a new one.
 */
package com.intellij.spaceport.utils

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.refComparable
import runtime.reactive.property.map
import runtime.x.primitives.withCache

internal fun <TItem, TItemVM> Lifetimed.mapListCached(
  originalItems: Property<Collection<TItem>>,
  key: (item: TItem) -> Any,
  getVM: (lf: Lifetimed, item: TItem) -> TItemVM,
): Property<RefComparableList<TItemVM>> = withCache {
  // Re-runs whenever originalItems changes; the output keeps the input order, one view model per
  // item.
  this@mapListCached.map(originalItems) { originalItems: Collection<TItem> ->
    val lf = this
    originalItems
      .map { item ->
        this@withCache
          // reuses the view model cached under the item's key, creating it if absent
          .cachedOrElse(lf, key(item), null) { _ -> getVM(this, item) }
      }
      .refComparable()
  }
}
