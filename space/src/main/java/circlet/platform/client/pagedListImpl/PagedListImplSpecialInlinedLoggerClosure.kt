/*
 * Supplies a logger closure whose invoke always returns null.
 */
package circlet.platform.client.pagedListImpl

object PagedListImplSpecialInlinedLoggerClosure : () -> String? {
    override fun invoke(): String? {
        return null
    }
}
