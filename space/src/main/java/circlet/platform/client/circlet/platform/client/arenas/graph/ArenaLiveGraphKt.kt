/*
 * Provides the logger that ArenaLiveGraph uses to record caught failures.
 */
@file:JvmName("ArenaLiveGraphKt")

package circlet.platform.client.circlet.platform.client.arenas.graph

import libraries.priratia.KLoggers

internal val log = KLoggers.logger("ArenaLiveGraph")
