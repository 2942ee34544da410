/*
 * Logs a string event field, keeping values only from the known list and writing unknown
 * otherwise.
 */
package com.jetbrains.gateway.statistics

import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField

class ItemsList(private val knownConnectorsList: List<String>, override val name: String) :
    PrimitiveEventField<String>() {

  /**
   * For list [a, b] this gives {enum:unknown|a|b}.
   */
  override val validationRule: List<String> = listOf("{enum:unknown|" + knownConnectorsList.joinToString("|") + "}")

  override fun addData(fuData: FeatureUsageData, value: String?) {
    // Null, empty or unlisted values all become unknown.
    val fixedConnectorValue = if (value.isNullOrEmpty()) "unknown"
    else if (knownConnectorsList.contains(value)) value
    else "unknown"
    fuData.addData(name, fixedConnectorValue)
  }

}
