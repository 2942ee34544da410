/*
 * Holds a template's warm-up settings; the timeout defaults to 120 minutes, which is two hours
 * converted to whole minutes.
 */
package canvas.api

import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class TemplateWarmup(
    val enableIndexing: Boolean = true,
    val scriptPath: String? = null,
    val cronTriggers: List<String> = emptyList(),
    // 2 hours by default
    val timeoutMinutes: Long = 2.toDuration(DurationUnit.HOURS).inWholeMinutes
)
