/*
 * Models where an extended type applies: either one container, identified by its id, or the whole
 * org as a singleton.
 */
package circlet.platform.api.customFields

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class ExtendedTypeScope private constructor(val scopeType: ExtendedTypeScopeType) {

    @HttpApiIdentifier.Var(prefixRequired = true)
    data class Container(val containerId: String) : ExtendedTypeScope(ExtendedTypeScopeType.Container)

    @HttpApiIdentifier.Const("org")
    object Org : ExtendedTypeScope(ExtendedTypeScopeType.Org)
}
