package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import runtime.featureFlags.FeatureFlagInfo

/**
 * Serialized only while the DueTimeNotification flag is on, as set by ApiFlagAnnotation.
 */
@ApiSerializable
@ApiFlagAnnotation(cls = TodoFlags.DueTimeNotification::class)
public data class TodoDueTimeNotificationEvent(
    override val id: String,
    public val todo: Ref<TodoItemRecord>
) : WebNotificationEvent {
    /**
     * No flag at the event level; the gate comes from the annotation on the class.
     */
    override val featureFlag: FeatureFlagInfo? = null
}
