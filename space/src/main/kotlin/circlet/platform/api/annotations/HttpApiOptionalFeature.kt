package circlet.platform.api.annotations

import kotlin.reflect.KClass

/**
 * An HTTP API element shown only where the given feature is on.
 */
annotation class HttpApiOptionalFeature(val feature: KClass<*>)
