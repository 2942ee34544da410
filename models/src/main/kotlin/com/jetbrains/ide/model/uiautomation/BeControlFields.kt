package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * The properties that every control holds, as a control model passes them to [BeControl]: a new
 * control's defaults, or those read from the wire, where they stand before the control's own fields.
 */
class BeControlFields(
    val enabled: RdProperty<Boolean> = RdProperty(true, FrameworkMarshallers.Bool),
    val controlId: RdProperty<String> = RdProperty("", FrameworkMarshallers.String),
    val uniqueId: RdOptionalProperty<Int> = RdOptionalProperty(FrameworkMarshallers.Int),
    val dataId: RdOptionalProperty<Int> = RdOptionalProperty(FrameworkMarshallers.Int),
    val focusable: RdOptionalProperty<Boolean> = RdOptionalProperty(FrameworkMarshallers.Bool),
    val tooltip: RdProperty<String?> = RdProperty(null, FrameworkMarshallers.String.nullable()),
    val focus: RdSignal<Unit> = RdSignal(FrameworkMarshallers.Void),
    val visible: RdOptionalProperty<ControlVisibility> = RdOptionalProperty(ControlVisibility.marshaller)
) {
    /**
     * Reads the properties in the same order that write puts them. Changing one order without the
     * other shifts every later field.
     */
    companion object {
        fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = BeControlFields(
            RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool),
            RdProperty.read(ctx, buffer, FrameworkMarshallers.String),
            RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int),
            RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int),
            RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool),
            RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable()),
            RdSignal.read(ctx, buffer, FrameworkMarshallers.Void),
            RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
        )
    }

    /**
     * The order is enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible. It
     * must match read.
     */
    fun write(ctx: SerializationCtx, buffer: AbstractBuffer) {
        RdProperty.write(ctx, buffer, enabled)
        RdProperty.write(ctx, buffer, controlId)
        RdOptionalProperty.write(ctx, buffer, uniqueId)
        RdOptionalProperty.write(ctx, buffer, dataId)
        RdOptionalProperty.write(ctx, buffer, focusable)
        RdProperty.write(ctx, buffer, tooltip)
        RdSignal.write(ctx, buffer, focus)
        RdOptionalProperty.write(ctx, buffer, visible)
    }

    /**
     * Each property is deep-cloned on its own, so the copy holds its own property objects rather
     * than this instance's.
     */
    fun deepClone() = BeControlFields(
        enabled.deepClonePolymorphic(), controlId.deepClonePolymorphic(), uniqueId.deepClonePolymorphic(),
        dataId.deepClonePolymorphic(), focusable.deepClonePolymorphic(), tooltip.deepClonePolymorphic(),
        focus.deepClonePolymorphic(), visible.deepClonePolymorphic()
    )

    /**
     * Prints only the field lines, with no header, parentheses or indent of its own. The caller
     * supplies those.
     */
    fun print(printer: PrettyPrinter) = printer.run {
        print("enabled = "); enabled.print(printer); println()
        print("controlId = "); controlId.print(printer); println()
        print("uniqueId = "); uniqueId.print(printer); println()
        print("dataId = "); dataId.print(printer); println()
        print("focusable = "); focusable.print(printer); println()
        print("tooltip = "); tooltip.print(printer); println()
        print("focus = "); focus.print(printer); println()
        print("visible = "); visible.print(printer); println()
    }
}

/**
 * The properties that every text control holds besides those of a control, as a text model passes
 * them to [BeAbstractText].
 */
class BeTextFields(
    val wrapText: Boolean,
    val icon: RdProperty<IconModel?> = RdProperty(null, iconSerializer),
    val horizontalTextPosition: RdOptionalProperty<BeTextHorizontalPosition> = RdOptionalProperty(BeTextHorizontalPosition.marshaller),
    val shortcutIndex: RdProperty<Int> = RdProperty(-1, FrameworkMarshallers.Int),
    val target: RdProperty<String> = RdProperty("", FrameworkMarshallers.String),
    val settings: BeTextSettings = BeTextSettings()
) {
    companion object {
        /**
         * The icon is written polymorphically and may be null, so its concrete type travels with
         * it.
         */
        private val iconSerializer = AbstractPolymorphic(IconModel).nullable()

        /**
         * wrapText is a plain Boolean read first with readBoolean, not a property. The order here
         * must match write.
         */
        fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = BeTextFields(
            buffer.readBoolean(),
            RdProperty.read(ctx, buffer, iconSerializer),
            RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller),
            RdProperty.read(ctx, buffer, FrameworkMarshallers.Int),
            RdProperty.read(ctx, buffer, FrameworkMarshallers.String),
            BeTextSettings.read(ctx, buffer)
        )
    }

    fun write(ctx: SerializationCtx, buffer: AbstractBuffer) {
        buffer.writeBoolean(wrapText)
        RdProperty.write(ctx, buffer, icon)
        RdOptionalProperty.write(ctx, buffer, horizontalTextPosition)
        RdProperty.write(ctx, buffer, shortcutIndex)
        RdProperty.write(ctx, buffer, target)
        BeTextSettings.write(ctx, buffer, settings)
    }

    /**
     * wrapText is copied as a value. Every other field is deep-cloned.
     */
    fun deepClone() = BeTextFields(
        wrapText, icon.deepClonePolymorphic(), horizontalTextPosition.deepClonePolymorphic(),
        shortcutIndex.deepClonePolymorphic(), target.deepClonePolymorphic(), settings.deepClonePolymorphic()
    )

    fun print(printer: PrettyPrinter) = printer.run {
        print("wrapText = "); wrapText.print(printer); println()
        print("icon = "); icon.print(printer); println()
        print("horizontalTextPosition = "); horizontalTextPosition.print(printer); println()
        print("shortcutIndex = "); shortcutIndex.print(printer); println()
        print("target = "); target.print(printer); println()
        print("settings = "); settings.print(printer); println()
    }
}
