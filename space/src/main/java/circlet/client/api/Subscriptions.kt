/*
 * Declares the client contract for notification feeds and subscriptions as an Api interface of
 * suspend functions, whose annotations bind most methods to HTTP routes under the "notifications"
 * resource. Personal feeds, channel subscriptions and personal custom subscriptions each follow
 * the same create, list, update and delete pattern keyed by a string id. The personal-subscription
 * calls read and change settings per profile and feed. Slack-related members and parameters are
 * tagged with flags from the nested Flags group, and the whole interface is marked deprecated and
 * hidden.
 */
package circlet.client.api

import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.common.permissions.ViewChannel
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
@HttpApi(resource = "notifications")
interface Subscriptions : Api {
    @Rest.Query(path = "private-feeds")
    @HttpApiDoc("List personal feeds for a member")
    suspend fun privateFeeds(profile: ProfileIdentifier): List<PrivateFeed>

    /**
     * Every parameter after id defaults to null, so a caller may pass only the fields it names;
     * the two Slack parameters carry the SlackSubscription flag one by one, while the method
     * itself carries none.
     */
    @Rest.Update(path = "private-feeds/{id}")
    @HttpApiDoc("Update personal feed for a member")
    suspend fun updatePrivateFeed(
        id: String,

        name: String? = null,

        icon: String? = null,

        color: PrivateFeedColor? = null,

        @ApiFlagAnnotation(Flags.SlackSubscription::class)
        slackWebhook: String? = null,

        @ApiFlagAnnotation(Flags.SlackSubscription::class)
        slackChannel: String? = null,
    ): PrivateFeed

    @Rest.Create(path = "private-feeds")
    @HttpApiDoc("Create personal feed for member")
    suspend fun createPrivateFeed(profile: ProfileIdentifier, name: String, icon: String, color: PrivateFeedColor): PrivateFeed

    @Rest.Delete(path = "private-feeds/{id}")
    @HttpApiDoc("Delete personal feed for member")
    suspend fun deletePrivateFeed(id: String)

    /**
     * Unlike deletePrivateFeed, this member has no Rest or Http annotation, so no route or doc
     * text is declared for it here.
     */
    suspend fun deletePrivateFeedFromOnboarding(id: String)

    /**
     * This is the only member in the interface guarded by a Rights annotation, which requires
     * ViewChannel.
     */
    @Rest.Query(path = "channel-subscriptions")
    @HttpApiDoc("List subscriptions for a channel")
    @Rights(ViewChannel::class)
    suspend fun channelSubscriptions(channel: ChatChannel): List<SubscriptionDTO>

    @Rest.Delete(path = "channel-subscriptions/{id}")
    @HttpApiDoc("Delete channel subscription")
    suspend fun deleteChannelSubscription(id: String)

    /**
     * Uses a plain Http.Post on an action sub-path of one subscription rather than a Rest verb;
     * the {id} path segment matches the id parameter's name.
     */
    @Http.Post(path = "channel-subscriptions/{id}/request-missing-rights")
    @HttpApiDoc("Ensures that all permissions required for this subscription are requested in the corresponding permission role")
    suspend fun requestMissingRightsForChannelSubscription(id: String)

    @Rest.Create(path = "channel-subscriptions")
    @HttpApiDoc("Add subscription for a channel")
    suspend fun createChannelSubscription(channel: ChatChannel, name: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO

    /**
     * As with private feeds, only id is required; name, enabled and subscription each default to
     * null.
     */
    @Rest.Update(path = "channel-subscriptions/{id}")
    @HttpApiDoc("Update subscription for a channel")
    suspend fun updateChannelSubscription(
        id: String,

        name: String? = null,

        enabled: Boolean? = null,

        subscription: CustomGenericSubscriptionIn? = null,
    ): SubscriptionDTO

    @Rest.Query(path = "personal-custom-subscriptions")
    @HttpApiDoc("List personal custom subscriptions")
    suspend fun personalCustomSubscriptions(profile: ProfileIdentifier): List<SubscriptionDTO>

    @Rest.Create(path = "personal-custom-subscriptions")
    @HttpApiDoc("Create personal custom subscription")
    suspend fun createPersonalCustomSubscription(profile: ProfileIdentifier, name: String, feed: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO

    /**
     * Shares the channel update's shape of optional fields and adds an optional feed string.
     */
    @Rest.Update(path = "personal-custom-subscriptions/{id}")
    @HttpApiDoc("Create personal custom subscription")
    suspend fun updatePersonalCustomSubscription(
        id: String,

        name: String? = null,

        enabled: Boolean? = null,

        feed: String? = null,

        subscription: CustomGenericSubscriptionIn? = null,
    ): SubscriptionDTO

    @Rest.Delete(path = "personal-custom-subscriptions/{id}")
    @HttpApiDoc("Delete personal custom subscription")
    suspend fun deletePersonalCustomSubscription(id: String)

    /**
     * These personal-subscription calls use explicit Http verbs with displayName values instead of
     * Rest verbs; targets are listed without any profile argument, while settings are read per
     * profile and feed.
     */
    @Http.Get(path = "personal-subscriptions/all-personal-subscription-targets", displayName = "All personal subscription targets")
    @HttpApiDoc("List all personal subscription targets")
    suspend fun allPersonalSubscriptionTargets(): List<PersonalSubscriptionTarget>

    @Http.Get(path = "personal-subscriptions/personal-subscription-settings", displayName = "Get personal subscription settings")
    @HttpApiDoc("Get personal subscription settings for a member")
    suspend fun personalSubscriptionSettings(profile: ProfileIdentifier, feed: String): PersonalSubscriptionSettings

    /**
     * A subject update switches one subject code on or off with a boolean, whereas the target
     * update below passes a list of event codes for the target.
     */
    @Http.Post(path = "personal-subscriptions/update-personal-subscription-subject", displayName = "Update personal subscription subject")
    @HttpApiDoc("Update personal subscription settings for a member")
    suspend fun updatePersonalSubscriptionSubject(profile: ProfileIdentifier, subjectCode: String, feed: String, enabled: Boolean)

    @Http.Post(path = "personal-subscriptions/update-personal-subscription-target", displayName = "Update personal subscription target")
    @HttpApiDoc("Update personal subscription settings for a member")
    suspend fun updatePersonalSubscriptionTarget(profile: ProfileIdentifier, targetCode: String, feed: String, eventCodes: List<String>)

    /**
     * No path is given here, unlike the other Rest.Query members.
     */
    @Rest.Query
    @HttpApiDoc("List all subscription subjects")
    suspend fun allSubscriptionSubjects(): List<EventSubjectInfoDTO>

    /**
     * This member and the next carry no route annotation; the next returns its code-to-class
     * mappings as a list of string pairs rather than a map, so the type does not rule out
     * duplicate codes.
     */
    suspend fun subscriptionEventTypes(eventTypesCodes: List<String>): List<EventTypeParametersInfoDTO>

    suspend fun getEventTypeCodeToWebhookClassMap(): List<Pair<String, String>>

    /**
     * The Slack calls are each gated by a flag annotation: SlackSubscription for the channel
     * members and SlackOAuth for the config and code installation members.
     */
    @ApiFlagAnnotation(Flags.SlackSubscription::class)
    suspend fun createSlackChannel(slackChannel: String, webhookUrl: String): String

    @ApiFlagAnnotation(Flags.SlackSubscription::class)
    suspend fun updateSlackChannel(channel: String, slackChannel: String, webhookUrl: String)

    @ApiFlagAnnotation(Flags.SlackSubscription::class)
    suspend fun slackChannels(): List<Ref<M2ChannelRecord>>

    @ApiFlagAnnotation(Flags.SlackOAuth::class)
    suspend fun slackConfig(): String

    @ApiFlagAnnotation(Flags.SlackOAuth::class)
    suspend fun installOAuthCode(code: String, redirectUri: String): String

    /**
     * Groups feature flags under the "subscriptions" name; each flag object passes a distinct
     * integer and this Flags object as its owner, and members above refer to the flags by class in
     * ApiFlagAnnotation.
     */
    object Flags : ApiFlags("subscriptions"){
        object SlackSubscription : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
        object SlackSubscription2 : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
        object SlackOAuth : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}

/**
 * Top-level constant declared outside the interface, so it can be referenced without any
 * Subscriptions instance.
 */
const val SpaceDefaultPrivateFeedName = "Default"
