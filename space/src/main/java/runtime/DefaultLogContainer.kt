/*
 * Provides one shared logger, tagged with a fixed name string, for runtime code.
 */
package runtime

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

object DefaultLogContainer {
    val log: KLogger = KLoggers.logger { "platform-runtime/CoroutineExceptionHandler.kt" }
}
