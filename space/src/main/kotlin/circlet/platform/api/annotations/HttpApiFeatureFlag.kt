package circlet.platform.api.annotations

import runtime.featureFlags.FeatureFlag
import kotlin.reflect.KClass

/**
 * An HTTP API element shown only where the given flag is on.
 */
annotation class HttpApiFeatureFlag(val flag: KClass<out FeatureFlag>)
