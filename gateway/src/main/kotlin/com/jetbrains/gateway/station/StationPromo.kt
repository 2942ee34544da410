package com.jetbrains.gateway.station

import com.intellij.openapi.util.registry.Registry

/**
 * Whether the app manager's station offers the remote-development entry point on the welcome screen;
 * then the launcher's tab there is shown only where it is asked for explicitly.
 */
fun isStationWelcomeScreenPromoEntryPointEnabled(): Boolean = Registry.`is`("gateway.station.welcome.screen.promo.entry.point")
