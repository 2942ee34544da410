package circlet.client.api.impl

import circlet.client.api.OnPremUpdates
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of OnPremUpdates.
 */
object OnPremUpdatesApiDecorators : ApiDecoratorCollection()

fun onPremUpdates(api: ApiService): OnPremUpdates = OnPremUpdatesProxy(api, OnPremUpdatesApiDecorators)
