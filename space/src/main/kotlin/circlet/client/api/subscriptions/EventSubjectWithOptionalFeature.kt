package circlet.client.api.subscriptions

import circlet.common.permissions.OptionalFeature

/**
 * A subject whose events are there only while an optional feature is on.
 */
interface EventSubjectWithOptionalFeature {
    /**
     * The feature that must be on for this subject's events to exist.
     */
    val optionalFeature: OptionalFeature
}
