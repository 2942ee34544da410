package circlet.client.api.auth.modules

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
interface ES_AuthModuleSettings {
    /**
     * Defaults to null; implementations override only what they use.
     */
    val url: String? get() = null

    /**
     * Is allowed to register new users using this auth module
     */
    val registerNewUsers: Boolean? get() = null
    /**
     * A missing registerNewUsers value counts as false, so this never actually returns null
     * despite the nullable type.
     */
    fun allowedToRegisterNewUsers(): Boolean? = registerNewUsers ?: false
}
