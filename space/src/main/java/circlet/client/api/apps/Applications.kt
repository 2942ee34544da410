/*
 * Declares the client-side contract for managing applications: creating and updating them, listing
 * and counting them, archiving and restoring them, and handling their credentials and signing
 * keys. Annotated methods are bound to HTTP routes under the "applications" resource, and
 * "{application}" in a path is filled from the parameter of that name. The nested Flags group
 * numbers optional features, and individual methods or parameters are tagged with one of them
 * through ApiFlagAnnotation. Several credential operations come as a regenerate call that returns
 * nothing plus a getter, so the new value must be read with a second call.
 */
package circlet.client.api.apps

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.GpgKeyData
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.common.permissions.InternalFeatureFlag
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.AccessRecord
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.KOptionCompat
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Paths in the method annotations below are relative to this "applications" resource name, which
 * is also the name given to the Flags group. The interface is marked deprecated and hidden, so it
 * is kept out of generated documentation while its routes remain declared.
 */
@HttpApi("applications")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@Suppress("UseExpressionBody", "FunctionName")
interface Applications : Api {
    /**
     * Groups the feature flags for this API. Each flag passes its own ordinal, this group and a
     * version marker from SpaceOnPremiseVersions. The ordinals run from 1 to 14 with no gaps or
     * repeats, so any new flag needs a number that is not already taken here.
     */
    object Flags : ApiFlags("applications") {
        /**
         * Tags forceArchiveApp, which depends on the uninstall payload that archiveApp sends to
         * connected applications.
         */
        object ApplicationUninstalledPayload : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        /**
         * Tags only the email parameter of createApp; updateApp has no email parameter, which
         * matches the doc saying the email can only be set at creation.
         */
        object ApplicationEmail : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        /**
         * Tags the description parameter in both createApp and updateApp, so both methods must
         * stay under this flag together.
         */
        object ApplicationDescription : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        /**
         * Applied to updateApp as a whole, while separate parameters of that method carry the
         * KOptionCompat annotation.
         */
        object KOptionCompatImplemented : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ApplicationsSearchFTS : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object GettingStartedUiExtension : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object GettingStartedUiExtensionUpdates : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        /**
         * Tags publicClientsAllowed in both createApp and updateApp.
         */
        object AuthCodeWithoutSecret : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        /**
         * Tags the whole GPG key group: addAppGpgKey, getAppGpgKeys, deleteAppGpgKey and
         * revokeAppGpgKey all carry this same flag.
         */
        object ApplicationGpgKeys : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        /**
         * Tags setErrorMessage.
         */
        object ApplicationProvidedErrorMessage : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        /**
         * Tags reportApplicationAsHealthy.
         */
        object ReportApplicationAsHealthy : ApiFlag(11, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object CustomApplicationPayload : ApiFlag(12, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object ApplicationPermissionRequestActorAndComment : ApiFlag(13, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object SafeMergeCommandPayload : ApiFlag(14, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }

    /**
     * Creates an application and returns a reference to it. Only name is required; every other
     * parameter has a default. For example, a call with only name = "bot" keeps client credentials
     * enabled, because that default is true, and leaves code flow, implicit flow and
     * connectToSpace false. The returned reference is how the caller learns the generated clientId
     * when none was passed.
     */
    @Rest.Create(displayName = "Create application", generatedFunctionName = "createApplication")
    @HttpApiDoc("Creates a new application. Marketplace application cannot be installed using this endpoint.\n\n" +
        "To create a multi-org application (and connect application server to the current Space instance), pass `connectToSpace = true`." +
        " Learn more about multi-org applications in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
    /**
     * The parameters marked deprecated for removal (implicit flow, hasSigningKey,
     * hasPublicKeySignature and the basic and bearer values) are superseded by appLevelAuth in
     * their own annotations. New callers should describe endpoint authentication through
     * appLevelAuth alone. The state value is only relevant together with connectToSpace = true,
     * since the doc ties it to the InitPayload that connection sends.
     */
    suspend fun createApp(
        @HttpApiDoc("Displayed application name")
        name: String,
        @HttpApiDoc("Description of the application's purpose")
        @ApiFlagAnnotation(Flags.ApplicationDescription::class)
        description: String? = null,
        @HttpApiDoc("Identifier of an image attachment. You can get image attachment id by uploading an image, see [Create upload URL](/extensions/httpApiPlayground?resource=hosting_xxx_site&endpoint=http_post_xxx_upload-url).")
        pictureAttachmentId: String? = null,
        @HttpApiDoc("URL of an image to be used as the application icon")
        defaultExternalPicture: String? = null,
        @HttpApiDoc("Email used during Git commit verification. Can only be specified at application creation.")
        @ApiFlagAnnotation(Flags.ApplicationEmail::class)
        email: String? = null,
        @HttpApiDoc("`clientId` is generated automatically if this parameter is omitted. Application's `clientId` is returned in response")
        clientId: String? = null,
        @HttpApiDoc("`clientSecret` is generated automatically if this parameter is omitted. " +
            "Application's `clientSecret` can be retrieved through [Get Client Secret](/extensions/httpApiPlayground?resource=applications_xxx_client-secret&endpoint=http_get) endpoint.")
        clientSecret: String? = null,
        @HttpApiDoc("Client Credentials flow is enabled by default. Pass `false` if the application only uses other flows.")
        clientCredentialsFlowEnabled: Boolean? = true,
        @HttpApiDoc("Pass `true` to enable Authorization Code Flow for the application. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        codeFlowEnabled: Boolean? = false,
        @HttpApiDoc("When Authorization Code Flow is enabled, specifies redirect URIs that can be used in the flow. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        codeFlowRedirectURIs: String? = null,
        @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether PKCE extension must be used. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        pkceRequired: Boolean? = null,
        @ApiFlagAnnotation(Flags.AuthCodeWithoutSecret::class)
        @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether clients can authenticate without client secret. Requires PKCE. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        publicClientsAllowed: Boolean? = null,
        @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", "2022-11-30", forRemoval = true)
        implicitFlowEnabled: Boolean? = false,
        @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", "2022-11-30", forRemoval = true)
        implicitFlowRedirectURIs: String? = null,
        @HttpApiDoc("Space will send payloads (for example, `InitPayload`) to application using this URL.\n\n" +
            "This is also a default URL for webhook requests (`WebhookRequestPayload`). " +
            "The URL for webhook requests can be redefined for each webhook.")
        endpointUri: String? = null,
        @HttpApiDoc("SSL verification is turned on by default for connections that are established with application endpoint. Passing `false` will turn the verification off.")
        endpointSslVerification: Boolean? = null,
        @HttpApiDoc("Type of authentication used by application server to make sure that payloads coming from Space are authentic." +
            "\n\nPayloads from Space contain `serverUrl` property: the URL of the Space server sending the request. " +
            "Authenticating the request (making sure it indeed comes from the referenced Space server) is essential to prevent fraudulent actions with your application.")
        appLevelAuth: EndpointAuthCreate? = null,
        @HttpApiDoc("Name of the SSL Keystore to be used when sending payloads to the application. You can create an SSL Keystore in Administration -> SSL Keystores.")
        sslKeystoreAuth: String? = null,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        hasSigningKey: Boolean? = null,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        hasPublicKeySignature: Boolean? = null,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        basicAuthUsername: String? = null,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        basicAuthPassword: String? = null,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        bearerAuthToken: String? = null,
        @HttpApiDoc("Pass `true` to create a multi-org application and connect application server to the current Space instance." +
            " Learn more in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
        connectToSpace: Boolean? = false,
        @HttpApiDoc("When passing `connectToSpace = true`, Space will send `InitPayload` to the application endpoint." +
            " The `state` value is passed in that `InitPayload`. Use this to perform multi-step application installation.")
        state: String? = null,
    ): Ref<ES_App>

    /**
     * Updates one application picked by the path identifier. Every field defaults to KOption.None
     * rather than null, which lets an omitted field be told apart from one given a value. For
     * example, passing only name leaves all the other parameters at None. Authentication changes
     * take EndpointAppLevelAuthUpdateType here, whereas createApp uses EndpointAuthCreate.
     */
    @Rest.Update(path = "{application}")
    @HttpApiDoc("Update existing application. " +
        "Multi-org applications (created with the parameter `connectToSpace = true` or installed from JetBrains Marketplace) " +
        "can only be updated by the application itself. " +
        "Learn more about multi-org applications in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
    /**
     * This flag covers the method, while the KOptionCompat marker sits only on name, clientSecret,
     * clientCredentialsFlowEnabled, pkceRequired and implicitFlowEnabled, not on every parameter.
     */
    @ApiFlagAnnotation(Flags.KOptionCompatImplemented::class)
    suspend fun updateApp(
        @HttpApiDoc("The application that needs to be updated") application: ApplicationIdentifier,
        @KOptionCompat @HttpApiDoc("Displayed application name") name: KOption<String> = KOption.None,
        @HttpApiDoc("Description of the application's purpose") @ApiFlagAnnotation(Flags.ApplicationDescription::class) description: KOption<String> = KOption.None,
        @HttpApiDoc("Identifier of an image attachment. You can get image attachment id by uploading an image, see [Create upload URL](/extensions/httpApiPlayground?resource=hosting_xxx_site&endpoint=http_post_xxx_upload-url).")
        pictureAttachmentId: KOption<String> = KOption.None,
        @HttpApiDoc("URL of an image to be used as the application icon")
        defaultExternalPicture: KOption<String> = KOption.None,
        @HttpApiDoc("Pass this parameter to update application's client secret. The client secret can be retrieved through [Get Client Secret](/extensions/httpApiPlayground?resource=applications_xxx_client-secret&endpoint=http_get) endpoint.")
        @KOptionCompat clientSecret: KOption<String> = KOption.None,
        @KOptionCompat @HttpApiDoc("Client Credentials Flow is enabled by default. Disable the flow if the application only uses other flows.")
        clientCredentialsFlowEnabled: KOption<Boolean> = KOption.None,
        @HttpApiDoc("Authorization Code Flow is disabled by default. Pass `true` to enable Authorization Code Flow for the application. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        codeFlowEnabled: KOption<Boolean> = KOption.None,
        @HttpApiDoc("When Authorization Code Flow is enabled, specifies redirect URIs that can be used in the flow. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        codeFlowRedirectURIs: KOption<String> = KOption.None,
        @KOptionCompat @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether PKCE extension must be used. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        pkceRequired: KOption<Boolean> = KOption.None,
        @ApiFlagAnnotation(Flags.AuthCodeWithoutSecret::class)
        @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether clients can authenticate without client secret. Requires PKCE. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
        publicClientsAllowed: KOption<Boolean> = KOption.None,
        @KOptionCompat
        @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-12-06", forRemoval = true)
        implicitFlowEnabled: KOption<Boolean> = KOption.None,
        @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-12-06", forRemoval = true)
        implicitFlowRedirectURIs: KOption<String> = KOption.None,
        @HttpApiDoc(
            "Space will send payloads (for example, `MessagePayload`) to application using this URL." +
                "\n\nThis is also a default URL for webhook requests (`WebhookRequestPayload`). " +
                "The URL for webhook requests can be redefined for each webhook."
        )
        endpointUri: KOption<String> = KOption.None,
        @HttpApiDoc("SSL verification is turned on by default for connections that are established with application endpoint. Passing `false` will turn the verification off.")
        endpointSslVerification: KOption<Boolean> = KOption.None,
        @HttpApiDeprecated("VerificationToken is an obsolete auth method - use it to turn it off", "2021-09-02", forRemoval = true)
        hasVerificationToken: KOption<Boolean> = KOption.None,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        hasPublicKeySignature: KOption<Boolean> = KOption.None,
        @HttpApiDeprecated("Use appLevelAuth instead", "2021-09-02", forRemoval = true)
        hasSigningKey: KOption<Boolean> = KOption.None,
        @HttpApiDoc("Type of authentication used by application server to make sure that payloads coming from Space are authentic.\n\nPayloads from Space contain `serverUrl` property: the URL of the Space server sending the request. Authenticating the request (making sure it indeed comes from the referenced Space server) is essential to prevent fraudulent actions with your application.")
        appLevelAuth: KOption<EndpointAppLevelAuthUpdateType> = KOption.None,
        @HttpApiDoc("Name of the SSL Keystore to be used when sending payloads to the application. You can create an SSL Keystore in Administration -> SSL Keystores.")
        sslKeystoreAuth: KOption<String> = KOption.None,
        @HttpApiDeprecated("Use appLevelAuth instead", "2022-12-06", forRemoval = true)
        basicAuthUsername: KOption<String> = KOption.None,
        @HttpApiDeprecated("Use appLevelAuth instead", "2022-12-06", forRemoval = true)
        basicAuthPassword: KOption<String> = KOption.None,
        @HttpApiDeprecated("Use appLevelAuth instead", "2022-12-06", forRemoval = true)
        bearerAuthToken: KOption<String> = KOption.None,
    ): Ref<ES_App>

    /**
     * Carries no Http or Rest route annotation, unlike most methods here, and its parameter is
     * named applicationIdentifier, so no "{application}" path segment could bind to it.
     */
    suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier)

    /**
     * Uses the Rest.Get form with a display name and a generated function name, while the method
     * itself keeps the name getAppById.
     */
    @Rest.Get("{application}", "Get application", "getApplication")
    suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App>

    /**
     * Returns a nullable AccessRecord, so callers must handle the case where no client credentials
     * access is recorded.
     */
    @Http.Get("{application}/last-client-credentials-access", "Get last client credentials access info")
    suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord?

    @Http.Get("paged", "Get all applications")
    suspend fun getAppsPaged(
        batchInfo: BatchInfo,
        name: String? = null,
        owner: List<ProfileIdentifier>? = null,
        withArchived: Boolean? = false,
        withManaged: Boolean? = true,
        ordering: AppsOrdering? = null
    ): Batch<Ref<ES_App>>

    /**
     * Paged lookup with one optional free-text query; it has no route annotation of its own.
     */
    suspend fun getChatBotApps(
        batchInfo: BatchInfo,
        query: String? = null
    ): Batch<Ref<ES_App>>

    /**
     * Returns AppInfo items rather than references and adds filters for marketplace origin, other
     * users and tags. withArchived defaults to false, while owner, tags and the other filters
     * default to null.
     */
    suspend fun getAppInfoPaged(
        batchInfo: BatchInfo,
        name: String? = null,
        owner: List<ProfileIdentifier>? = null,
        fromMarketplace: Boolean? = null,
        addedByOtherUsers: Boolean? = null,
        tags: List<String>? = null,
        withArchived: Boolean? = false,
        ordering: AppsOrdering? = null
    ): Batch<AppInfo>

    /**
     * Returns a plain list rather than a Batch, so it takes no paging input, and its items are
     * references to ES_AppMetadata rather than ES_App.
     */
    suspend fun getAppsWithConnectionProblems(): List<Ref<ES_AppMetadata>>

    /**
     * Takes the filter parameters of getAppInfoPaged without paging or ordering, so a count can be
     * requested with the same filter values as a listing. Here withArchived is a non-null Boolean
     * defaulting to false.
     */
    suspend fun getAppsCount(
        name: String? = null,
        owner: List<ProfileIdentifier>? = null,
        fromMarketplace: Boolean? = null,
        addedByOtherUsers: Boolean? = null,
        tags: List<String>? = null,
        withArchived: Boolean = false,
    ): Int

    /**
     * Takes no filters, so it gives a plain yes or no rather than a count.
     */
    suspend fun haveAnyApps(): Boolean

    /**
     * Nullable result: callers must handle a missing secret. After regenerateAppSecret, which
     * returns nothing, this getter is the way to read the new value.
     */
    @Http.Get("{application}/client-secret", "Get client secret", "getClientSecret")
    suspend fun getAppSecret(
        application: ApplicationIdentifier
    ): String?

    @Http.Post("{application}/client-secret/regenerate", "Regenerate app secret")
    suspend fun regenerateAppSecret(
        application: ApplicationIdentifier
    )

    /**
     * Declared with Rest.Delete, yet the method is named archiveApp, and the force-remove doc
     * describes the result as archived. The doc describes the flow for connected applications: the
     * call returns before the uninstall payload is answered, so the application may still be
     * active right afterwards.
     */
    @Rest.Delete("{application}")
    @HttpApiDoc(
        "Removes specified application. " +
                "If the application is connected (installed from Marketplace or through an install link)," +
                " Space sends `ApplicationUninstalledPayload`" +
                " to the application's server. The application is only actually deleted when" +
                " the application server responds or when the `ApplicationUninstalledPayload`" +
                " request times out multiple times.\n\n" +
                "This API method does not wait until the `ApplicationUninstalledPayload`" +
                " request is finished and instead returns immediately." +
                " Consequently, the application may still be active right after this API method call.\n\n" +
                "If sending `ApplicationUninstalledPayload` has failed at least one time, a user may choose" +
                " to force-remove the application. In this case the access for the application is" +
                " terminated and it can no longer make requests. "
    )
    /**
     * The identifier fills the "{application}" path segment of the Rest.Delete route.
     */
    suspend fun archiveApp(@HttpApiDoc("Identifier of the application to remove") application: ApplicationIdentifier)

    /**
     * Gated by the ApplicationUninstalledPayload flag. By its doc, this is the follow-up to
     * archiveApp for an application that has already failed to answer the uninstall payload, so it
     * is meant to be called after archiveApp and not instead of it.
     */
    @Http.Post("{application}/force-remove", "Force-remove application", "forceRemoveApplication")
    @ApiFlagAnnotation(Flags.ApplicationUninstalledPayload::class)
    @HttpApiDoc(
        "Removes the application that has previously failed to respond" +
        " with code 200 to `ApplicationUninstalledPayload` request," +
        " without sending additional `ApplicationUninstalledPayload` requests." +
        " The application is archived and its access terminated."
    )
    /**
     * The identifier fills the path segment of the force-remove route.
     */
    suspend fun forceArchiveApp(@HttpApiDoc("Identifier of the application to force-remove") application: ApplicationIdentifier)

    /**
     * Posts to a separate restore route for the given application and returns nothing.
     */
    @Http.Post("{application}/restore", "Restore application")
    suspend fun restoreApp(application: ApplicationIdentifier)

    /**
     * Returns nothing; read the new key with getSigningKey after this call.
     */
    @Http.Post("{application}/signing-key/regenerate", "Regenerate signing key")
    suspend fun regenerateSigningKey(
        application: ApplicationIdentifier
    )

    /**
     * Nullable result, so an application may have no signing key to return.
     */
    @Http.Get("{application}/signing-key")
    suspend fun getSigningKey(
        application: ApplicationIdentifier
    ) : String?

    @Http.Get("{application}/public-keys")
    @HttpApiDoc("Returns list of public keys in JWKS format." +
            " If message signature is successfully verified with any of the returned public keys," +
            " the message can be considered authentic.")
    /**
     * Per its doc, the result is a JWKS document returned as a single nullable string, not a
     * parsed list, so parsing is left to the caller.
     */
    suspend fun getPublicKeys(
        application: ApplicationIdentifier
    ) : String?

    @Http.Post("{application}/verification-token/regenerate", "Regenerate verification token")
    suspend fun regenerateVerificationToken(
        application: ApplicationIdentifier
    )

    /**
     * Nullable getter that pairs with regenerateVerificationToken above, which itself returns
     * nothing.
     */
    @Http.Get("{application}/verification-token")
    suspend fun getVerificationToken(
        application: ApplicationIdentifier
    ) : String?

    @Http.Get("{application}/bearer-token")
    suspend fun getBearerToken(
        application: ApplicationIdentifier
    ) : String?

    @Http.Post("{application}/ssh-keys", "Add SSH key")
    suspend fun addAppSshKey(application: ApplicationIdentifier, publicKey: String, comment: String)

    /**
     * Returns the key data list; deleteAppSshKey addresses a single key by fingerprint in the path
     * rather than by any identifier of its own.
     */
    @Http.Get("{application}/ssh-keys", "Get SSH keys")
    suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData>

    /**
     * The fingerprint is a path segment, so it must be a value that fits in a URL path.
     */
    @Http.Delete("{application}/ssh-keys/{fingerprint}", "Delete SSH key")
    suspend fun deleteAppSshKey(application: ApplicationIdentifier, fingerprint: String)

    /**
     * Unlike addAppSshKey, comment defaults to an empty string here, and the result is a nullable
     * GpgKeyData, so callers must handle a missing result.
     */
    @Http.Post("{application}/gpg-keys", "Add GPG key")
    @ApiFlagAnnotation(Flags.ApplicationGpgKeys::class)
    suspend fun addAppGpgKey(application: ApplicationIdentifier, publicKey: String, comment: String = ""): GpgKeyData?

    @Http.Get("{application}/gpg-keys", "Get GPG keys")
    @ApiFlagAnnotation(Flags.ApplicationGpgKeys::class)
    suspend fun getAppGpgKeys(application: ApplicationIdentifier): List<GpgKeyData>?

    @Http.Delete("{application}/gpg-keys/{fingerprint}", "Delete GPG key")
    @ApiFlagAnnotation(Flags.ApplicationGpgKeys::class)
    suspend fun deleteAppGpgKey(application: ApplicationIdentifier, fingerprint: String)

    /**
     * Revoking uses PATCH on the same fingerprint path that deleteAppGpgKey uses with DELETE; the
     * method decides the action, and an optional comment defaults to empty.
     */
    @Http.Patch("{application}/gpg-keys/{fingerprint}", "Revoke GPG key")
    @ApiFlagAnnotation(Flags.ApplicationGpgKeys::class)
    suspend fun revokeAppGpgKey(application: ApplicationIdentifier, fingerprint: String, comment: String = "")

    /**
     * Paged delivery history for one application. It has no route annotation, and it returns
     * AppMessageDeliveryDTO items rather than references.
     */
    suspend fun latestMessagesDeliveries(application: ApplicationIdentifier, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO>

    /**
     * Nullable result, so an application with no recorded init payload error gives null.
     */
    suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError?

    suspend fun getMaskedRequestHeaderValue(
        application: ApplicationIdentifier,
        deliveryRecordId: String,
        headerName: String
    ): List<String>?

    @Http.Post("{application}/set-owner", "Set Space user as a new application owner")
    @Rights(SystemAdmin.Superadmin::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun setOwner(
        application: ApplicationIdentifier,
        newOwner: ProfileIdentifier
    )

    /**
     * Requires the Superadmin right and the internal HTTP API feature flag, as setOwner does. The
     * new owner is another application identifier rather than a profile.
     */
    @Http.Post("{application}/set-owner-app", "Set Space application as a new application owner")
    @Rights(SystemAdmin.Superadmin::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun setOwnerApp(
        application: ApplicationIdentifier,
        newOwnerApp: ApplicationIdentifier
    )

    /**
     * Gated by a flag from MarketplaceApps.Flags rather than this interface's Flags group. Both
     * version bounds are nullable, so either end of the range may be left open by passing null.
     */
    @ApiFlagAnnotation(MarketplaceApps.Flags.AppCompatibilityStatus::class)
    suspend fun appCompatibilityStatus(
        minSpaceVersion: String?,
        maxSpaceVersion: String?
    ): AppCompatibilityStatus

    /**
     * The path starts with a slash and the method takes no application parameter, so the target
     * application is not named in the call. Per its doc, passing a null message clears the error
     * text shown on the application page.
     */
    @Http.Post("/error-message", "Set error message")
    @ApiFlagAnnotation(Flags.ApplicationProvidedErrorMessage::class)
    @HttpApiDoc("Provide error message to display on application page in Space UI. Provide `null` message to remove it.")
    suspend fun setErrorMessage(
        message: String?
    )

    /**
     * Takes no parameters and returns nothing. Like setErrorMessage, it is rooted at a slash path
     * with no application identifier; its doc asks for periodic calls and makes them mandatory for
     * applications that connect external issue trackers.
     */
    @Http.Post("/report-application-as-healthy", "Report application as healthy")
    @ApiFlagAnnotation(Flags.ReportApplicationAsHealthy::class)
    @HttpApiDoc("Application may periodically call this api method to notify Space that it is functioning properly. This is mandatory for applications that connect external issue trackers.")
    suspend fun reportApplicationAsHealthy()
}
