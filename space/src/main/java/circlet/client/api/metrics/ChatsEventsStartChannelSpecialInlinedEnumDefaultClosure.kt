/*
 * Shared function object that renders any enum constant as its exact declared name.
 */
package circlet.client.api.metrics

object ChatsEventsStartChannelSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>): String = it.name
}
