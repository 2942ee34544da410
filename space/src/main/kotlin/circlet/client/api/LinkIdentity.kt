package circlet.client.api

/**
 * What an attachment is known by among the links of a message.
 */
interface LinkIdentity {
    fun identity(): String
}
