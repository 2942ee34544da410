package circlet.common.mentions

import circlet.platform.api.KOption
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * Channel mentions are found with the range of their '#', whether or not they start the text; escaped ones are not.
 */
class ChannelPatternResolverTest {
    /**
     * This resolver resolves nothing. findAll works on the text alone.
     */
    private val resolver = object : ChannelPatternResolver {
        override val ready: Property<Boolean> = mutableProperty(true)
        override fun support(context: MentionsContext?) = true
        override suspend fun resolve(context: MentionsContext?, mentions: List<String>) = emptyMap<String, MentionData?>()
        override fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?> = KOption.none
    }

    @Test
    fun `finds channel names with the range of the mention`() {
        val text = "#dev and #ops-team, not \\#esc or #ab"
        // Ranges are inclusive and include the '#'. "#ops-team" keeps its hyphen. The backslash
        // keeps #esc out, and #ab is not found either.
        assertEquals(listOf("#dev" to 0..3, "#ops-team" to 9..17), resolver.findAll(null, text))
    }
}
