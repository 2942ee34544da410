package circlet.client.api.impl

import circlet.client.api.Users
import circlet.platform.client.ApiService

import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger {}

/**
 * Each call builds a new proxy, always with the shared UsersApiDecorators.
 */
fun ApiService.users(): Users = UsersProxy(this, UsersApiDecorators)
