package circlet.completion.mentions

import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import runtime.routing.Location

/**
 * The mentions of one kind ([key] as `circlet.common.Mention` stores it: `p` members, `t` teams): their data from the
 * parts of a stored mention, and where one leads.
 */
abstract class MentionProvider(val key: String) {
    /**
     * [name1] is the first client view. A null link leaves the mention's location empty.
     */
    abstract fun link(id: String, name1: String): Location?

    /**
     * The mention typed as `@` and the second name when there is one, else the first (either name may be typed);
     * stored as `Mention.serverView`.
     */
    open fun data(id: String, clientView1: String, clientView2: String? = null): MentionData? =
        MentionData(
            "@${clientView2 ?: clientView1}", Mention.serverView(id, clientView1, key, clientView2), link(id, clientView1) ?: Location.empty,
            clientViews = listOfNotNull(clientView2, clientView1).distinct().map { "@$it" }
        )

    /**
     * The mention a completion item inserts, when it is an item of this kind; else null.
     */
    open fun data(gotoItem: GotoItem): MentionData? = null
}
