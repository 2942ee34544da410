/*
 * Declares an extension arena under ArticleArena for text content records, with the prefix
 * ArticleTextContent; single is false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticleTextContentArena: ExtArena<ArticleTextContentRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticleTextContent"
    override val single: Boolean
        get() = false
}
