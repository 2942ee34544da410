package circlet.completion.references

import circlet.client.api.ExternalEntityPattern
import org.junit.jupiter.api.Assertions.assertEquals
import runtime.stringUtils.wordBoundaryIndexes
import org.junit.jupiter.api.Test

/**
 * An external id is a pattern's prefix followed by a number, starting at a word boundary; its link is the pattern's
 * URL with the number in place of `<?>`. Ids glued to a word before or after them are not ids.
 */
class ExternalEntityLinksTest {
    @Test
    fun `external ids in a text are found with their links`() {
        val trie = ExternalEntityLinkResolverImpl.Trie(listOf(ExternalEntityPattern("YT-", "https://yt.example/issue/YT-<?>")))
        val text = "see YT-12, not xYT-3 or YT-4a, and YT-"

        // Matching starts only at word boundaries, which keeps xYT-3 out.
        val found = trie.findAll(text, text.wordBoundaryIndexes()) { word, range, patterns ->
            Triple(word, range, patterns.first().createLink(word))
        }

        // "YT-4a" is glued to a letter and the final "YT-" has no number, so neither counts. The
        // range 4..8 is inclusive.
        assertEquals(listOf(Triple("YT-12", 4..8, "https://yt.example/issue/YT-12")), found)
        assertEquals("YT-7", trie.getMatch("YT-7")?.first)
        // getMatch takes the whole string, so the trailing space leaves no match.
        assertEquals(null, trie.getMatch("YT-7 "))
    }
}
