package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

/**
 * Singleton decorator collection that adds nothing to ApiDecoratorCollection.
 */
object RdWarmupParametersServiceApiDecorators : ApiDecoratorCollection()
