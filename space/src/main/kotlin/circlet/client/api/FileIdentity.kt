package circlet.client.api

/**
 * The link identity of an attached file: its id and the name it is linked under.
 */
class FileIdentity(private val id: String, private val filename: String) : LinkIdentity {
    /**
     * For example, id "f1" and filename "a.txt" give "f1/a.txt".
     */
    override fun identity(): String = "$id/$filename"
}
