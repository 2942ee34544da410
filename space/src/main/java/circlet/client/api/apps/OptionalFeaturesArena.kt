/*
 * Registers a single arena with prefix optionalFeatures for OptionalFeaturesRecord.
 */
package circlet.client.api.apps

import circlet.platform.api.Arena

object OptionalFeaturesArena : Arena<OptionalFeaturesRecord> {
    override val prefix: String = "optionalFeatures"

    override val single: Boolean = true
}
