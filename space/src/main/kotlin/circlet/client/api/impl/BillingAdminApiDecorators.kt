package circlet.client.api.impl

import circlet.client.api.BillingAdmin
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of BillingAdmin.
 */
object BillingAdminApiDecorators : ApiDecoratorCollection()

/**
 * A new proxy per call, all sharing the one BillingAdminApiDecorators object.
 */
fun ApiService.billingAdmin(): BillingAdmin = BillingAdminProxy(this, BillingAdminApiDecorators)

/**
 * Renamed for the JVM; the extension above has the same static signature.
 */
@JvmName("billingAdminOf")
fun billingAdmin(api: ApiService): BillingAdmin = api.billingAdmin()
