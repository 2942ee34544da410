/*
 * Holds the logger that ClientArenaSubscriptions uses when a listener call throws.
 */
@file:JvmName("ClientArenaSubscriptionsKt")

package circlet.platform.client.circlet.platform.client.arenas

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val subscriptionsLog: KLogger = KLoggers.logger { "ClientArenaSubscriptions" }
