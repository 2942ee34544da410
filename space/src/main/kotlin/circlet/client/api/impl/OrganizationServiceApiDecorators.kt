package circlet.client.api.impl

import circlet.client.api.OrganizationService
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of OrganizationService.
 */
object OrganizationServiceApiDecorators : ApiDecoratorCollection()

fun ApiService.organizationService(): OrganizationService = OrganizationServiceProxy(this, OrganizationServiceApiDecorators)

/**
 * The JvmName keeps this function from clashing on the JVM with the extension above, which
 * compiles to the same static signature.
 */
@JvmName("organizationServiceOf")
fun organizationService(api: ApiService): OrganizationService = api.organizationService()
