/*
 * Collects connection status updates and shows or hides the promo text and banner rows together,
 * so the two always share one visibility.
 */
package com.intellij.spaceport.gateway.ui

import com.intellij.spaceport.gateway.SpaceGatewayConnectionStatus
import com.intellij.ui.dsl.builder.Row
import kotlinx.coroutines.flow.FlowCollector

internal class SpaceGatewayLoginComponentCreateLoginViewClosure1x3x1(
  private val promoTextPanel: Row,
  private val bannerRow: Row
) : FlowCollector<SpaceGatewayConnectionStatus> {
  // The promo text and banner are hidden while connected or connecting
  override suspend fun emit(value: SpaceGatewayConnectionStatus) {
    // Every other status sets visible to true, so both rows reappear once the status leaves
    // Connected or Connecting.
    val visible = value !is SpaceGatewayConnectionStatus.Connected && value !is SpaceGatewayConnectionStatus.Connecting
    promoTextPanel.visible(visible)
    bannerRow.visible(visible)
  }
}
