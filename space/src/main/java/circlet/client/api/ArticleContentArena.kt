/*
 * Declares an extension arena under ArticleArena for content records, with the prefix
 * ArticlesContent; single is false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticleContentArena: ExtArena<ArticleContentRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticlesContent"
    override val single: Boolean
        get() = false
}
