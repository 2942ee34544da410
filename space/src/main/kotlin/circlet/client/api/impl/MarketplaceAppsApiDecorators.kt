package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService

/**
 * The decorators of the calls of MarketplaceApps.
 */
object MarketplaceAppsApiDecorators : ApiDecoratorCollection()

/**
 * Every proxy made here shares the single MarketplaceAppsApiDecorators collection.
 */
fun marketplaceApps(api: ApiService): MarketplaceApps = MarketplaceAppsProxy(api, MarketplaceAppsApiDecorators)
