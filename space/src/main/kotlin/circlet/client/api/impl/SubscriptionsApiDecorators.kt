package circlet.client.api.impl

import circlet.client.api.Subscriptions
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of Subscriptions.
 */
object SubscriptionsApiDecorators : ApiDecoratorCollection()

fun ApiService.subscriptions(): Subscriptions = SubscriptionsProxy(this, SubscriptionsApiDecorators)

/**
 * Both functions would compile to the same static method, and the JvmName keeps their JVM
 * signatures apart.
 */
@JvmName("subscriptionsOf")
fun subscriptions(api: ApiService): Subscriptions = api.subscriptions()
