/*
 * Describes a right together with its group, edit state, status and last modification.
 * toRightDescriptorDTO copies only the descriptive fields into a RightDescriptorDTO and drops
 * editable, status, modificationAuthor and modificationTimestamp.
 */
package circlet.client.api

import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.RightStatus
import circlet.platform.api.KotlinXDateTime
import platform.common.ApiFlagAnnotation

class RightDTO(
    val rightCode: String,
    val name: String,
    val group: RightGroupDTO,
    val description: String,
    val targetName: String,
    val editable: Boolean,
    val status: RightStatus,
    val modificationAuthor: CPrincipal?,
    val modificationTimestamp: KotlinXDateTime?,
    val dependencies: List<String>,
    @ApiFlagAnnotation(OptionalFeaturesService.Flags.OptionalFeatureInRightDto::class)
    val optionalFeature: OptionalFeature? = null
) {
    /**
     * Arguments are positional and follow RightDescriptorDTO's constructor order. If either
     * class's parameters are reordered, same-typed Strings such as name and description could be
     * swapped without any compile error.
     */
    fun toRightDescriptorDTO(): RightDescriptorDTO {
        return RightDescriptorDTO(
            rightCode,
            name,
            group,
            description,
            targetName,
            dependencies,
            optionalFeature,
        )
    }
}
