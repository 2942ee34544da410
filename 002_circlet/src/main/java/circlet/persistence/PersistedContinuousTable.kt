package circlet.persistence

import libraries.priratia.KLoggers

/**
 * Shared by the files in this package.
 */
internal val log = KLoggers.logger("PersistedContinuousTable")
