package circlet.app.presence.impl

import libraries.priratia.KLoggers

/**
 * Named after the manager implementation, so every file of this package logs under that one name.
 */
internal val log = KLoggers.logger("UserPresenceManagerImpl")
