package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationUiExtensionsUpdates.
 */
object ApplicationUiExtensionsUpdatesApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the one ApplicationUiExtensionsUpdatesApiDecorators object.
 */
fun ApiService.applicationUiExtensionsUpdates(): ApplicationUiExtensionsUpdates =
    ApplicationUiExtensionsUpdatesProxy(this, ApplicationUiExtensionsUpdatesApiDecorators)

/**
 * Renamed for the JVM because the extension above compiles to the same static signature in this
 * file.
 */
@JvmName("applicationUiExtensionsUpdatesOf")
fun applicationUiExtensionsUpdates(api: ApiService): ApplicationUiExtensionsUpdates = api.applicationUiExtensionsUpdates()
