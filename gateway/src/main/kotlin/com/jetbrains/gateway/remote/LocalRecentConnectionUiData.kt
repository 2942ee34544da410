package com.jetbrains.gateway.remote

import com.intellij.openapi.util.NlsContexts
import javax.swing.Icon

/**
 * What the recent connections page of one connection type shows: its header, and the icon and
 * welcome lines of its empty state.
 */
class LocalRecentConnectionUiData(
  @NlsContexts.Label val panelHeader: String,
  val icon: Icon,
  val welcomeLines: List<@NlsContexts.Label String>,
)
