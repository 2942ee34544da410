/*
 * Stateless singleton mapping any enum constant to its declared name via Enum.name.
 */
package circlet.client.api.metrics

object ChatsEventsResetMessageFilterSpecialInlinedEnumDefaultClosure : (Enum<*>) -> String {
    override fun invoke(it: Enum<*>): String = it.name
}
