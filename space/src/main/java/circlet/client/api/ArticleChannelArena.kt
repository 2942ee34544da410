/*
 * Declares an extension arena under ArticleArena for channel records, with the prefix
 * ArticleChannel; single is false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticleChannelArena: ExtArena<ArticleChannelRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticleChannel"
    override val single: Boolean
        get() = false
}
