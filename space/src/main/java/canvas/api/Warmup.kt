/*
 * Describes one warm-up run of a template: status, start and optional finish times, IDE version,
 * volume size in bytes, and repository states. vcsStates may be null, while the deprecated single
 * vcsState stays required.
 */
package canvas.api

import circlet.platform.api.KotlinXDateTime
import circlet.rd.api.warmup.WarmupExecutionStatus

@Suppress("unused")
data class Warmup(
    val id: String,
    val templateId: String,
    @Deprecated("There are multiple repositories now, use vcsStates", ReplaceWith("vcsStates"))
    val vcsState: WarmupVcsState,
    val vcsStates: List<WarmupVcsState>? = null,
    val status: WarmupExecutionStatus,
    val startedAt: KotlinXDateTime,
    val finishedAt: KotlinXDateTime?,
    val ideVersion: IdeVersion,
    val volumeSizeBytes: Long,
)
