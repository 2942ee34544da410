/*
 * Declares a file-private logger tagged "BatchSourceOverProvider".
 */
package circlet.batchSource

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger { "BatchSourceOverProvider" }
