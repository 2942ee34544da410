package circlet.client.api.impl

import circlet.client.api.UserSync
import circlet.platform.client.ApiService

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger {}

/**
 * Each call builds a new proxy over this service, always with UserSyncApiDecorators.
 */
fun ApiService.userSync(): UserSync = UserSyncProxy(this, UserSyncApiDecorators)
