package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdDevConfigurationsWarmupService

/**
 * The decorators of the dev-configuration warm-up service's calls.
 */
object RdDevConfigurationsWarmupServiceApiDecorators : ApiDecoratorCollection()

fun ApiService.rdDevConfigurationsWarmupService(): RdDevConfigurationsWarmupService =
    RdDevConfigurationsWarmupServiceProxy(this, RdDevConfigurationsWarmupServiceApiDecorators)

@JvmName("rdDevConfigurationsWarmupServiceOf")
fun rdDevConfigurationsWarmupService(api: ApiService): RdDevConfigurationsWarmupService = api.rdDevConfigurationsWarmupService()
