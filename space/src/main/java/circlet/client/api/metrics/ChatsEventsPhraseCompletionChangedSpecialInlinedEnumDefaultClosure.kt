/*
 * Singleton function turning any enum constant into its declared name, ignoring toString
 * overrides.
 */
package circlet.client.api.metrics

object ChatsEventsPhraseCompletionChangedSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>): String = it.name
}
