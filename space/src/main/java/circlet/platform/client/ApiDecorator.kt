/*
 * Declares a hook that takes a suspending API call and produces its result; the noop instance just
 * invokes the call.
 */
package circlet.platform.client

interface ApiDecorator {
    /*
        Decorates [apiCall].
     */
    suspend fun <T> decorateApiCall(apiCall: suspend () -> T): T

    companion object {
        fun noop(): ApiDecorator = object : ApiDecorator {
            override suspend fun <T> decorateApiCall(apiCall: suspend () -> T): T = apiCall()
        }
    }
}
