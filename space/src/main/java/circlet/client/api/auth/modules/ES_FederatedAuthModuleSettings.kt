/*
 * Marker type for federated module settings; it adds no members to ES_AuthModuleSettings.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
interface ES_FederatedAuthModuleSettings : ES_AuthModuleSettings
