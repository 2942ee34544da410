/*
 * Settings for a hidden module: two nullable flags, while url and registerNewUsers keep their
 * inherited null defaults.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class ES_HiddenAuthModuleSettings(
    val passwordModule: Boolean?,
    val federatedModule: Boolean?
) : ES_AuthModuleSettings
