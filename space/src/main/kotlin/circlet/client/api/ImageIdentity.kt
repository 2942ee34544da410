package circlet.client.api

/**
 * The link identity of an attached image: its id.
 */
class ImageIdentity(private val id: String) : LinkIdentity {
    /**
     * The identity is the image's id exactly as given.
     */
    override fun identity(): String = id
}
