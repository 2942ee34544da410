/*
 * Implements the Settings API on the client by turning each call into a remote request named
 * "Settings" plus the method name. Every method runs inside __decorator.decorateApiCall. It builds
 * a JSON object body, either by hand through JsonBuilderContext or with the jsonObjectNode
 * builder, and hands it to __service. Methods that return nothing call makeCall, and methods that
 * return data call makeCallNotNull with their own result parser. Nested values such as
 * identifiers, platforms and KOption fields are encoded by jsonify_ helpers that take
 * __service.registry. Some methods check a feature flag against __service before building the
 * body.
 */
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.GrazieCompletionProfile
import circlet.client.api.GrazieIntegrationSettings
import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.OrgSettings
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Setting
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.client.api.ToggleState
import circlet.client.api.TypographySettings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.CommonFlags
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Holds the two collaborators every method shares. __service sends the requests and supplies the
 * registry used for encoding, and __decorator wraps each call body.
 */
@Suppress("RemoveRedundantBackticks", "USELESS_CAST", "REDUNDANT_CALLABLE_MEMBER_VISIBILITY", "PropertyName", "UnnecessaryInterfaceReference")
internal class SettingsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Settings {
    
    init {
        // Runs once when the proxy is constructed, before any method can issue a call. It
        // registers the "Settings" API with the service under the given version string.
        __service.registerVersion("Settings", "93b531bec9088213da14d814475aab9eddfc216d")
    }
    
    /**
     * Sends both identifiers as nested values under "profile" and "project" and returns nothing.
     * The fourth argument, true, asks for retry; getSettings passes it by its name, withRetry.
     */
    override suspend fun `addNavBarProject`(`profile`: ProfileIdentifier, `project`: ProjectIdentifier) : Unit {
        val __decorate = __decorator.decorateApiCall<Unit> {
            // Each call builds its own factory and root node. __builder writes keys into __root,
            // and __root is what gets wrapped and sent.
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            
            
            // putContext opens the value slot for the key. value { } then lets
            // jsonify_ProfileIdentifier write the identifier into that slot using the registry.
            __builder.putContext("profile").apply {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            
            __builder.putContext("project").apply {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            
            val __body = JsonObjectWrapper(__root)
            // makeCall is used because nothing is parsed from the reply, so __decorate holds Unit.
            __service.makeCall("Settings", "addNavBarProject", __body, true)
        }
        return __decorate
    }
    
    override suspend fun `appsInUse`(`withPushes`: Boolean) : List<ConnectedApp> {
        val __decorate = __decorator.decorateApiCall<List<ConnectedApp>> {
            // The push-notification status flag is checked ahead of body construction, so a check
            // that throws ends the call before any request is made.
            Settings.Flags.PushNotificationsStatus.check(__service)
            
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            // withPushes goes out as a plain boolean field. The list in the reply is turned into
            // ConnectedApp values by the result closure built next.
            __builder.put("withPushes", `withPushes`)
            val __body = JsonObjectWrapper(__root)
            val __transform = SettingsProxyAppsInUseResultClosure1x1()
            __service.makeCallNotNull<List<ConnectedApp>>("Settings", "appsInUse", __body, true, parser = __transform)
        }
        return __decorate
    }
    
    override suspend fun `deleteDeviceToken`(`platform`: PushNotificationsPlatform, `deviceId`: String) : Unit {
        val __decorate = __decorator.decorateApiCall<Unit> {
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            
            
            // The platform is written straight into the value context without a value { } wrapper,
            // unlike the profile and project fields. jsonify_PushNotificationsPlatform therefore
            // shapes the "platform" value directly.
            __builder.putContext("platform").apply {
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            __builder.put("deviceId", `deviceId`)
            val __body = JsonObjectWrapper(__root)
            __service.makeCall("Settings", "deleteDeviceToken", __body, true)
        }
        return __decorate
    }

    /**
     * Follows the same steps in expression form: it checks the Grazie integration flag, builds
     * {"profile": ...} with jsonObjectNode and returns the parsed GrazieIntegrationSettings.
     */
    override suspend fun getGrazieSettings(profile: ProfileIdentifier): GrazieIntegrationSettings =
            __decorator.decorateApiCall {
                check(Settings.Flags.GrazieIntegrationSettings, __service)
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                            "profile".putValue {
                                value {
                                    if(profile != null) {
                                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                                    }
                                }
                            }
                        })
                __service.makeCallNotNull("Settings", "getGrazieSettings", _payload, true, parser = SettingsProxyGetGrazieSettingsResultClosure1x1())
            }

    /**
     * Uses the same profile-only body as getGrazieSettings but does no flag check. The reply is
     * parsed as GlobalNotificationSettings.
     */
    override suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings =
            __decorator.decorateApiCall {
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                            "profile".putValue {
                                value {
                                    if(profile != null) {
                                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                                    }
                                }
                            }
                        })
                __service.makeCallNotNull("Settings", "getNotificationSettings", _payload, true, parser = SettingsProxyGetNotificationSettingsResultClosure1x1())
            }

    /**
     * Takes no arguments, so the body is an empty JSON object. The common flag is checked before
     * it is built.
     */
    override suspend fun getOrgSettings(): OrgSettings =
            __decorator.decorateApiCall {
                check(CommonFlags.obsolete_v2023_2, __service)
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                        })
                __service.makeCallNotNull("Settings", "getOrgSettings", _payload, true, parser = SettingsProxyGetOrgSettingsResultClosure1x1())
            }

    /**
     * Fetches the settings for one profile. The retry argument is named here, which shows that the
     * boolean passed by position in the other calls is withRetry.
     */
    public override suspend fun getSettings(profile: ProfileIdentifier): SettingsValue {
        return __decorator.decorateApiCall<SettingsValue> {
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            val _res = __service.makeCallNotNull<SettingsValue>("Settings", "getSettings", params,
                withRetry = true,
                parser = SettingsProxyGetSettingsResultClosure1x1())
            _res
        }
    }

    /**
     * Lists recent push events for one device, identified by platform plus deviceId. It is gated
     * by the same push-status flag as appsInUse.
     */
    public override suspend fun lastPushEvents(platform: PushNotificationsPlatform, deviceId: String): List<MobilePushEvent> {
        return __decorator.decorateApiCall<List<MobilePushEvent>> {
            check(Settings.Flags.PushNotificationsStatus, __service)
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "platform".putValue {
                    if (platform != null) {
                        jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                    }
                }
                put("deviceId", deviceId)
            })
            val _res = __service.makeCallNotNull<List<MobilePushEvent>>("Settings", "lastPushEvents",
                params,
                withRetry = true,
                parser = SettingsProxyLastPushEventsResultClosure1x1())
            _res
        }
    }

    /**
     * Returns the nav bar menu items of one profile. The list is parsed by this method's own
     * result closure.
     */
    public override suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem> {
        return __decorator.decorateApiCall<List<NavBarMenuItem>> {
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            val _res = __service.makeCallNotNull<List<NavBarMenuItem>>("Settings", "navBarMenuItems",
                params,
                withRetry = true,
                parser = SettingsProxyNavBarMenuItemsResultClosure1x1())
            _res
        }
    }

  /**
   * Returns a list of Ref<PR_Project> for the profile. The body is built by hand instead of with
   * jsonObjectNode: a nested ObjectNode is filled through a builder that shares the "profile"
   * context's factory and mapper.
   */
  override suspend fun navBarProject(profile: ProfileIdentifier): List<Ref<PR_Project>> = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val __b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)

      // "profile" is always written as an object; it stays empty when there is no identifier
      val profileContext = __b.putContext("profile")
      // profileNode comes from the factory, not from rootNode. Nothing links it to the body until
      // nodeSetter runs two lines below.
      val profileNode = profileContext.factory.objectNode()
      profile?.let { jsonify_ProfileIdentifier(profile, JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper), __service.registry) }
      profileContext.nodeSetter(profileNode)

      val node = JsonObjectWrapper(rootNode)

        // Positional form of the call: withRetry stays true, the fifth argument is null and the
        // result parser comes sixth.
        __service.makeCallNotNull("Settings", "navBarProject", node, true, null, SettingsProxyNavBarProjectResultClosure1x1())
  }
  /**
   * Sends an empty object and parses GlobalNotificationSettings. Unlike getNotificationSettings,
   * it carries no profile.
   */
  override suspend fun notificationSettings(): GlobalNotificationSettings = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
      val p = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Settings", "notificationSettings", p, true, null, SettingsProxyNotificationSettingsResultClosure1x1())
  }
  /**
   * Gated by the ProfileSettings flag, the same flag that updateProfileSetting checks. It sends an
   * empty body.
   */
  override suspend fun profileSettingsDefaults(): List<ProfileSettingDefault> = __decorator
      .decorateApiCall {
          check(Settings.Flags.ProfileSettings, __service)

          val rootNode = JsonNodeFactory.instance.objectNode()
          val __b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
          val p = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("Settings", "profileSettingsDefaults", p, true, null, SettingsProxyProfileSettingsDefaultsResultClosure1x1())
  }
  /**
   * Sends an empty body and returns DTO_PushNotificationDevice entries, like
   * selfPushNotificationDevices. That method builds its empty body with jsonObjectNode instead.
   */
  override suspend fun pushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall {
      val rootNode = JsonNodeFactory.instance.objectNode()
      val b = JsonBuilderContext(rootNode, JsonNodeFactory.instance, jsonTreeParser)
      val p = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("Settings", "pushNotificationDevices", p, true, null, SettingsProxyPushNotificationDevicesResultClosure1x1())
  }

    /**
     * Only platform and deviceId are always sent. appId, osVersion and platformInfo are left out
     * of the body when null, not sent as JSON null. For example, appId = null, osVersion = 33 and
     * platformInfo = null give the keys platform, deviceId and osVersion only.
     */
    override suspend fun pushNotificationsSubscribe(platform: PushNotificationsPlatform, deviceId: String, appId: String?, osVersion: Int?, platformInfo: String?):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "platform".putValue {
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            put("deviceId", deviceId)
            if (appId != null) {
                put("appId", appId)
            }
            if (osVersion != null) {
                put("osVersion", osVersion)
            }
            if (platformInfo != null) {
                put("platformInfo", platformInfo)
            }
        }
        __service.makeCall("Settings", "pushNotificationsSubscribe", _payload, true)
    }
    /**
     * Sends the same platform and deviceId body as deleteDeviceToken and toggleDeviceToken, under
     * its own method name.
     */
    override suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "platform".putValue {
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            put("deviceId", deviceId)
        }
        __service.makeCall("Settings", "pushNotificationsUnsubscribe", _payload, true)
    }
    /**
     * Counterpart of addNavBarProject, built with jsonObjectNode. The body has the same two keys,
     * "profile" and "project", each filled through value { }.
     */
    override suspend fun removeNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            "project".putValue {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
        }
        __service.makeCall("Settings", "removeNavBarProject", _payload, true)
    }

    /**
     * Flag-gated like the other push-status calls. receivedAt is sent as its millis value, a
     * single number, not as a structured date.
     */
    override suspend fun reportNotifications(pushId: String, receivedAt: KotlinXDateTime) = __decorator.decorateApiCall<Unit> {
        Settings.Flags.PushNotificationsStatus.check(__service)
        val _payload = jsonObjectNode {
            put("pushId", pushId)
            put("receivedAt", receivedAt.millis)
        }
        __service.makeCall("Settings", "reportNotifications", _payload, true)
    }

    override suspend fun selfPushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall<List<DTO_PushNotificationDevice>> {
        val _payload = jsonObjectNode { }
        __service.makeCallNotNull(
            "Settings", "selfPushNotificationDevices", _payload, true,
            parser = SettingsProxySelfPushNotificationDevicesResultClosure1x1()
        )
    }

    /**
     * Nullable booleans and KOption values are encoded differently. A null Boolean drops its key,
     * while each KOption always gets its key and jsonify_KOption_*Nullable decides what goes in
     * it. With emailNotificationsEnabled = null and pushNotificationEnabled = true, the body holds
     * profile, notificationEmail, pushNotificationEnabled and desktopInactivityTimeout.
     */
    override suspend fun setNotificationSettings(
        profile: ProfileIdentifier,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>,
        pushNotificationEnabled: Boolean?,
        desktopInactivityTimeout: KOption<Int>
    ) = __decorator.decorateApiCall<Unit> {
        val _payload = jsonObjectNode {
            "profile".putValue { value { jsonify_ProfileIdentifier(profile, this, __service.registry) } }
            // let runs only for a non-null value, so false is still sent and only null is omitted.
            emailNotificationsEnabled?.let { put("emailNotificationsEnabled", it) }
            "notificationEmail".putValue { value { jsonify_KOption_StringNullable(notificationEmail, this, __service.registry) } }
            pushNotificationEnabled?.let { put("pushNotificationEnabled", it) }
            "desktopInactivityTimeout".putValue { value { jsonify_KOption_IntNullable(desktopInactivityTimeout, this, __service.registry) } }
        }
        __service.makeCall("Settings", "setNotificationSettings", _payload, true)
    }

    /**
     * Writes profile as a nested object attached through nodeSetter, then writes the required
     * boolean as a sibling key of the root.
     */
    override suspend fun setOnboardingRequired(profile: ProfileIdentifier, required: Boolean) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val profileContext: JsonValueBuilderContext = context.putContext("profile")
            val profileNode: ObjectNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            // jsonify uses the service registry to serialize the profile.
            jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
            // Attaches the filled profileNode under "profile". Without this call, the body would
            // carry no profile object.
            profileContext.nodeSetter(profileNode)
            context.put("required", required)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("Settings", "setOnboardingRequired", _payload, true)
        }
    }

    override suspend fun setSettings(
        profile: ProfileIdentifier,
        darkTheme: KOption<DarkTheme>,
        themeName: KOption<String>,
        firstDayOfWeek: Weekday?,
        draftType: DraftDocumentType?,
        typographySettings: TypographySettings?,
        todoFilters: Boolean?,
        calendarView: KOption<String>,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>,
        preferredLanguage: KOption<String>,
        defaultProject: KOption<ProjectIdentifier>
    ): Unit {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        jsonify_ProfileIdentifier(
                            profile,
                            this,
                            __service.registry
                        )
                    }
                }
                "darkTheme".putValue {
                    value {
                        jsonify_KOption_DarkThemeNullable(
                            darkTheme,
                            this,
                            __service.registry
                        )
                    }
                }
                "themeName".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            themeName,
                            this,
                            __service.registry
                        )
                    }
                }
                // Weekday and DraftDocumentType are written straight into the value context.
                // typographySettings goes through value { }, like the profile field.
                if (firstDayOfWeek != null) {
                    "firstDayOfWeek".putValue {
                        jsonify_Weekday(
                            firstDayOfWeek,
                            this,
                            __service.registry
                        )
                    }
                }
                if (draftType != null) {
                    "draftType".putValue {
                        jsonify_DraftDocumentType(
                            draftType,
                            this,
                            __service.registry
                        )
                    }
                }
                if (typographySettings != null) {
                    "typographySettings".putValue {
                        value {
                            jsonify_TypographySettings(
                                typographySettings,
                                this,
                                __service.registry
                            )
                        }
                    }
                }
                if (todoFilters != null) {
                    put("todoFilters", todoFilters)
                }
                "calendarView".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            calendarView,
                            this,
                            __service.registry
                        )
                    }
                }
                if (emailNotificationsEnabled != null) {
                    put("emailNotificationsEnabled", emailNotificationsEnabled)
                }
                "notificationEmail".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            notificationEmail,
                            this,
                            __service.registry
                        )
                    }
                }
                "preferredLanguage".putValue {
                    value {
                        jsonify_KOption_StringNullable(
                            preferredLanguage,
                            this,
                            __service.registry
                        )
                    }
                }
                "defaultProject".putValue {
                    value {
                        jsonify_KOption_ProjectIdentifierNullable(
                            defaultProject,
                            this,
                            __service.registry
                        )
                    }
                }
            })
            __service.makeCall("Settings", "setSettings", _payload, true)
        }
    }

    /**
     * Not marked override, so it is callable only on SettingsProxy itself and not through the
     * Settings interface. It is the only call here that passes false for withRetry.
     */
    suspend fun setTypographySettings(typographySettings: TypographySettings): Unit {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "typographySettings".putValue {
                    value {
                        jsonify_TypographySettings(
                            typographySettings,
                            this,
                            __service.registry
                        )
                    }
                }
            })
            __service.makeCall("Settings", "setTypographySettings", _payload, false)
        }
    }

    /**
     * Sends type as a string and the items as a JSON array with one element per ToggleState, in
     * list order. An empty list gives an array with no elements.
     */
    override suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>) {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("type", type)
                "toggledOrderedItems".putArray {
                    toggledOrderedItems.forEach {
                        pushValue {
                            value {
                                jsonify_ToggleState(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            __service.makeCall("Settings", "setToggledOrder", _payload, true)
        }
    }

    /**
     * Parameterless counterpart of getSettings. It sends an empty body and returns the same
     * SettingsValue type, parsed by its own closure.
     */
    override suspend fun settings(): SettingsValue {
        return __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
            })
            __service.makeCallNotNull(
                "Settings",
                "settings",
                _payload,
                true,
                parser = SettingsProxySettingsResultClosure1x1(),
            )
        }
    }

    /**
     * Returns an array rather than a list. The timezones closure builds the
     * Array<ATimeZoneWithOffset> from the reply.
     */
    override suspend fun timezones(): Array<ATimeZoneWithOffset> {
        return __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
            })
            __service.makeCallNotNull(
                "Settings",
                "timezones",
                _payload,
                true,
                parser = SettingsProxyTimezonesResultClosure1x1(),
            )
        }
    }

    /**
     * Device-token call gated by the push-status flag. deleteDeviceToken sends the same body shape
     * without that check.
     */
    override suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String) {
        return __decorator.decorateApiCall {
            Settings.Flags.PushNotificationsStatus.check(__service)
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "platform".putValue {
                    if (platform != null) {
                        jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                    }
                }
                put("deviceId", deviceId)
            })
            __service.makeCall("Settings", "toggleDeviceToken", _payload, true)
        }
    }

    /**
     * The body is profile as a nested object, then item and enabled. The apply block runs every
     * write against the builder bound to _wrapperNode before that node is wrapped.
     */
    override suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean) {
        return __decorator.decorateApiCall {
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    // the profile is written as a nested object node
                    val _profileContext = putContext("profile")
                    val _profileNode = _profileContext.factory.objectNode()
                    jsonify_ProfileIdentifier(profile, JsonBuilderContext(_profileNode, _profileContext.factory, _profileContext.mapper), __service.registry)
                    _profileContext.nodeSetter(_profileNode)
                    put("item", item)
                    put("enabled", enabled)
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                __service.makeCall("Settings", "toggleNavBarMenuItem", _payload, true)
        }
    }

    /**
     * platform is optional. When it is null nothing is written and the body is an empty object;
     * otherwise the platform is encoded straight into the "platform" context.
     */
    override suspend fun triggerNotification(platform: PushNotificationsPlatform?) {
        return __decorator.decorateApiCall {
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    platform?.let {
                        jsonify_PushNotificationsPlatform(it, putContext("platform"), __service.registry)
                    }
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                __service.makeCall("Settings", "triggerNotification", _payload, true)
        }
    }

    /**
     * After the flag check the profile is always written. completionProfile, gecEnabled and
     * gecVisible each appear only when non-null, so gecEnabled = false is sent but null omits the
     * key.
     */
    override suspend fun updateGrazieSettings(profile: ProfileIdentifier, completionProfile: GrazieCompletionProfile?, gecEnabled: Boolean?, gecVisible: Boolean?) {
        return __decorator.decorateApiCall {
                check(Settings.Flags.GrazieIntegrationSettings, __service)
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    // the profile is written as a nested object node
                    val _profileContext = putContext("profile")
                    val _profileNode = _profileContext.factory.objectNode()
                    jsonify_ProfileIdentifier(profile, JsonBuilderContext(_profileNode, _profileContext.factory, _profileContext.mapper), __service.registry)
                    _profileContext.nodeSetter(_profileNode)
                    completionProfile?.let {
                        jsonify_GrazieCompletionProfile(it, putContext("completionProfile"), __service.registry)
                    }
                    gecEnabled?.let { put("gecEnabled", it) }
                    gecVisible?.let { put("gecVisible", it) }
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                __service.makeCall("Settings", "updateGrazieSettings", _payload, true)
        }
    }

    /**
     * Unlike setNotificationSettings, this takes no profile and returns the resulting
     * SettingsValue. emailNotificationsEnabled is written only when non-null, while
     * "notificationEmail" always gets a nested object. The KOption encoder fills that object and
     * nodeSetter attaches it.
     */
    override public suspend fun updateNotificationSettings(emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String>): SettingsValue {
        return this.__decorator.decorateApiCall<SettingsValue>({
            val jsonNodeFactory = JsonNodeFactory(false)
            val memberNode: ObjectNode? = jsonNodeFactory.objectNode()
            memberNode!!
            val ml: JsonBuilderContext = JsonBuilderContext(memberNode, jsonNodeFactory, jsonTreeParser)
            if (emailNotificationsEnabled != null) ml.`put`("emailNotificationsEnabled", emailNotificationsEnabled)
            run {
                // The run block keeps the temporary names local, so the same build-then-attach
                // steps can repeat; updateProfileSetting does this twice.
                val ml_0 = ml.putContext("notificationEmail")
                val memberNode_0 = ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 = JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                if (notificationEmail != null) jsonify_KOption_StringNullable(notificationEmail, ml_1, this.__service.registry)
                // The attach step comes after the KOption encoder has written into memberNode_0.
                // The node was made by the factory, so only this call places it in the body.
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            val jsonObjectWrapper: JsonObject =
                JsonObjectWrapper(memberNode)
            this.__service.makeCallNotNull("Settings", "updateNotificationSettings", jsonObjectWrapper, true, null, SettingsProxyUpdateNotificationSettingsResultClosure1x1())
        })
    }

    /**
     * Gated by the ProfileSettings flag. profile and update are each built in their own run block
     * and attached by nodeSetter, with the setting name written between them as a plain string.
     */
    override public suspend fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting) {
        return this.__decorator.decorateApiCall<Unit>({
            check(Settings.Flags.ProfileSettings, this.__service)
            val jsonNodeFactory =
                JsonNodeFactory(false)
            val memberNode: ObjectNode? =
                jsonNodeFactory.objectNode()
            memberNode!!
            val ml: JsonBuilderContext =
                JsonBuilderContext(memberNode, jsonNodeFactory, jsonTreeParser)
            run {
                val ml_0 =
                    ml.putContext("profile")
                val memberNode_0 =
                    ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 =
                    JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                if (profile != null) jsonify_ProfileIdentifier(profile, ml_1, this.__service.registry)
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            // setting is a plain string key naming which profile setting the nested "update"
            // object applies to.
            ml.`put`("setting", setting)
            run {
                val ml_0 =
                    ml.putContext("update")
                val memberNode_0 =
                    ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 =
                    JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                // jsonify_Setting fills memberNode_0 through ml_1, and the next line places it
                // under "update".
                if (update != null) jsonify_Setting(update, ml_1, this.__service.registry)
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            val jsonObjectWrapper: JsonObject =
                JsonObjectWrapper(memberNode)
            this.__service.makeCall("Settings", "updateProfileSetting", jsonObjectWrapper, true)
            // The labelled return ends the decorated block with Unit, matching the declared Unit
            // result.
            return@decorateApiCall
        })
    }
}
