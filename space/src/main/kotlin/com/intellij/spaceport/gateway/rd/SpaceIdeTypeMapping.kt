package com.intellij.spaceport.gateway.rd

import circlet.rd.api.IdeType
import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import javax.swing.Icon

/**
 * The IDE products that dev environments run and the connector can open: an IDE of the launcher's
 * products (through the thin client) or an [ExternalIde] (opened by the service's link).
 */
object SpaceIdeTypeMapping {
  class IdeProduct(val id: String, val ideName: String, val icon: Icon, val isExternal: Boolean)

  /**
   * Null for an IDE the connector can't open (Fleet).
   */
  fun getIdeProduct(ideType: IdeType): IdeProduct? {
    /**
     * ExternalIde ids are checked first, so they match before the Fleet check runs.
     */
    ExternalIde.entries.firstOrNull { it.id == ideType.id }?.let { return IdeProduct(it.id, it.ideName, it.icon, true) }
    if (ideType.names.isFleet) return null
    /**
     * Every launcher product gets the same icon.
     */
    return IdeProduct(ideType.id, ideType.names.fullName, SpaceportGatewayIcons.Icons.Main_16, false)
  }
}
