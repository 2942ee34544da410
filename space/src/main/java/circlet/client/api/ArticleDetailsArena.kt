/*
 * Declares an extension arena under ArticleArena for details records, with the prefix
 * ArticleDetails; single is false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticleDetailsArena: ExtArena<ArticleDetailsRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticleDetails"
    override val single: Boolean
        get() = false
}
