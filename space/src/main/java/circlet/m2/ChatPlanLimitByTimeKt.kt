/*
 * Shared logger for the chat search history limit code in this package.
 */
package circlet.m2

import libraries.priratia.KLoggers

internal val log = KLoggers.logger { "chat/ChatSearchHistoryLimit" }
