package circlet.client.api.impl

import circlet.client.api.ClientExceptionMonitoring
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ClientExceptionMonitoring.
 */
object ClientExceptionMonitoringApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares the single ClientExceptionMonitoringApiDecorators object.
 */
fun clientExceptionMonitoring(api: ApiService): ClientExceptionMonitoring =
    ClientExceptionMonitoringProxy(api, ClientExceptionMonitoringApiDecorators)
