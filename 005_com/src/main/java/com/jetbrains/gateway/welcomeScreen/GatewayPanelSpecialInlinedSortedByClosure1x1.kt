/*
 * Compares only by CodeWithMeConnector membership, with false ranking below true: compare(other,
 * cwm) gives -1 and same-kind pairs give 0.
 */
package com.jetbrains.gateway.welcomeScreen

import com.jetbrains.gateway.cwm.CodeWithMeConnector
import kotlin.comparisons.compareValues

class GatewayPanelSpecialInlinedSortedByClosure1x1<T> : java.util.Comparator<T> {
  override fun compare(a: T, b: T): Int =
    // Code With Me connectors sort last
    compareValues(a is CodeWithMeConnector, b is CodeWithMeConnector)
}
