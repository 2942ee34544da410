/*
 * Predicate for removeAll that drops matches whose emoji name is not in the confirmed set.
 */
package circlet.completion.emojis

class EmojisCacheDecorateInlinedDecorateClosure(private val existing: Set<String>) : (Pair<String, IntRange>) -> Boolean {
	override fun invoke(it: Pair<String, IntRange>): Boolean { return it.first !in existing }
}
