package circlet.rd.api.warmup

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import circlet.rd.api.IdeType
import circlet.rd.api.RdFromDevConfiguration

/**
 * A warmup run: a dev environment prepared ahead and kept as a snapshot for new environments.
 */
@ApiSerializable
data class Rd_WarmupExec(
    override val id: String,
    val name: String,
    val vcsData: RdWarmupVcsData,
    val status: WarmupExecutionStatus,
    val startedAt: KotlinXDateTime,
    val finishedAt: KotlinXDateTime?,
    val ideType: IdeType,
    val ideBuild: String,
    val instanceTypeName: String,
    val snapshotId: String?,
    val computeTaskId: String,
    val trigger: WarmupExecutionTrigger,
    val source: RdFromDevConfiguration,
    val stateReason: String?,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord {
    /**
     * A getter outside the constructor: it is the same for every run and takes no part in equals,
     * copy or toString.
     */
    override val arenaId: String get() = RdWarmupExecArena.prefix
}
