package runtime.reactive

/**
 * The context of a suspending load: no live reads happen there.
 */
interface ForbidLive

/**
 * The one shared instance, for code that needs a ForbidLive context.
 */
object ForbidLiveImpl : ForbidLive
