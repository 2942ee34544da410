package circlet.platform.extensions.impl

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * One shared logger for the whole package, because it is declared internal at top level.
 */
internal val logger: KLogger = KLoggers.logger { "ExtensionPointsContainer" }
