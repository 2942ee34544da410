package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdCloudPolicyService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

/**
 * Each call builds a new proxy bound to this ApiService with the shared decorator collection.
 */
fun ApiService.rdCloudPolicyService(): RdCloudPolicyService = RdCloudPolicyServiceProxy(this, RdCloudPolicyServiceApiDecorators)

private val log: KLogger = KLoggers.logger(RdCloudPolicyServiceProxyLoggerName)
