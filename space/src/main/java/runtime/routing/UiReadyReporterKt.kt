/*
 * Shared logger used by the routing readiness reporter's debug messages.
 */
package runtime.routing

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

internal val log: KLogger = KLoggers.logger("UiReadyReporter")
