/*
 * OAuth2 module settings add a required client id and secret, and narrow registerNewUsers to a
 * non-null Boolean.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
interface ES_OAuth2AuthModuleSettings : ES_FederatedAuthModuleSettings {
    val clientId: String
    val clientSecret: String

    override val registerNewUsers: Boolean
}
