// The parse_ and jsonify_ functions of the settings' API types that their proxy calls: each reads
// or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.DraftDocumentType
import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.GrazieCompletionProfile
import circlet.client.api.GrazieIntegrationSettings
import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingDefault
import circlet.client.api.ASkinTone
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.IntSettingDTO
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.Setting
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.ToggleState
import circlet.client.api.TypographySettings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.get
import runtime.json.isNull
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.asObject
import runtime.json.map

fun parse_ATimeZoneWithOffset(json: JsonElement, context: CallContext): ATimeZoneWithOffset = ATimeZoneWithOffset()

suspend fun parse_Array_ATimeZoneWithOffset(json: JsonElement, context: CallContext): Array<ATimeZoneWithOffset> =
    json.asArray().map { x -> parse_ATimeZoneWithOffset(x, context) }.toTypedArray()

fun parse_GlobalNotificationSettings(json: JsonElement, context: CallContext): GlobalNotificationSettings {
    val obj = json.asObject()
    return GlobalNotificationSettings(
        pushNotificationEnabled = obj["pushNotificationEnabled"]!!.asValue().boolValue(),
        notificationEmail = obj["notificationEmail"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileEmail(it, context) },
        emailNotificationsEnabled = obj["emailNotificationsEnabled"]!!.asValue().boolValue(),
        desktopInactivityTimeout = obj["desktopInactivityTimeout"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
    )
}

fun parse_GrazieIntegrationSettings(json: JsonElement, context: CallContext): GrazieIntegrationSettings = GrazieIntegrationSettings()

fun parse_ConnectedApp(json: JsonElement, context: CallContext): ConnectedApp = ConnectedApp(
    platform = json.asObject()["platform"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
        ?.let { name -> PushNotificationsPlatform.entries.firstOrNull { it.name == name } }
)

suspend fun parse_List_ConnectedApp(json: JsonElement, context: CallContext): List<ConnectedApp> =
    json.asArray().map { x -> parse_ConnectedApp(x, context) }

fun parse_DTO_PushNotificationDevice(json: JsonElement, context: CallContext): DTO_PushNotificationDevice = DTO_PushNotificationDevice()

suspend fun parse_List_DTO_PushNotificationDevice(json: JsonElement, context: CallContext): List<DTO_PushNotificationDevice> =
    json.asArray().map { x -> parse_DTO_PushNotificationDevice(x, context) }

fun parse_MobilePushEvent(json: JsonElement, context: CallContext): MobilePushEvent = MobilePushEvent()

suspend fun parse_List_MobilePushEvent(json: JsonElement, context: CallContext): List<MobilePushEvent> =
    json.asArray().map { x -> parse_MobilePushEvent(x, context) }

fun parse_NavBarMenuItem(json: JsonElement, context: CallContext): NavBarMenuItem = NavBarMenuItem()

suspend fun parse_List_NavBarMenuItem(json: JsonElement, context: CallContext): List<NavBarMenuItem> =
    json.asArray().map { x -> parse_NavBarMenuItem(x, context) }

suspend fun parse_ProfileSettingDefault(json: JsonElement, context: CallContext): ProfileSettingDefault =
    ProfileSettingDefault(
        json.asObject()["setting"]!!.asValue().stringValue(),
        ExtendableSerializationRegistry.global.deserialize(json.asObject()["default"]!!.asObject(), context)
    )

suspend fun parse_List_ProfileSettingDefault(json: JsonElement, context: CallContext): List<ProfileSettingDefault> =
    json.asArray().map { x -> parse_ProfileSettingDefault(x, context) }

fun jsonify_Setting(value: Setting, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    with(builder) {
        when (value) {
            is SInt -> { put("selector", value.selector); put("value", value.value) }
            is SBoolean -> { put("selector", value.selector); put("value", value.value) }
            is ASkinTone -> { put("selector", value.selector); put("value", value.value.name) }
            is IntSettingDTO -> put("value", value.value)
            is BooleanSettingDTO -> put("value", value.value)
            is SkinToneSettingDTO -> put("value", value.value.name)
        }
    }
}

fun jsonify_ProfileSetting(value: ProfileSetting, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        value.settings?.let { put("settings", it) }
        value.version?.let { put("version", it) }
        value.sensitive?.let { put("sensitive", it) }
        put("arenaId", value._arena)
        value.selector?.let { put("selector", it) }
        value.setting?.let { x -> putObject("setting") { jsonify_Setting(x, this, registry) } }
    }
}

fun jsonify_ToggleState(value: ToggleState, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_TypographySettings(value: TypographySettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_KOption_DarkThemeNullable(value: KOption<DarkTheme?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) value.value.let { x -> "value".putValue { this.value(x?.name) } }
    }
}

fun jsonify_DraftDocumentType(value: DraftDocumentType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_GrazieCompletionProfile(value: GrazieCompletionProfile, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_PushNotificationsPlatform(value: PushNotificationsPlatform, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_Weekday(value: Weekday, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}
