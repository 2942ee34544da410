/*
 * Defines a record lookup result that is either a Value holding a record or a Failed lookup that
 * carries a reason and an optional tombstone. The companion factories create both kinds from an
 * ARecord or a Ref, and an absent record becomes a NotFound failure. map keeps the arenaId and id,
 * while value(acceptUnresolved) returns the payload.
 */
package circlet.platform.api

import circlet.platform.api.services.ArenasFailureReason

/**
 * Result of looking up a record: either a resolved [Value] or a [Failed] lookup with an optional tombstone.
 */
sealed interface OptionalRecord<out T> {
    val arenaId: String
    val id: String
    /**
     * For example, arenaId "a" and id "b" give "a/b".
     */
    val selector: String get() = "$arenaId/$id"

    fun <K> map(f: (T) -> K): OptionalRecord<K>
    fun value(acceptUnresolved: Boolean): T?

    data class Value<T : Any?>(
        override val arenaId: String,
        override val id: String,
        private val value: T
    ) : OptionalRecord<T> {
        override fun <K> map(f: (T) -> K): Value<K> {
            return Value(arenaId, id, f(value))
        }

        // acceptUnresolved is ignored because a resolved value is always returned.
        override fun value(acceptUnresolved: Boolean): T? {
            return value
        }
    }


    data class Failed<T : Any?>(
        override val arenaId: String,
        override val id: String,
        val tombstone: T?,
        val reason: ArenasFailureReason
    ) : OptionalRecord<T> {

        constructor(ref: Ref<*>, tombstone: T?, reason: ArenasFailureReason) : this(
            ref.arenaId,
            ref.id,
            tombstone,
            reason
        )

        override fun <K> map(f: (T) -> K): Failed<K> {
            // f runs only on a non-null tombstone, and the failure reason is kept unchanged.
            return Failed(arenaId, id, tombstone?.let { f(it) }, reason)
        }

        override fun value(acceptUnresolved: Boolean): T? {
            // Returns the tombstone only when acceptUnresolved is false; when it is true the
            // result is null.
            return tombstone.takeUnless { acceptUnresolved }
        }
    }

    companion object {
        fun <T : ARecord> value(record: T): Value<T> {
            return Value(record.arenaId, record.id, record)
        }

        fun <T : ARecord> valueOrNotFound(ref: Ref<out T>, record: T?): OptionalRecord<T> {
            // A null record becomes a NotFound failure that keeps the ref's arenaId and id.
            return record?.let { value(it) } ?: notFound(ref)
        }

        fun <T : ARecord> failed(ref: Ref<out T>, reason: ArenasFailureReason, tombstone: T? = null): Failed<T> {
            return Failed(ref, tombstone, reason)
        }


        fun <T : ARecord> notFound(ref: Ref<out T>): Failed<T> {
            // A not-found failure never carries a tombstone.
            return Failed(ref.arenaId, ref.id, null, ArenasFailureReason.NotFound)
        }
    }


}
