package circlet.platform.api

/**
 * A record that extends a record of another arena.
 */
interface ExtRecord<P : ARecord> : ARecord
