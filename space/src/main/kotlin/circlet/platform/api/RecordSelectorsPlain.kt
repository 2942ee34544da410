package circlet.platform.api

/**
 * The function form of ARecord.getSelector, for callers that pass the record.
 */
fun getSelector(record: ARecord): String = record.getSelector()
