package circlet.platform.metrics

// The usual properties of an event.

fun EventBuilder.name(value: String) = prop("name", value)

fun EventBuilder.message(value: String) = prop("message", value)

fun EventBuilder.action(value: String) = prop("action", value)

fun EventBuilder.error(value: String) = prop("error", value)

/**
 * Size, chunks and count are gauges: each event reports the value as it stands, with no severity.
 */
fun EventBuilder.size(value: Int) = gauge("size", value.toLong(), Severity.NONE)

fun EventBuilder.duration(value: Long) = histogram("duration", value, Severity.NONE)

fun EventBuilder.chunks(value: Int) = gauge("chunks", value.toLong(), Severity.NONE)

/**
 * The flag is kept as a property, not as a measured value.
 */
fun EventBuilder.arenaFull(value: Boolean) = prop("arena_full", value)

fun EventBuilder.arenaUpdateOn(value: String) = prop("arena_update_on", value)

fun EventBuilder.count(value: Int) = gauge("count", value.toLong(), Severity.NONE)
