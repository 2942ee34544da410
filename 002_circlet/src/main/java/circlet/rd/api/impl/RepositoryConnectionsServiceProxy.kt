package circlet.rd.api.impl

import canvas.api.RepositoryConnectionsService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger(RepositoryConnectionsServiceProxySpecialInlinedLoggerClosure)

/**
 * Creates a new proxy on every call, bound to this ApiService with the shared decorator
 * collection.
 */
fun ApiService.repositoryConnectionsService() : RepositoryConnectionsService {
    return RepositoryConnectionsServiceProxy(this@repositoryConnectionsService, RepositoryConnectionsServiceApiDecorators)
}
