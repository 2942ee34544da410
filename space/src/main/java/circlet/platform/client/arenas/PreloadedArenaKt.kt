/*
 * Declares a module-internal logger created under the name "PreloadedArena".
 */
package circlet.platform.client.arenas

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val preloadedArenaLog: KLogger = KLoggers.logger("PreloadedArena")
