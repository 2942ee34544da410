/*
 * Scheduled deletion record with a message, where deleteAt and the nullable deletedBy can be
 * reassigned.
 */
package circlet.rd.api

import circlet.platform.api.KotlinXDateTime

data class EnvDelayedDeletion(
    val deletionMessage: String,
    var deleteAt: KotlinXDateTime,
    var deletedBy: String?
)
