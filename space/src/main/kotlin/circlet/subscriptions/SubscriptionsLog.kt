package circlet.subscriptions

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * Internal to the module: one logger named Subscriptions for this package.
 */
internal val log: KLogger = KLoggers.logger("Subscriptions")
