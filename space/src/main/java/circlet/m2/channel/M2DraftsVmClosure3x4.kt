/*
 * Decodes a JSON draft snapshot and looks for a container by tag, falling back to contact key.
 * When neither matches, it creates a new container and registers it. It copies the snapshot's
 * fields into the container only when the snapshot's time is strictly newer.
 */
package circlet.m2.channel

import runtime.json.jsonElement

internal class M2DraftsVmClosure3x4(
    private val vm: M2DraftsVm
) : suspend (String) -> Unit {
    // Applies a serialized draft update, but only when it is newer than the draft already held.
    override suspend fun invoke(json: String) {
        val snapshot = M2DraftSnapshot.deserialize(vm.workspace.client, jsonElement(json), vm.registry)
        // A tag match takes precedence over a contact key match.
        val draft = vm._containers.values.find { it.tag == snapshot.tag } ?: vm._containers.values.find { it.contactKey == snapshot.contactKey }
        // Snapshots without a time are dropped before any container is created.
        val serverVersion = snapshot.time ?: return
        val targetContainer = draft
            ?: vm.createContainer(snapshot).also {
                vm._containers[it.contactKey] = it
            }

        if (serverVersion > targetContainer.time) {
            // A null tag or version keeps the container's current value, while the local flag and
            // channel id are always overwritten.
            if (snapshot.tag != null) {
                targetContainer.tag = snapshot.tag
            }
            targetContainer.time = snapshot.time
            if (snapshot.version != null) {
                targetContainer.version = snapshot.version
            }
            targetContainer.local = snapshot.local
            targetContainer.channelId.value = snapshot.channelId
            targetContainer.draft.value = MessageDraft(snapshot, this.vm.workspace.chatVm.completionVm)
        }
    }
}
