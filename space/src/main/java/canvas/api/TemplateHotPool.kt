/*
 * Sets a hot pool's size, its schedule as a cron string with a timezone, and whether instances
 * hibernate.
 */
package canvas.api

/**
 * Only hibernateInstances has a default (false), so the other three arguments are required.
 */
data class TemplateHotPool(val hibernateInstances: Boolean = false, val size: Int, val cronSchedule: String, val timezone: String)
