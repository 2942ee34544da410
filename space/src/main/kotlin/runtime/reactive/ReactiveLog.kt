package runtime.reactive

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * The logger of the reactive core's waits on sources.
 */
internal val LOG: KLogger = KLoggers.logger("runtime.reactive")
