/*
 * Predicate for decorateSync's removeAll; it drops any match whose name is absent from the
 * existing set.
 */
package circlet.completion.emojis

class EmojisCacheDecorateSyncInlinedDecorateClosure(private val existing: Set<String>) : (Pair<String, IntRange>) -> Boolean {
	override fun invoke(it: Pair<String, IntRange>): Boolean { return it.first !in existing }
}
