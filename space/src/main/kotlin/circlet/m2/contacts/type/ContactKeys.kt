package circlet.m2.contacts.type

import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.resolve

/**
 * The key of the direct chat with a member: the path the chats' location gives that chat (`user/<username>`),
 * since a chat's location appends its contact's key.
 */
fun profileContactKey(profile: TD_MemberProfile): String = "user/${profile.username}"

fun profileContactKey(profile: Ref<TD_MemberProfile>): String = profileContactKey(profile.resolve())

/**
 * The key of the chat with an application: the path the chats' location gives that chat (`app/<id>`).
 */
fun applicationContactKey(app: ES_App): String = "app/${app.id}"

fun applicationContactKey(app: Ref<ES_App>): String = "app/${app.id}"
