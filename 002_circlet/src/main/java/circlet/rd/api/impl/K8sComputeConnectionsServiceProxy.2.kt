package circlet.rd.api.impl

import canvas.api.K8sComputeConnectionsService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger()

/**
 * Builds a new proxy per call, wrapping this ApiService with the shared API decorators.
 */
fun ApiService.k8sComputeConnectionsService(): K8sComputeConnectionsService = K8sComputeConnectionsServiceProxy(this, K8sComputeConnectionsServiceApiDecorators)
