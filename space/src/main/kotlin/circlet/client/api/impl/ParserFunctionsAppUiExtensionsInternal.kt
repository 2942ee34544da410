// The parse_ and jsonify_ functions of the UI extensions the client keeps and of their updates. A subtype is
// named by its simple class name in "className"; an application is written as its ref selector.
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.putArray
import runtime.json.putArrayObjects
import runtime.json.stringValue

/**
 * The "className" key is required, and a missing one throws. A name outside this list throws
 * "Unknown AppUiExtensionInternal subtype". The names must match the simple class names that
 * jsonify_AppUiExtensionInternal writes, so renaming a subclass breaks reading.
 */
suspend fun parse_AppUiExtensionInternal(json: JsonElement, context: CallContext): AppUiExtensionInternal =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "MenuItemUiExtensionInternal" -> parse_MenuItemUiExtensionInternal(json, context)
        "TopLevelPageUiExtensionInternal" -> parse_TopLevelPageUiExtensionInternal(json, context)
        "ApplicationHomepageUiExtensionInternal" -> parse_ApplicationHomepageUiExtensionInternal(json, context)
        "ChatBotUiExtensionInternal" -> parse_ChatBotUiExtensionInternal(json, context)
        "GettingStartedUiExtensionInternal" -> parse_GettingStartedUiExtensionInternal(json, context)
        "ExternalIssueTrackerUiExtensionInternal" -> parse_ExternalIssueTrackerUiExtensionInternal(json, context)
        else -> error("Unknown AppUiExtensionInternal subtype $className")
    }

/**
 * The JvmName avoids a JVM signature clash with the plain function of the same name.
 */
@JvmName("AppUiExtensionInternalOf")
suspend fun JsonElement.parse_AppUiExtensionInternal(context: CallContext): AppUiExtensionInternal = parse_AppUiExtensionInternal(this, context)

/**
 * Each element is dispatched by its own className. One bad element fails the whole list.
 */
suspend fun parse_List_AppUiExtensionInternal(json: JsonElement, context: CallContext): List<AppUiExtensionInternal> =
    json.asArray().map { x -> parse_AppUiExtensionInternal(x, context) }

/**
 * visibilityFilters is required. An empty array gives an empty list.
 */
suspend fun parse_MenuItemUiExtensionInternal(json: JsonElement, context: CallContext): MenuItemUiExtensionInternal {
    val obj = json.asObject()
    return MenuItemUiExtensionInternal(
        app = parse_Ref_ES_App(obj["app"]!!, context),
        menuItemUniqueCode = obj["menuItemUniqueCode"]!!.asValue().stringValue(),
        visibilityFilters = obj["visibilityFilters"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

suspend fun parse_TopLevelPageUiExtensionInternal(json: JsonElement, context: CallContext): TopLevelPageUiExtensionInternal {
    val obj = json.asObject()
    return TopLevelPageUiExtensionInternal(
        app = parse_Ref_ES_App(obj["app"]!!, context),
        uniqueCode = obj["uniqueCode"]!!.asValue().stringValue()
    )
}

@JvmName("TopLevelPageUiExtensionInternalOf")
suspend fun JsonElement.parse_TopLevelPageUiExtensionInternal(context: CallContext): TopLevelPageUiExtensionInternal =
    parse_TopLevelPageUiExtensionInternal(this, context)

/**
 * These four subtypes carry only "app".
 */
suspend fun parse_ApplicationHomepageUiExtensionInternal(json: JsonElement, context: CallContext): ApplicationHomepageUiExtensionInternal =
    ApplicationHomepageUiExtensionInternal(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

suspend fun parse_ChatBotUiExtensionInternal(json: JsonElement, context: CallContext): ChatBotUiExtensionInternal =
    ChatBotUiExtensionInternal(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

suspend fun parse_GettingStartedUiExtensionInternal(json: JsonElement, context: CallContext): GettingStartedUiExtensionInternal =
    GettingStartedUiExtensionInternal(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

suspend fun parse_ExternalIssueTrackerUiExtensionInternal(json: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionInternal =
    ExternalIssueTrackerUiExtensionInternal(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

fun jsonify_AppUiExtensionInternal(value: AppUiExtensionInternal, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // simpleName is null for anonymous and local classes, and the !! then throws.
        put("className", value::class.simpleName!!)
        put("app", value.app.selector())
        // The else branch covers the subtypes that carry only app. Its fields are already written
        // above.
        when (value) {
            is MenuItemUiExtensionInternal -> {
                put("menuItemUniqueCode", value.menuItemUniqueCode)
                putArray("visibilityFilters", value.visibilityFilters)
            }
            is TopLevelPageUiExtensionInternal -> put("uniqueCode", value.uniqueCode)
            else -> {}
        }
    }
}

suspend fun parse_AppUiExtensionUpdate(json: JsonElement, context: CallContext): AppUiExtensionUpdate {
    val obj = json.asObject()
    // uiExtensions is parsed before the subtype is checked, so a malformed list fails even when
    // className is unknown.
    val uiExtensions = parse_List_AppUiExtensionInternal(obj["uiExtensions"]!!, context)
    // For nested classes, simpleName gives "OneApp" and "AllApps", matching what
    // jsonify_AppUiExtensionUpdate writes.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "OneApp" -> AppUiExtensionUpdate.OneApp(appId = obj["appId"]!!.asValue().stringValue(), uiExtensions = uiExtensions)
        "AllApps" -> AppUiExtensionUpdate.AllApps(uiExtensions = uiExtensions)
        else -> error("Unknown AppUiExtensionUpdate subtype $className")
    }
}

fun jsonify_AppUiExtensionUpdate(value: AppUiExtensionUpdate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        // Only OneApp carries an appId. AllApps writes just className and uiExtensions.
        if (value is AppUiExtensionUpdate.OneApp) put("appId", value.appId)
        putArrayObjects("uiExtensions", value.uiExtensions) { jsonify_AppUiExtensionInternal(it, this, registry) }
    }
}
