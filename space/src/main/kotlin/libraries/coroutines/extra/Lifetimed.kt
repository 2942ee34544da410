package libraries.coroutines.extra

/**
 * Work bound to [lifetime]; the launch and async extensions start coroutines in it.
 */
interface Lifetimed {
    val lifetime: Lifetime
}
