package circlet.client.api.auth.permanentTokens

import circlet.platform.api.KotlinXDateTime

/**
 * A permanent token of a member or an application, known by its id, with its name, scope (as sent) and expiry (null: never).
 */
interface ES_PermanentToken {
    /**
     * Both token kinds override all four members; none has a default here.
     */
    val id: String
    val name: String
    val expires: KotlinXDateTime?
    val scope: String
}
