package runtime.batch

/**
 * A batch of a synchronisation: what changed since the position the client holds.
 */
class SyncBatch<out T>
