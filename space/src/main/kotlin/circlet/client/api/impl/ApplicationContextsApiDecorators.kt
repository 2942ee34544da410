package circlet.client.api.impl

import circlet.client.api.apps.ApplicationContexts
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationContexts.
 */
object ApplicationContextsApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the one ApplicationContextsApiDecorators object.
 */
fun ApiService.applicationContexts(): ApplicationContexts = ApplicationContextsProxy(this, ApplicationContextsApiDecorators)

/**
 * Both functions in this file compile to a static method taking one ApiService, so this one needs
 * its own JVM name.
 */
@JvmName("applicationContextsOf")
fun applicationContexts(api: ApiService): ApplicationContexts = api.applicationContexts()
