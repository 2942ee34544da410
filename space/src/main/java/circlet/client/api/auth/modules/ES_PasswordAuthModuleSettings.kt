/*
 * Abstract settings type for password auth modules, marked serializable for both API and database
 * use.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
abstract class ES_PasswordAuthModuleSettings : ES_AuthModuleSettings {
}
