package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.client.api.chat.ChatContactsGroupRecord

/**
 * A group of the contact list: the contacts its [filter] lets through, with the name, order and home duplication
 * of its [record]. The group "0" is home.
 */
data class ContactGroup(val id: String, val filter: ContactFilter, val record: ChatContactsGroupRecord) {
    val name: String get() = record.name
    val order: Int? get() = record.order
    val duplicateInHome: ChatContactsGroupDuplicateInHome? get() = record.duplicateInHome
}
