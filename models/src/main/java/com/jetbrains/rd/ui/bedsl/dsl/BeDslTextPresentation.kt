package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeArrowControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeDock
import com.jetbrains.ide.model.uiautomation.BeFontSize
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeHeader
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeNotification
import com.jetbrains.ide.model.uiautomation.BeNotificationClose
import com.jetbrains.ide.model.uiautomation.BeNotificationType
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTextSettings
import com.jetbrains.ide.model.uiautomation.HeaderStyle
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RgbColor
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.flowInto
import java.awt.Color

/**
 * Converts `string` to `RichTextModel`.
 */
fun getRichTextModel(string: String): RichTextModel {
    return RichTextModel(mutableListOf(RichStringModel(string)))
}

fun BeAbstractText.tryGetSettings(): BeTextSettings? = when (this) {
    is BeRichText -> this.settings
    is BeLabel -> this.settings
    else -> null
}

/**
 * Searches for mnemonic in a text.
 * Returns pair of text without mnemonic and shortcut symbol index. Index is negative if no mnemonic found.
 */
private fun stripMnemonic(text: String): Pair<String, Int> {
    // Searching mnemonic
    var shortcutDetected = false
    val index = text.indexOfFirst {
        val isUnderscore = it == '_'
        when {
            // Underscore right after the marking underscore is not a mnemonic
            shortcutDetected && isUnderscore -> false
            // Some symbol following the marking underscore
            shortcutDetected -> true
            // Underscore marks next symbol in line as a mnemonic
            else -> {
                // The flag stays set only directly after a single underscore; any other character
                // clears it.
                shortcutDetected = isUnderscore
                false
            }
        }
    }

    // Position of the marking underscore, negative if no mnemonic was found
    val underscoreIndex = index - 1

    // If mnemonic was found - remove mnemonic symbol from a text
    val textWithoutMnemonic = if (underscoreIndex >= 0) text.removeRange(underscoreIndex, underscoreIndex + 1) else text
    return Pair(textWithoutMnemonic, underscoreIndex)
}

/**
 * Sets text for BE abstract control. Pass `true` as `withShortcut` to turn on hotkey support.
 *
 * Text contains underscore symbol, e.g. "_Text": the character following an underscore symbol is marked as a mnemonic.
 */
fun BeAbstractText.setText(text: String, withShortcut: Boolean) {
    val textWithoutShortcut = when {
        // Blank text, or a call with withShortcut false, leaves shortcutIndex as it was. Text
        // without a mnemonic sets it to a negative value.
        withShortcut && text.isNotBlank() -> {
            // Removing mnemonic from a text
            val textAndMnemonicIndex = stripMnemonic(text)
            // Setting shortcut index
            this.shortcutIndex.set(textAndMnemonicIndex.second)
            // Text without the marking underscore
            textAndMnemonicIndex.first
        }
        else -> text
    }

    setText(textWithoutShortcut)
}

/**
 * Sets text for BE abstract control.
 */
fun BeAbstractText.setText(text: String) {
    // Only labels and rich text can hold text; other subclasses are ignored.
    when (this) {
        is BeLabel -> this.text.set(text)
        is BeRichText -> this.text.set(getRichTextModel(text))
    }
}

fun BeControl.getText(): String? = when (this) {
    is BeAbstractText -> this.getText()
    is BeTextBox -> this.text.value
    else -> null
}

/**
 * Gets text from BE abstract control.
 */
fun BeAbstractText.getText(): String {
    return when (this) {
        is BeLabel -> this.text.value
        is BeRichText -> this.text.valueOrNull?.parts?.joinToString("") { it.text } ?: ""
        else -> ""
    }
}

/**
 * Creates `BeRichText` returns new instance.
 */
fun richText(wrap: Boolean = false): BeRichText {
    val richText = BeRichText(wrap)

    beInit(richText)

    // Every presentation property gets an explicit default so that later reads and partial setters
    // start from known values; -1 means no mnemonic.
    richText.icon.value = null
    richText.text.set(RichTextModel(mutableListOf()))
    richText.shortcutIndex.value = -1
    richText.target.value = ""
    richText.settings.fontSize.set(BeFontSize.DEFAULT)
    richText.settings.fontStyle.set(BeFontStyle.DEFAULT)

    return richText
}

fun richText(text: String, iconId: IconModel? = null, wrap: Boolean = false): BeRichText {
    val richText = richText(wrap)
    richText.setText(text)

    if (iconId != null) richText.icon.set(iconId)

    return richText
}

fun richText(text: RichTextModel?, iconId: IconModel? = null, wrap: Boolean = false): BeRichText {
    val richText = richText(wrap)

    if (text != null) richText.text.set(text)

    if (iconId != null) richText.icon.set(iconId)

    return richText
}

/**
 * Creates `BeLabel` returns new instance.
 */
fun label(wrap: Boolean = false): BeLabel {
    val label = BeLabel(wrap)

    beInit(label)

    label.icon.value = null
    label.text.value = ""
    label.shortcutIndex.value = -1
    label.target.value = ""
    label.settings.fontSize.set(BeFontSize.DEFAULT)
    label.settings.fontStyle.set(BeFontStyle.DEFAULT)

    return label
}

fun label(text: String, iconId: IconModel? = null, wrap: Boolean = false): BeLabel {
    val label = label(wrap).apply {
        this.setText(text)
        if (iconId != null) this.icon.set(iconId)
    }

    return label
}

/**
 * @param text A text that can contain a mnemonic: an underscore symbol before the character marks it as a mnemonic character.
 */
fun labelWithShortcut(text: String, iconId: IconModel? = null, wrapText: Boolean = false): BeLabel {
    val label = label(text, iconId, wrapText)
    // The first call stores the raw text; this one replaces it with the stripped text and sets the
    // mnemonic index.
    label.setText(text, true)

    return label
}

/**
 * @param text A text that can contain a mnemonic: an underscore symbol before the character marks it as a mnemonic character.
 */
fun labelWithShortcut(text: IPropertyView<String>,
                      lifetime: Lifetime,
                      icon: IconModel? = null,
                      wrapText: Boolean = false): BeLabel {
    // The change signal covers only later updates, so the current value is applied here first.
    val label = labelWithShortcut(text.value, icon, wrapText)

    text.change.advise(lifetime) { textWithShortcut ->
        label.setText(textWithShortcut, true)
    }

    return label
}

fun label(text: IPropertyView<String>,
          lifetime: Lifetime,
          icon: IconModel? = null,
          wrapText: Boolean = false): BeLabel {
    val label = label(text.value, icon, wrapText)
    // The raw value is copied as is, with no mnemonic stripping, for as long as lifetime is alive.
    text.flowInto(lifetime, label.text)
    return label
}

fun label(text: String,
          lifetime: Lifetime,
          icon: IPropertyView<IconModel>,
          wrapText: Boolean = false): BeLabel {
    val label = label(text, icon.value, wrapText)
    icon.flowInto(lifetime, label.icon)
    return label
}

fun BeAbstractText.withCustomTextSize(size: BeFontSize): BeAbstractText {
    // This does nothing for text controls that have no settings, such as headers.
    tryGetSettings()?.fontSize?.let { it.set(size) }
    return this
}

fun BeAbstractText.withCustomTextStyle(style: BeFontStyle): BeAbstractText {
    tryGetSettings()?.fontStyle?.let { it.set(style) }
    return this
}

fun descriptionLabel(description: String, control: BeControl, customTargetId: String? = null): BeLabel {
    // The description may carry a mnemonic. Its target ties it to the control, unless
    // customTargetId overrides that.
    val description = labelWithShortcut(description)
    description.target.value = customTargetId ?: control.controlId.value
    return description
}

/**
 * Creates a `BeNotification` presented by `text`. Pass `iconId` to use instead of default notification icon.
 * `hasBorder` adds border to control. If `canBeClosed` is true, close button will be shown.
 */
fun notification(text: String,
                 type: BeNotificationType,
                 canBeClosed: Boolean = true,
                 hasBorder: Boolean = true,
                 iconId: IconModel? = null): BeNotification {

    val toolbar = toolbar(BeDock.RIGHT, content = spacer(), init = { })

    // Notification text always wraps.
    val description = label(text, iconId, true)

    val notification = BeNotification(description,
            toolbar,
            type,
            hasBorder, if (canBeClosed) BeNotificationClose.CLOSE else BeNotificationClose.NONE)

    beInit(notification)
    return notification
}

/**
 * Adds clickable hyperlink to notification.
 */
fun BeNotification.withLink(text: String,
                            lifetime: Lifetime,
                            onClick: () -> Unit): BeNotification = this.apply { links.add(link(text, lifetime, onClick = onClick)) }

/**
 * Creates a `BeHeader` with `text`. Pass alternative `HeaderStyle` to get additional styling.
 */
fun header(text: String?,
           iconId: IconModel? = null,
           style: HeaderStyle = HeaderStyle.SEPARATOR): BeHeader {

    val header = BeHeader(style)
    beInit(header)

    // A null argument keeps whatever value beInit left.
    if (text != null) header.text.value = text
    if (iconId != null) header.icon.value = iconId

    return header
}

fun arrow(leftColor: Color, rightColor: Color, leftContent: String, rightContent: String): BeControl = BeArrowControl(leftColor.toRgbColor(), rightColor.toRgbColor(), leftContent, rightContent)

/**
 * The alpha channel is dropped.
 */
private fun Color.toRgbColor() = RgbColor(red, green, blue)
