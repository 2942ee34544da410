/*
 * Declares an extension arena under ArticleArena for edit-access records, with the prefix
 * ArticleEditors; single is true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ArticleEditorsArena: ExtArena<ArticleEditAccessRecord> {
    override val parent: ArticleArena
        get() = ArticleArena
    override val prefix: String
        get() = "ArticleEditors"
    override val single: Boolean
        get() = true
}
