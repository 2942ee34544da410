/*
 * Parses and rewrites mention markup of the form @{id,clientView,type,savedView} embedded in text.
 * One regex finds each token, and parse trims its groups, defaults the type to p, rejects
 * unsupported types and passes the fields to a callback. The replace and process entry points
 * build on parse to produce plain text, collect ids by kind or report positions, and serverView
 * writes the markup back out.
 */
package circlet.common

object Mention {
    val HERE = PredefinedMention("here", "Notify every online member in this channel")
    val CHANNEL = PredefinedMention("channel", "Notify everyone in this channel")

    /**
     * Matches `@{id,clientView[,type[,savedView]]}`:
     * id is [A-Za-z0-9]{1,16}, clientView is up to 100 chars, type is a single [a-z] letter,
     * savedView is up to 201 chars.
     */
    private val MENTION_RE = "@\\{([A-Za-z0-9]{1,16}),(.{0,100}?)(,([a-z])(,(.{0,201}?))?)?\\}".toRegex()
    /**
     * Any other type letter makes parse return null, so replace keeps the token unchanged and
     * process ignores it.
     */
    private val SUPPORTED_TYPES = listOf("p", "t", "m")

    class MentionsResult(val profiles: List<String>, val teams: List<String>, val predefined: List<String>)

    fun has(text: String): Boolean {
        return MENTION_RE.containsMatchIn(text)
    }

    fun plain(text: String): String {
        return replace(text) { _, _, clientView, savedView, _ ->
            "@${savedView ?: clientView}"
        }
    }

    fun mentions(text: String): MentionsResult {
        val profiles = mutableListOf<String>()
        val teams = mutableListOf<String>()
        val predefined = mutableListOf<String>()

        // Ids are added in match order, and duplicates are kept.
        process(text) { id, type, _, _, _ ->
            when (type) {
                "p" -> profiles += id
                "t" -> teams += id
                "m" -> predefined += id
            }
        }

        return MentionsResult(profiles, teams, predefined)
    }

    fun plainWithRanges(text: String): Pair<String, List<IntRange>> {
        val ranges = mutableListOf<IntRange>()
        // delta is the number of characters that earlier replacements have removed, and it shifts
        // later ranges into the rendered text.
        var delta = 0
        val clientView = replace(text) { _, _, clientView, saved, range ->
            val mention = "@${saved ?: clientView}"
            ranges.add(IntRange(range.first - delta, range.first - delta + mention.length))
            // Example: "@{a1,Bob,p}" at 0..10 becomes "@Bob", which gives range 0..4 and delta 10
            // - 0 - 4 + 1 = 7.
            delta += range.last - range.first - mention.length + 1
            mention
        }

        return clientView to ranges
    }

    fun replace(text: String, f: (id: String, type: String, clientView: String, savedView: String?, range: IntRange) -> String?): String {
        // When parse returns null, the matched text is kept as is.
        return MENTION_RE.replace(text) { parse(it, f) ?: it.value }
    }

    fun process(text: String, f: (id: String, type: String, clientView: String, savedView: String?, range: IntRange) -> Unit) {
        MENTION_RE.findAll(text).forEach { parse(it, f) }
    }

    fun ranges(text: String): List<IntRange> {
        return MENTION_RE.findAll(text).map { it.range }.toList()
    }

    fun process(
        text: String, profile: (id: String, clientView: String, savedView: String?, range: IntRange) -> Unit = { _, _, _, _ -> },
        team: (id: String, clientView: String, range: IntRange) -> Unit = { _, _, _ -> },
        predefined: (id: String, range: IntRange) -> Unit = { _, _ -> }
    ) {
        process(text) { id, type, clientView, savedView, range ->
            when (type) {
                "p" -> profile(id, clientView, savedView, range)
                "t" -> team(id, clientView, range)
                "m" -> predefined(id, range)
            }
        }
    }

    /**
     * The output follows MENTION_RE: key fills the type slot, and a non-null clientView2 fills the
     * savedView slot.
     */
    fun serverView(id: String, clientView1: String, key: String, clientView2: String?): String {
        return buildString {
            append("@{")
            append("$id,$clientView1,$key")
            clientView2?.let { append(",$it") }
            append("}")
        }
    }

    /**
     * Group 4 holds the type letter and group 6 the savedView; optional groups that did not match
     * yield empty strings.
     */
    private fun <T : Any> parse(
        match: MatchResult,
        f: (id: String, type: String, clientView: String, savedView: String?, range: IntRange) -> T?
    ): T? {
        val id = match.groupValues[1].trim()
        val clientView = match.groupValues[2].trim()

        // p (member) is default, when type group is absent
        val type = match.groupValues.getOrNull(4)?.takeIf { it.isNotBlank() }?.trim() ?: "p"

        // A blank or absent savedView becomes null, which makes plain fall back to clientView.
        val updatedValue = match.groupValues.getOrNull(6)?.takeIf { it.isNotBlank() }?.trim()

        return if (type in SUPPORTED_TYPES) {
            f(id, type, clientView, updatedValue, match.range)
        } else {
            null
        }
    }
}
