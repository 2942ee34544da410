/*
 * Keeps one cached value per backend action id, grouped under a (normalized place, component id)
 * pair, and can be set to skip popup places entirely. Reads and writes both go through
 * getOrCreateMap while holding the instance monitor, and the two clear overloads drop whole groups
 * at once.
 */
package com.jetbrains.rdclient.actions.cwm

import com.intellij.openapi.actionSystem.ActionPlaces
import com.jetbrains.ide.model.uiautomation.ComponentId
import com.jetbrains.rdclient.actions.assertNormalizedActionPlace

class FrontendActionUpdateCache<ActionId : Any, Value : Any>(private val ignorePopupPlaces: Boolean) {

  // keys are (normalized place, component id) pairs
  private val placeWithComponentId2ActionIdWithValues: HashMap<Pair<String, ComponentId?>, HashMap<ActionId, Value>> = HashMap()


  /**
   * Returns null on a miss and, when ignorePopupPlaces is set, for every popup place. A miss still
   * leaves an empty group map behind for that key.
   */
  fun getValue(backendActionId: ActionId, place: String, componentId: ComponentId?): Value? {
    assertNormalizedActionPlace(place)

    if (ignorePopupPlaces && ActionPlaces.isPopupPlace(place)) return null

    return synchronized(this) {
      getOrCreateMap(place, componentId)[backendActionId]
    }
  }

  /**
   * Writes to popup places are silently dropped when ignorePopupPlaces is set, so the matching
   * getValue never sees them.
   */
  fun putValue(backendActionId: ActionId, place: String, componentId: ComponentId?, value: Value) {
    assertNormalizedActionPlace(place)

    if (ignorePopupPlaces && ActionPlaces.isPopupPlace(place)) return

    synchronized(this) {
      getOrCreateMap(place, componentId)[backendActionId] = value
    }
  }

  @Synchronized
  fun clear(place: String) {
    assertNormalizedActionPlace(place)
    // Drops every group with this place, whatever its component id, including groups whose
    // component id is null.
    placeWithComponentId2ActionIdWithValues.keys.removeIf { it.first == place }
  }

  @Synchronized
  fun clear(componentId: ComponentId) {
    // Matches on the component id alone, so groups under every place that use this component are
    // removed.
    placeWithComponentId2ActionIdWithValues.keys.removeIf { it.second == componentId }
  }


  private fun getOrCreateMap(
    place: String,
    componentId: ComponentId?,
  ): HashMap<ActionId, Value> =
    placeWithComponentId2ActionIdWithValues.computeIfAbsent(place to componentId) { HashMap() }
}
