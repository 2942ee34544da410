/*
 * Describes a personal documents container by its owning member profile and granted rights, with
 * the container type fixed to PersonalDocs.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PersonalDocumentContainerInfo(val owner: Ref<TD_MemberProfile>, override val grantedRights: List<String>?) : DocumentContainerInfo {
    /**
     * Declared in the body rather than the constructor, so data-class equals, copy and toString
     * ignore it.
     */
    override val containerType: Int = DocumentContainerType.PersonalDocs.orderNumber
}
