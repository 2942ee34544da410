package circlet.client.api.impl

import circlet.client.api.UserGroups
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Builds a fresh UserGroups proxy on each call, bound to this service with the empty decorator
 * set.
 */
public fun ApiService.userGroups(): UserGroups {
    return UserGroupsProxy(this, UserGroupsApiDecorators)
}
