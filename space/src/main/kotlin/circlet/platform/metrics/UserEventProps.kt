package circlet.platform.metrics

/**
 * How many users an event concerns.
 */
fun EventBuilder.totalUsers(value: Int) = gauge("total_users", value.toLong(), Severity.NONE)
