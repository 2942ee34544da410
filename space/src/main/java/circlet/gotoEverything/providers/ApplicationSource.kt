/*
 * Turns application records into search entries for the go-to-everything list. Both builders key
 * each entry as "app/<id>", so an app reached by either path gets the same key. The first builder
 * resolves a stored app reference and always points at the app's chat. The second takes an already
 * loaded app, and its hasChatBot flag picks whether the chat or the installed-app page is the main
 * target.
 */
package circlet.gotoEverything.providers

import circlet.applications.presentableName
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.Navigator
import circlet.client.api.apps.ES_App
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.getChatIcon
import circlet.platform.api.RefResolver
import circlet.platform.api.toRef
import circlet.platform.client.resolve
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher
import runtime.routing.Location

/**
 * Resolves the app reference once and reuses it for name, icon and location; the location passes
 * true, so it always opens the chat.
 */
fun GoToEverythingApplicationData.asGotoItem(weight: Int, section: SectionModel? = null): GotoItem {
    val resolvedApp = this.app.resolve()
    val itemKey = "app/${app.id}"
    return GotoItem(
        key = itemKey,
        weight = weight,
        name = resolvedApp.presentableName(),
        details = GotoApplication(itemKey, this, true),
        icon = resolvedApp.getChatIcon(),
        tags = listOf("Service Account"),
        section = section,
        location = resolvedApp.location(true),
    )
}

private fun PatternMatcher.withSuffixes(): PatternMatcher = withContextSuffixes(*
    arrayOf(
        "application",
        "app",
        "service",
        "bot"
    )
)

/**
 * The app is wrapped back into a reference through the given resolver for the details object. With
 * hasChatBot false, the primary action reads "App Page", there is no secondary action, and the
 * location is the installed-app page.
 */
fun ES_App.asGotoItem(weight: Int, resolver: RefResolver, section: SectionModel? = null, hasChatBot: Boolean = true): GotoItem {
    val itemKey = "app/${id}"
    return GotoItem(
        itemKey,
        weight,
        presentableName(),
        GotoApplication(itemKey, GoToEverythingApplicationData(this.toRef(resolver)), hasChatBot),
        icon = getChatIcon(),
        tags = listOf("Application"),
        primaryActionText = if (hasChatBot) "App Chat" else "App Page",
        secondaryActionText = if (hasChatBot) "App Page" else null,
        section = section,
        location = location(hasChatBot)
    )
}

private fun ES_App.location(hasChatBot: Boolean): Location =
    if (hasChatBot) {
        Navigator.im.a2pChat(this)
    } else {
        Navigator.extensions.installedApplications.app(this)
    }

/**
 * Gives true only when the matcher holds a non-empty pattern.
 */
private fun canSearchApp(matcher: PatternMatcher) = matcher.isNotEmpty()
