/*
 * Links chat contact records to M2 channel records and builds optimistic local records for chats
 * the server has not created yet. A contact's id doubles as its channel id unless the contact is
 * temporary, so channel refs are built straight from contact ids. Missing channels are created
 * server-side according to the contact's details kind. The optimistic contact and bridge builders
 * let the UI show a chat and send into it before the server returns real records.
 * channelRecordProp prefers the local cache and otherwise fetches or creates the channel in a
 * coroutine, streaming updates into a property.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelRecord
import circlet.client.api.NotificationDefaults
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.m2
import circlet.client.api.toMessageInfo
import circlet.m2.contacts.type.applicationContactKey
import circlet.m2.contacts.type.profileContactKey
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.aDateTime
import circlet.platform.api.id
import circlet.platform.api.isTemporary
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetchOrNull
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.priratia.KLoggers
import runtime.Ui
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

private val log = KLoggers.logger("chat/ChatContactsExt")

/**
 * True only for a contact that is neither temporary nor archived.
 */
val ChatContactRecord.subscribed get() = !isTemporary() && !archived

val ChatContactRecord.channelIdOrNull: String?
    get() {
        // A temporary contact has no server channel, so it has no channel id.
        if (isTemporary()) return null
        return id
    }

fun ChatContactRecord.parentContact(): Ref<ChatContactRecord>? {
    return details.asThread?.parent
}

fun ChatContactRecord.parentKey(): String? {
    return details.asThread?.parent?.resolve()?.key
}

/**
 * The thread message id is dropped when the channel type is "article".
 */
fun ChatContactRecord.parentMessageId(): String? =
    details.asThread?.message?.id?.takeIf { channelType != "article" }

@Deprecated("Permanent solution. Will not be deleted after any refactoring")
fun ChatContactRecord.bridge(refResolver: RefResolver): Ref<ChatContactBridgeRecord> {
    return ChatContactBridgeArena.ref(id, refResolver)
}

/**
 * The contact id is used as both the ref id and the ChatRecordArena key, and nothing checks that
 * the channel exists.
 */
fun ChatContactRecord.unsafeChannelRecord(client: KCircletClient): Ref<M2ChannelRecord>? {
    if (isTemporary()) return null
    return Ref(id, ChatRecordArena.id(id), client.arena)
}

/**
 * Throws for any details kind that createChannelSafe cannot handle.
 */
suspend fun ChatContactRecord.createChannel(client: KCircletClient): Ref<M2ChannelRecord> =
    createChannelSafe(client) ?: error("TODO: createChannel for $channelType not implemented")

/**
 * A Thread starts a thread on its message id, a Profile resolves a P2P channel by user id, and an
 * App resolves an A2P channel by app id. Any other details kind yields null.
 */
suspend fun ChatContactRecord.createChannelSafe(client: KCircletClient): Ref<M2ChannelRecord>? {
    return when (val d = details) {
        is ChatContactDetails.Thread -> M2Ex(client.api.m2()).startThread(d.message.id)
        is ChatContactDetails.Profile -> M2Ex(client.api.m2()).resolveP2PChannel(d.user.id)
        is ChatContactDetails.App -> M2Ex(client.api.m2()).resolveA2PChannel(d.app.id)
        else -> null
    }
}

/**
 * Returns the existing channel ref if it resolves from the cache or a fetch. Otherwise it creates
 * the channel, which throws for unsupported details kinds.
 */
suspend fun ChatContactRecord.ensureChannelRecord(client: KCircletClient): Ref<M2ChannelRecord> {
    val ref = unsafeChannelRecord(client)
    if (ref?.resolveOrFetchOrNull() != null) return ref
    return createChannel(client)
}

fun ChatContactRecord.channelRecordProp(lifetime: Lifetime, client: KCircletClient): Property<M2ChannelRecord?> {
    val ref = unsafeChannelRecord(client)
    // Starts at null and is filled later only when the channel is not already cached.
    val property: MutableProperty<M2ChannelRecord?> = mutableProperty(null)
    // A cached channel returns its live property at once and no coroutine is launched.
    ref?.resolveOrNull()?.let { return it.property(client) }
    launch(lifetime, Ui) {
        var channelRef = ref
        // Creation is attempted when the ref is null or the fetch fails. If creation returns null,
        // channelRef stays the original ref, which may be null, and the property may stay null.
        if (ref?.resolveOrFetchOrNull() == null) {
            val created = createChannelSafe(client)
            if (created == null) {
                log.warn { "createChannel for $channelType type returned null. Probably, channel id=$id could not be resolved." }
            } else {
                channelRef = created
            }
        }
        // The property mirrors fetched updates until the lifetime ends.
        channelRef?.propertyFetch()?.forEach(lifetime) { property.value = it }
    }
    return property
}

fun M2ChannelRecord.toContact(me: String, resolver: RefResolver): ChatContactRecord {
    // The contact ref uses the channel id inside the caller's contacts arena. On a cache miss, an
    // optimistic contact is built instead.
    return Ref<ChatContactRecord>(id, ChatContactsArena.id(me), resolver).resolveOrNull() ?: optimisticContact(me, resolver)
}

/**
 * Unlike the overload above, this one never consults the cache and always builds an optimistic
 * contact.
 */
fun M2ChannelRecord.toContact(workspace: Workspace): ChatContactRecord {
    return optimisticContact(workspace.meID, workspace.client.arena)
}

fun Ref<M2ChannelRecord>.contactRecordRef(me: String, resolver: RefResolver): Ref<ChatContactRecord> =
    Ref(id, ChatContactsArena.id(me), resolver)

fun Ref<M2ChannelRecord>.contactRecordRef(workspace: Workspace): Ref<ChatContactRecord> =
    contactRecordRef(workspace.meID, workspace.client.arena)

private fun M2ChannelRecord.optimisticContact(me: String, resolver: RefResolver): ChatContactRecord {
    val contactExt = contact.ext
    // A thread maps its parent channel to a contact ref, with the message ref in the ChatArena of
    // the parent channel id. A member maps to a profile contact. Any other extension becomes
    // Default details, and a null extension throws.
    return when {
        contactExt is M2ChannelContactThread -> optimisticThread(contact.key, contactExt.parent.contactRecordRef(me, resolver), Ref(contactExt.messageId, ChatArena.id(contactExt.parent.id), resolver))
        contactExt is M2ChannelContentMember -> contactExt.member.optimisticProfileContact(me)
        // Default details take the channel-type prefix and the extension's name, falling back to
        // the contact's default name.
        contactExt != null -> optimisticContact(
            ChatContactsArena.id(me),
            contact.key,
            contactExt.channelType().prefix(),
            ChatContactDetails.Default(contactExt.channelType().prefix(), contactExt.name(ContactInfoContext(resolver, me)) ?: contact.defaultName, null)
        )
        else -> error("${contact.key} ${contact.defaultName} Invalid M2ChannelRecord id=$id key=${contact.key} archived=${channelArchived}")
    }
}

val ChatContactDetails.asThread get() = this as? ChatContactDetails.Thread
val ChatContactDetails.asDefault get() = this as? ChatContactDetails.Default

/**
 * True if the contact is flagged deleted (ignored for threads), if a thread's parent is deleted,
 * or if a P2P contact's user is archived.
 */
fun ChatContactRecord.isChannelDeleted(): Boolean =
    (deleted == true && details !is ChatContactDetails.Thread) || details.asThread?.parent?.resolve()?.deleted == true ||
            (details as? ChatContactDetails.Profile)?.user?.resolve()?.archived ?: false

/**
 * Id, chatID and key all take the given key. The record is marked nonUnique, has no read or
 * head/tail indices, and its creation time is epoch zero.
 */
fun optimisticContact(arenaID: String, key: String, type: String, details: ChatContactDetails) =
    ChatContactRecord(
        id = key,
        nonUnique = true,
        chatID = key,
        details = details,
        ch = type,
        headIndex = null,
        tailIndex = null,
        deleted = null,
        channelCreated = aDateTime(0L),
        readIndex = null,
        readEventsTimestamp = null,
        key = key,
        arenaId = arenaID
    )

/**
 * The arena comes from the parent contact. The message is resolved synchronously, so it must
 * already be cached.
 */
fun optimisticThread(key: String, parentContact: Ref<ChatContactRecord>, message: Ref<ChannelItemRecord>) =
    optimisticContact(
        parentContact.arenaId, key, ChannelTypeThread().prefix(),
        ChatContactDetails.Thread(parentContact, message.resolve().toMessageInfo(), null)
    )

/**
 * The key comes from profileContactKey, with the P2P channel-type prefix.
 */
fun Ref<TD_MemberProfile>.optimisticProfileContact(me: String): ChatContactRecord {
    val key = profileContactKey(this)
    return optimisticContact(ChatContactsArena.id(me), key, ChannelTypeP2P().prefix(), ChatContactDetails.Profile(this))
}

fun Ref<ES_App>.optimisticAppContact(me: String): ChatContactRecord {
    val key = applicationContactKey(this)
    return optimisticContact(ChatContactsArena.id(me), key, ChannelTypeA2P().prefix(), ChatContactDetails.App(this))
}

/**
 * use it to send messages before server side bridge/channel created
 */
fun ChatContactRecord.optimisticBridge(client: KCircletClient): ChatContactBridgeRecord {
    log.debug { "optimistic bridge for record $key" }
    // The contact info is chosen by details kind. A thread needs its parent's channel ref and gets
    // null when the parent is temporary. Apps and profiles use the a2p and p2p notification
    // defaults.
    val unsafeM2ChannelRecord: M2ChannelContactInfo? = details.let { d ->
        when (d) {
            is ChatContactDetails.Thread -> d.parent.resolve().unsafeChannelRecord(client)?.let {
                M2ChannelContactThread(it, d.message.text, d.message.id, d.message.author, d.message.attachments)
            }
            is ChatContactDetails.App -> M2ChannelContentApplication(d.app, NotificationDefaults.a2p)
            is ChatContactDetails.Profile -> M2ChannelContentMember(d.user, NotificationDefaults.p2p, d.user.toExtensionRef(ProfileMembershipRecord::class))
            else -> null
        }
    }
    // Only threads produce separate content: a ref to the thread message in the ChatArena of the
    // parent channel id.
    val unsafeM2ChannelContent = details.let { d ->
        when (d) {
            is ChatContactDetails.Thread -> d.parent.resolve().unsafeChannelRecord(client)?.let { M2ChannelContentThread(Ref(d.message.id, ChatArena.id(it.id), client.arena), it) }
            else -> null
        }
    }

    // The content is the contact info itself when it also implements M2ChannelContentInfo;
    // otherwise it is the thread content built above, or null.
    return ChatContactBridgeRecord(id, false, id,
        unsafeM2ChannelRecord,
        unsafeM2ChannelRecord as? M2ChannelContentInfo ?: unsafeM2ChannelContent
    )
}
