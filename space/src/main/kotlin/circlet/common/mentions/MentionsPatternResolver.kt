package circlet.common.mentions

/**
 * A resolver whose mentions are the matches of one [pattern] in a text.
 */
interface MentionsPatternResolver : MentionsResolver {
    /**
     * The expression whose matches in a text are this resolver's mentions.
     */
    val pattern: Regex
}
