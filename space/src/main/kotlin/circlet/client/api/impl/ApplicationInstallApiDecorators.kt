package circlet.client.api.impl

import circlet.client.api.apps.ApplicationInstall
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationInstall.
 */
object ApplicationInstallApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call; every one shares ApplicationInstallApiDecorators.
 */
fun applicationInstall(api: ApiService): ApplicationInstall = ApplicationInstallProxy(api, ApplicationInstallApiDecorators)
