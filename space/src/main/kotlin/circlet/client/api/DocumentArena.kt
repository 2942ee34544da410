package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of documents.
 */
object DocumentArena : Arena<Document> {
    /**
     * Sets document arenas apart from the two folder arenas, whose prefixes differ.
     */
    override val prefix: String = "docs_"
    override val single: Boolean = false
}
