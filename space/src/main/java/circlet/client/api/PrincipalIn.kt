/*
 * Names a principal as one of three cases: a profile via ProfileIdentifier, an application via
 * ApplicationIdentifier, or a built-in principal given by a plain string.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@HttpApiIdentifier
sealed class PrincipalIn {
    @HttpApiIdentifier.Var
    data class Profile(val profile: ProfileIdentifier) : PrincipalIn()

    @HttpApiIdentifier.Var
    data class Application(val application: ApplicationIdentifier) : PrincipalIn()

    @HttpApiIdentifier.Var
    data class BuiltIn(val builtIn: String) : PrincipalIn()
}
