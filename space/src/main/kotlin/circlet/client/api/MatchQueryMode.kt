package circlet.client.api

/**
 * How a search query matches a name: at the start of its words or anywhere in them.
 */
enum class MatchQueryMode {
    /**
     * Prefix is the narrower mode: every prefix match is also a substring match.
     */
    Prefix,
    Substr
}
