package circlet.platform.api

/**
 * A kind of arena that each member has for themselves, keyed by their profile id.
 */
interface PersonalArena<T : ARecord> : Arena<T>
