package circlet.client.api.impl

import circlet.client.api.apps.FeaturedIntegrations
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

/**
 * Builds a featured integrations client over this service, applying the shared API decorators.
 */
fun ApiService.featuredIntegrations(): FeaturedIntegrations =
        FeaturedIntegrationsProxy(this, FeaturedIntegrationsApiDecorators)
