/*
 * Describes the types of the HTTP API model as a closed hierarchy in which every variant carries
 * its nullability and a list of tags. Beyond those two properties, each variant holds what defines
 * it: a primitive, a list of fields, a nested element or value type, or a reference to a DTO, enum
 * or identifier. Array and Map nest other HA_Type values, so types form trees, and copy rebuilds
 * any variant with a new nullability.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class HA_Type {
    abstract val nullable: Boolean
    abstract val tags: List<String>

    data class Primitive(
        val primitive: HA_Primitive,
        override val nullable: Boolean,
        override val tags: List<String>
    ) : HA_Type()

    /**
     * Object is the one HA_Type variant that also implements HA_RequestPayloadType.
     */
    data class Object(
        val fields: List<HA_Field>,
        val kind: Kind,
        override val nullable: Boolean,
        override val tags: List<String>
    ) : HA_Type(), HA_RequestPayloadType {

        /**
         * Kind of the object; [isBatch] marks the batch kinds.
         */
        enum class Kind(val isBatch: Boolean = false) {
            PAIR, TRIPLE,
            /**
             * BATCH and SYNC_BATCH pass true, and every other kind takes the default false for
             * isBatch.
             */
            BATCH(true), SYNC_BATCH(true),
            MOD, REQUEST_BODY
        }
    }

    /**
     * Ref and Dto hold the same kind of reference with the same properties, so only their class
     * tells them apart.
     */
    data class Ref(val dto: circlet.platform.api.Ref<HA_Dto>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()
    data class Enum(val enum: circlet.platform.api.Ref<HA_Enum>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()
    data class Array(val elementType: HA_Type, override val nullable: Boolean, override val tags: List<String>) : HA_Type()
    data class Map(val valueType: HA_Type, override val nullable: Boolean, override val tags: List<String>) : HA_Type()
    data class Dto(val dto: circlet.platform.api.Ref<HA_Dto>, override val nullable: Boolean, override val tags: List<String>) : HA_Type()

    /**
     * HttpApiName gives this variant the name UrlParam and its reference property the name
     * urlParam, while the Kotlin names stay Identifier and identifier.
     */
    @HttpApiName("UrlParam")
    data class Identifier(
        @HttpApiName("urlParam") val identifier: circlet.platform.api.Ref<HA_Identifier>,
        override val nullable: Boolean,
        override val tags: List<String>
    ) : HA_Type()

    /**
     * Returns a copy of this type with the given nullability; all other properties are kept.
     */
    fun copy(nullable: Boolean = this.nullable): HA_Type {
        /**
         * The when has no else branch, so it must cover every sealed subclass, and adding a
         * variant breaks compilation until a matching branch is added here.
         */
        return when (this) {
            is HA_Type.Array -> HA_Type.Array(elementType, nullable, tags)
            is HA_Type.Dto -> HA_Type.Dto(dto, nullable, tags)
            is HA_Type.Enum -> HA_Type.Enum(enum, nullable, tags)
            is HA_Type.Identifier -> HA_Type.Identifier(identifier, nullable, tags)
            is HA_Type.Map -> HA_Type.Map(valueType, nullable, tags)
            is HA_Type.Object -> HA_Type.Object(fields, kind, nullable, tags)
            is HA_Type.Primitive -> HA_Type.Primitive(primitive, nullable, tags)
            is HA_Type.Ref -> HA_Type.Ref(dto, nullable, tags)
        }
    }
}
