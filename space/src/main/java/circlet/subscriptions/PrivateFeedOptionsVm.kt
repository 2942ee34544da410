/*
 * Keeps the editable name, color and icon of one private feed and saves each change to the server.
 * Each property's change stream runs through load on executor and calls updatePrivateFeed for
 * feed, and failures from any of the three are passed to showAlert while lifetime lasts. When the
 * constructor gives no color or icon, the starting value comes from oldIconByFeedName(text).
 */
package circlet.subscriptions

import circlet.client.api.PrivateFeedColor
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.subscriptions
import circlet.m2.contacts2.oldIconByFeedName
import circlet.m2.ui.toPrivateFeedColor
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import platform.client.ui.FontIcon
import runtime.executor.XExecutor
import runtime.executor.bindExecutor
import runtime.reactive.MutableProperty
import runtime.reactive.forEachFailure
import runtime.reactive.load
import runtime.reactive.mutableProperty

class PrivateFeedOptionsVm(
    val lifetime: Lifetime,
    val me: TD_MemberProfile,
    val client: KCircletClient,
    val executor: XExecutor,
    val showAlert: (Throwable) -> Unit,
    val feed: String,
    val text: String,
    val color: PrivateFeedColor?,
    val icon: FontIcon?
) {
    // Name
    val name: MutableProperty<String> = mutableProperty(text)

    // color
    val colorProperty: MutableProperty<PrivateFeedColor>
    val iconProperty: MutableProperty<FontIcon?>

    init {
        // When color is null, the legacy color for text is used, so the property always starts
        // with a value.
        colorProperty = mutableProperty(color ?: toPrivateFeedColor(oldIconByFeedName(text).color))
        iconProperty = mutableProperty(icon ?: oldIconByFeedName(text).icon)

        // Only names of 3 to 32 characters are sent to the server
        name.changes.load {
            // For example, "ab" stays in the local property but is never saved, while "abc" is
            // saved.
            if (it.length in 3..32) {
                subscriptions(client.api).updatePrivateFeed(
                    feed, it
                )
            }
        }.bindExecutor(executor).forEachFailure(lifetime) {
            showAlert(it)
        }

        colorProperty.changes.load {
            subscriptions(client.api).updatePrivateFeed(
                feed, color = it
            )
            // This checks the constructor's icon, not the property. If the feed had no stored
            // icon, the icon currently shown is saved together with the new color.
            if (icon == null) {
                subscriptions(client.api).updatePrivateFeed(
                    feed, icon = iconProperty.value!!.name
                )
            }
        }.bindExecutor(executor).forEachFailure(lifetime) {
            showAlert(it)
        }

        iconProperty.changes.load {
            subscriptions(client.api).updatePrivateFeed(
                feed, icon = it!!.name
            )
            // If the feed had no stored color, the color shown is saved along with the new icon,
            // so both values are kept.
            if (color == null) {
                subscriptions(client.api).updatePrivateFeed(
                    feed, color = colorProperty.value
                )
            }
        }.bindExecutor(executor).forEachFailure(lifetime) {
            showAlert(it)
        }
    }
}
