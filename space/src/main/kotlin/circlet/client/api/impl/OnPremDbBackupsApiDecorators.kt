package circlet.client.api.impl

import circlet.client.api.OnPremDbBackups
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of OnPremDbBackups.
 */
object OnPremDbBackupsApiDecorators : ApiDecoratorCollection()

fun onPremDbBackups(api: ApiService): OnPremDbBackups = OnPremDbBackupsProxy(api, OnPremDbBackupsApiDecorators)
