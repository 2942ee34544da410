package circlet.client.api

/**
 * The link identity of an attached video: its id.
 */
class VideoIdentity(private val id: String) : LinkIdentity {
    /**
     * The id itself, with no prefix, serves as the identity.
     */
    override fun identity(): String = id
}
