/*
 * Bundles an icon, a localizable header and welcome lines for display.
 */
package com.jetbrains.gateway.remote

import javax.swing.Icon

import org.jetbrains.annotations.Nls

data class RemoteRecentConnectionUiData(
  val icon: Icon,
  @Nls
  val panelHeader: String,
  val welcomeLines: List<String>
)
