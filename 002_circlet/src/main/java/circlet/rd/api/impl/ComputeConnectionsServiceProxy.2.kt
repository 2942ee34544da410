package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.compute.connections.ComputeConnectionsService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Each call builds a new proxy over this ApiService, sharing the
 * ComputeConnectionsServiceApiDecorators collection.
 */
fun ApiService.computeConnectionsService() : ComputeConnectionsService =
    ComputeConnectionsServiceProxy(this, ComputeConnectionsServiceApiDecorators)
