package circlet.workspaces

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * This is one logger for the whole package, under the category circlet/workspaces.
 */
internal val log: KLogger = KLoggers.logger("circlet/workspaces")
