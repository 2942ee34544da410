/*
 * Registers languages as a platform arena under the short prefix lang.
 */
package circlet.client.api

import circlet.platform.api.Arena

object LanguageArena : Arena<TD_Language> {
    override val prefix = "lang"
    override val single: Boolean = true
}
