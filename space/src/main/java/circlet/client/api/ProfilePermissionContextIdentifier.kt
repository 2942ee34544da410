/*
 * Wraps a ProfileIdentifier as a permission context; equality follows the wrapped profile, and
 * toString yields "Profile: " followed by it.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@NotHttpApi
@HttpApiIdentifier.Var
data class ProfilePermissionContextIdentifier(val profile: ProfileIdentifier) : PermissionContextIdentifier() {
    override fun toString() = "Profile: $profile"
}
