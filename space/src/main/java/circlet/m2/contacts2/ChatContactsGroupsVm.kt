/*
 * Builds contact filters for chat groups from sets of contact types. The home filter gathers the
 * types of other groups flagged to be duplicated in home by unread messages or by unread mentions.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import libraries.priratia.KLoggers

private val log = KLoggers.logger("ChatContactsGroupsVm")

internal fun createTypesFilter(types: Set<String>?, hiddenResolvedChannelTypes: Set<String>): ContactTypesFilter {
    // A null type set becomes an empty set.
    return ContactTypesFilter(types ?: setOf(), hiddenResolvedChannelTypes)
}

internal fun createHomeFilter(homeTypes: Set<String>?, groupsExceptHome: Set<ContactGroup>, hiddenResolvedChannelTypes: Set<String>): ContactHomeFilter {
    val showUnreadTypes: MutableSet<String> = mutableSetOf()
    // Every group's filter is cast to ContactTypesFilter; any other filter type throws here. With
    // group A {x, y} marked UnreadMessages and group B {z} marked UnreadMentions, the unread set
    // is {x, y} and the mentions set is {z}.
    showUnreadTypes.addAll(groupsExceptHome.filter { it.duplicateInHome == ChatContactsGroupDuplicateInHome.UnreadMessages }
        .flatMap { (it.filter as ContactTypesFilter).types })
    val showMentionsTypes: MutableSet<String> = mutableSetOf()
    showMentionsTypes.addAll(groupsExceptHome.filter { it.duplicateInHome == ChatContactsGroupDuplicateInHome.UnreadMentions }
        .flatMap { (it.filter as ContactTypesFilter).types })
    return ContactHomeFilter(homeTypes ?: setOf(), showUnreadTypes, showMentionsTypes, hiddenResolvedChannelTypes)
}
