package circlet.client.api.auth.permanentTokens

/**
 * A permanent token of a member or an application, known by its id.
 */
interface ES_PermanentToken {
    val id: String
}
