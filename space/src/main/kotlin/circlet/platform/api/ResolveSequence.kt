package circlet.platform.api

/**
 * One round of resolving refs: when it started, how long it took, which refs.
 */
data class ResolveSequence(val start: Long, val duration: Long, val refs: List<String>)
