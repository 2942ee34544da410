package circlet.common.mentions

import circlet.platform.api.KOption
import runtime.reactive.Property
import runtime.reactive.Signal

/**
 * Finds the mentions in a text and resolves them to their data within a context.
 */
interface MentionsResolver {
    val ready: Property<Boolean>

    /**
     * Fires when mentions resolved before may now resolve otherwise (what they are resolved from
     * changed); null when they never do.
     */
    val updated: Signal<Unit>? get() = null

    /**
     * Whether mentions differing only in case are different mentions.
     */
    val caseSensitive: Boolean get() = false

    /**
     * Whether this resolver works in [context]; every context by default.
     */
    fun support(context: MentionsContext?): Boolean = true

    /**
     * Each mention found in text, paired with its range of offsets there.
     */
    fun findAll(context: MentionsContext?, text: String): List<Pair<String, IntRange>>

    /**
     * Resolves several mentions in one call, keyed by the mention as given.
     */
    suspend fun resolve(context: MentionsContext?, mentions: List<String>): Map<String, MentionData?>

    /**
     * Resolves a single mention without suspending, wrapped in a KOption.
     */
    fun tryResolve(context: MentionsContext?, mention: String): KOption<MentionData?>
}
