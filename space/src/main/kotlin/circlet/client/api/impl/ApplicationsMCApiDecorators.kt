package circlet.client.api.impl

import circlet.client.api.apps.ApplicationsMC
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of ApplicationsMC.
 */
object ApplicationsMCApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the one ApplicationsMCApiDecorators object.
 */
fun ApiService.applicationsMC(): ApplicationsMC = ApplicationsMCProxy(this, ApplicationsMCApiDecorators)

/**
 * Both functions would compile to the same static signature here, hence the JVM name.
 */
@JvmName("applicationsMCOf")
fun applicationsMC(api: ApiService): ApplicationsMC = api.applicationsMC()
