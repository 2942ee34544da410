package circlet.platform.api

/**
 * Only address is required; time and user agent may be absent.
 */
data class AccessRecord(val time: KDateTime?, val address: String, val userAgent: String?)
