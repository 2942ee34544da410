/*
 * Ends an asynchronous lifetime by running its registered suspend actions, newest first. It also
 * exposes itself as a plain Lifetime through LifetimeAdapter. terminate runs inside
 * NonCancellable, so cancelling the caller cannot cut cleanup short.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import libraries.basics.getDbgName
import libraries.priratia.catchWithCancellationSuppress
import libraries.priratia.logGroupEnd
import libraries.priratia.logGroupStart

class AsyncLifetimeSource(initiallyTerminated: Boolean = false) : ILifetimeSource<suspend () -> Unit>(initiallyTerminated), AsyncLifetime {
    override fun asLifetime(): Lifetime = LifetimeAdapter(this)

    suspend fun terminate() {
        withContext(NonCancellable) { //need to complete all terminated actions
            val dbgName = getDbgName(this@AsyncLifetimeSource)
            val dbg = dbgName != null
            if (dbg) logGroupStart("Lifetime($dbgName) terminated", true)
            try {
                val actionsCopy: List<suspend () -> Unit>?
                synchronized(this@AsyncLifetimeSource) {
                    // Setting the flag, copying and clearing all happen under one lock, so a
                    // repeated terminate finds no actions left.
                    isTerminated = true
                    actionsCopy = actions?.toList()
                    actions?.clear()
                }
                // actions run in reverse order of registration
                actionsCopy?.asReversed()?.forEach {
                    // The actions run after the lock is released, so an action can call back into
                    // this source without waiting on its monitor.
                    log.catchWithCancellationSuppress {
                        it()
                    }
                }
            } finally {
                if (dbg) logGroupEnd("Lifetime($dbgName) terminated")
            }
        }
    }
}
