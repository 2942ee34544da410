package runtime.reactive

/**
 * [body] as a reactive computation: the properties it reads live are its dependencies.
 */
fun <T> live(body: XTrackable.() -> T): XTrackable.() -> T = body

/**
 * [body] as a reactive computation over [that], handed to it on each run.
 */
fun <A, T> live(that: A, body: XTrackable.(A) -> T): XTrackable.() -> T = { body(that) }
