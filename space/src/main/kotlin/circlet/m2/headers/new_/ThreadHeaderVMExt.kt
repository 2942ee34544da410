package circlet.m2.headers.new_

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * The header extension of a thread, living as long as the thread's header.
 */
class ThreadHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    /**
     * Shares the context's lifetime, so it ends with the thread's header.
     */
    override val lifetime: Lifetime = context.lifetime
}
