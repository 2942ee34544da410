/*
 * Lists the serializable reasons an arena request can fail. Each case turns itself into a readable
 * message through print, and default yields NotFound.
 */
package circlet.platform.api.services

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface ArenasFailureReason {
    @ApiSerializable
    class AccessDenied : ArenasFailureReason {
        override fun print(): String = "access denied"

        /**
         * AccessDenied is a class rather than an object, so equality is overridden to make every
         * instance equal, and hashCode uses the class hash to match.
         */
        override fun equals(other: Any?): Boolean {
            return other is AccessDenied
        }

        override fun hashCode(): Int {
            return AccessDenied::class.hashCode()
        }
    }

    @ApiSerializable
    object NotFound : ArenasFailureReason {
        override fun print(): String = "not found"
    }

    @ApiSerializable
    object FullLoadDisallowed : ArenasFailureReason {
        override fun print(): String = "full load disallowed"
    }

    @ApiSerializable
    class Error(val message: String) : ArenasFailureReason {
        /**
         * Appends the throwable's message after a colon when a throwable is given; a null
         * throwable leaves only the generic text.
         */
        constructor(th: Throwable?) : this("Internal server error${th?.let { ": ${it.message}" } ?: ""}")

        override fun print(): String = message
    }

    companion object {
        fun default(): NotFound = NotFound
    }

    fun print(): String
}
