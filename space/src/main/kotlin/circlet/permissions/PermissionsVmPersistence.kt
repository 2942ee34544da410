package circlet.permissions

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * The user's rights kept by [PermissionsVmImpl].
 */
object FeatureFlagsVmPersistenceKey

/**
 * The one logger of this package's code, named after the package.
 */
internal val log: KLogger = KLoggers.logger("circlet.permissions")
