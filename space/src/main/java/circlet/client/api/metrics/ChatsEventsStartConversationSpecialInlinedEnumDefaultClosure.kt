/*
 * Singleton converter returning each enum constant's declared name, unaffected by any toString
 * override.
 */
package circlet.client.api.metrics

object ChatsEventsStartConversationSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>): String = it.name
}
