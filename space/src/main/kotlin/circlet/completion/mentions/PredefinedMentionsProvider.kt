package circlet.completion.mentions

import runtime.routing.Location

/**
 * The predefined mentions of a channel (`m`, such as `@here` and `@channel`): they name no page.
 */
class PredefinedMentionsProvider : MentionProvider("m") {
    override fun link(id: String, name1: String): Location? = null

    companion object {
        val instance = PredefinedMentionsProvider()
    }
}
