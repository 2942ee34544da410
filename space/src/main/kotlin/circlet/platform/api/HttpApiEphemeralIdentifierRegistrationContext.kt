package circlet.platform.api

import circlet.platform.api.httpApi.HA_Identifier
import runtime.container.ClassScanner
import runtime.featureFlags.FeatureFlag
import kotlin.reflect.KClass

/**
 * Where the HTTP API's ephemeral identifiers (identifiers that no type declares, e.g. the permissions') are
 * registered.
 */
interface HttpApiEphemeralIdentifierRegistrationContext {
    /** Finds the classes an identifier's options are built from. */
    val classScanner: ClassScanner

    /** Whether the features that [kClass] is declared for are there, so it belongs in the API. */
    fun checkForFeatures(kClass: KClass<*>): Boolean

    /** Registers the identifier; the options named in [hidden] are left out of the public API. */
    fun registerEphemeralIdentifier(identifier: HA_Identifier, hidden: Set<String>)

    /** Registers a feature flag that an option depends on. */
    fun registerFeatureFlag(flag: FeatureFlag)
}
