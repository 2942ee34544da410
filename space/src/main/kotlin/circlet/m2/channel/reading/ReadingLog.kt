package circlet.m2.channel.reading

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * The logger of a channel's reading: its strategies and the inline threads that pass scroll requests on.
 */
val log: KLogger = KLoggers.logger("app-state/m2/channel/reading")
