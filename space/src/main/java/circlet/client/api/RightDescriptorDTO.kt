/*
 * Carries the same descriptive fields as RightDTO, without edit state, status or modification
 * data. optionalFeature defaults to null and is tied to the OptionalFeatureInRightDto flag.
 */
package circlet.client.api

import circlet.common.permissions.OptionalFeature
import platform.common.ApiFlagAnnotation

class RightDescriptorDTO(
    val rightCode: String,
    val name: String,
    val group: RightGroupDTO,
    val description: String,
    val targetName: String,
    val dependencies: List<String>,
    @ApiFlagAnnotation(OptionalFeaturesService.Flags.OptionalFeatureInRightDto::class)
    val optionalFeature: OptionalFeature? = null
)
