package circlet.client.api

/**
 * What a link to an attachment is recognised by.
 */
interface LinkIdentity {
    /**
     * Implementations return a key string; an image's key is its id.
     */
    fun identity(): String
}
