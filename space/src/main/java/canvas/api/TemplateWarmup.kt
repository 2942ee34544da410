package canvas.api

import kotlin.time.Duration.Companion.hours

/**
 * timeoutMinutes defaults to 120, two hours expressed in whole minutes.
 */
data class TemplateWarmup(
    val enableIndexing: Boolean = true, //whether the repository should be indexed
    val script: String? = null, //path to the warmup script
    val cronTriggers: List<String> = emptyList(), //cron expressions that trigger warmup
    val timeoutMinutes: Long = 2.hours.inWholeMinutes,
    val workingDir: String? = null
)
