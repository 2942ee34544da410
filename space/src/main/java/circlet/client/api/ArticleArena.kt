/*
 * Declares the main article arena with the prefix ArticleMain, and marks it as single.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ArticleArena: Arena<ArticleRecord> {
    override val prefix: String
        get() = "ArticleMain"
    override val single: Boolean
        get() = true
}
