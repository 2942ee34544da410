package circlet.rd

/**
 * A right about the errors that the thin client reports.
 */
annotation class ReportErrorsFromThinClient
