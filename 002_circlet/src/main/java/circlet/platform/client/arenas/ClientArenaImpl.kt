package circlet.platform.client.arenas

import libraries.priratia.KLoggers

/**
 * 5 * 60 * 1000 gives 300000 ms, five minutes.
 */
private const val ARENA_DISCONNECT_DELAY_MS = 5 * 60 * 1000
private val log = KLoggers.logger("ClientArena")
