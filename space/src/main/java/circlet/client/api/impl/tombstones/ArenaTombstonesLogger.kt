/*
 * Function object whose invocation always returns null, never producing a string.
 */
package circlet.client.api.impl.tombstones

object ArenaTombstonesLogger : () -> String? {
    override operator fun invoke(): String? {
        return null
    }
}
