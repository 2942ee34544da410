/*
 * Declares a non-single extension arena for DocumentWithBody records under DocumentArena, using
 * the prefix "doc-wb-".
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object DocumentWithBodyArena : ExtArena<DocumentWithBody> {
    override val single: Boolean = false
    override val parent: DocumentArena get() = DocumentArena
    override val prefix: String = "doc-wb-"
}
