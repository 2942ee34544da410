/*
 * Declares an extension arena under ArticleArena for preview records, with the prefix
 * ArticlePreview; single is false.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticlePreviewArena: ExtArena<ArticlePreviewRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticlePreview"
    override val single: Boolean
        get() = false
}
