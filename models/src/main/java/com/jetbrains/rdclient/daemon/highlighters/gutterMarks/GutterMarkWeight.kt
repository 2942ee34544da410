/*
 * Orders gutter marks by weight and maps popup menu item kinds to intention-group weights.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.DefaultIntentionsOrderProvider
import com.intellij.codeInsight.intention.impl.IntentionGroup
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind

data class GutterMarkWeight(
  val frontendWeight: Int,
  val backendWeight: List<Long>,
) {
  companion object {
    /**
     * Compares the backend lists from their last element toward the first. The first unequal pair
     * decides the result. For example, [1,5] against [2,5] compares 5 with 5, then 1 with 2, and
     * returns -1.
     */
    fun compareByBackend(x: GutterMarkWeight, y: GutterMarkWeight): Int {
      val xTeamCityPositionsIt = x.backendWeight.asReversed().listIterator()
      val yTeamCityPositionsIt = y.backendWeight.asReversed().listIterator()

      while (xTeamCityPositionsIt.hasNext() && yTeamCityPositionsIt.hasNext()) {
        val diff = xTeamCityPositionsIt.next() - yTeamCityPositionsIt.next()
        if (diff < 0) return -1
        if (diff > 0) return 1
      }

      // If the lists match up to the shorter length, the longer list sorts first. For example,
      // [3,5] against [5] returns -1.
      if (xTeamCityPositionsIt.hasNext()) {
        return -1
      }

      return if (yTeamCityPositionsIt.hasNext()) {
        1
      }
      else {
        0
      }
    }
  }
}

/**
 * The when has no else branch, so every new RdPopupMenuItemKind needs a mapping here.
 */
private fun getIntentionGroup(kind: RdPopupMenuItemKind): IntentionGroup {
  return when (kind) {
    RdPopupMenuItemKind.ErrorFix -> IntentionGroup.ERROR
    RdPopupMenuItemKind.InspectionFix -> IntentionGroup.INSPECTION
    RdPopupMenuItemKind.Intention -> IntentionGroup.OTHER
    RdPopupMenuItemKind.Gutter -> IntentionGroup.GUTTER
    RdPopupMenuItemKind.Notification -> IntentionGroup.NOTIFICATION
    RdPopupMenuItemKind.Other -> IntentionGroup.EMPTY_ACTION
  }
}

/**
 * The result is the group's priority plus the TOP priority weight plus one. It is computed fresh
 * on every call.
 */
fun getWeightBy(kind: RdPopupMenuItemKind): Int {
  // Offsets the group priority by the TOP priority weight plus one
  val offset = getPriorityWeight(PriorityAction.Priority.TOP) + 1
  return getIntentionGroup(kind).priority + offset
}

fun getPriorityWeight(priority: PriorityAction.Priority): Int {
  return DefaultIntentionsOrderProvider.getPriorityWeight(priority)
}
