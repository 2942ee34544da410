package circlet.client.api

/**
 * The identity of a video attachment, by the id of its upload.
 */
class VideoIdentity(private val id: String) : LinkIdentity {
    override fun identity(): String = "video://$id"
}
