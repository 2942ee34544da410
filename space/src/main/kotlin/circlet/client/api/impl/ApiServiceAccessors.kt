package circlet.client.api.impl

import circlet.client.api.Emojis
import circlet.client.api.FullTextSearch
import circlet.client.api.M2
import circlet.client.api.PermissionChecker
import circlet.client.api.Polls
import circlet.client.api.ReactionsV2
import circlet.client.api.SshKeys
import circlet.client.api.apps.ApplicationRights
import circlet.client.api.apps.FeaturedIntegrations
import circlet.client.api.td.WorkingDays
import circlet.platform.client.ApiService

// The services' proxies for an API service given as an argument, the form the client's accessors call
// (`circlet.client.KClientEx`); each is the same as the receiver form `api.x()`.

@JvmName("featuredIntegrationsOf")
fun featuredIntegrations(api: ApiService): FeaturedIntegrations = api.featuredIntegrations()

/**
 * The JvmName gives Java callers featuredIntegrationsOf-style names; Kotlin callers still write
 * workingDays(api). Each accessor only forwards to the receiver form, so it builds whatever proxy
 * that form builds.
 */
@JvmName("workingDaysOf")
fun workingDays(api: ApiService): WorkingDays = api.workingDays()

@JvmName("emojisOf")
fun emojis(api: ApiService): Emojis = api.emojis()

@JvmName("fullTextSearchOf")
fun fullTextSearch(api: ApiService): FullTextSearch = api.fullTextSearch()

@JvmName("m2Of")
fun m2(api: ApiService): M2 = api.m2()

/**
 * Same forwarding as above; the JVM name keeps the Of suffix for Java callers.
 */
@JvmName("permissionCheckerOf")
fun permissionChecker(api: ApiService): PermissionChecker = api.permissionChecker()

@JvmName("pollsOf")
fun polls(api: ApiService): Polls = api.polls()

@JvmName("reactionsV2Of")
fun reactionsV2(api: ApiService): ReactionsV2 = api.reactionsV2()

@JvmName("sshKeysOf")
fun sshKeys(api: ApiService): SshKeys = api.sshKeys()

@JvmName("applicationRightsOf")
fun applicationRights(api: ApiService): ApplicationRights = api.applicationRights()
