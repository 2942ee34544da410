package libraries.coroutines.extra

/**
 * A lifetime nested in [lifetime], or one already terminated when [lifetime] has ended.
 */
fun nestedOrTerminated(lifetime: Lifetime): LifetimeSource = lifetime.nestedOrTerminated()
