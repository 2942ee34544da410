package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

data class ResolveRefRequest(val ref: Ref<*>, val fullResolve: Boolean? = null) {
    /**
     * Arena and id are read through from the wrapped ref.
     */
    val arenaId: String get() = ref.arenaId
    val id: String get() = ref.id
}
