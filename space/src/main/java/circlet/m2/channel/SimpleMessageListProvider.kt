/*
 * Holds only the file-level logger named for SimpleMessageListProvider.
 */
package circlet.m2.channel

import libraries.priratia.KLoggers

private val log = KLoggers.logger("SimpleMessageListProvider")
