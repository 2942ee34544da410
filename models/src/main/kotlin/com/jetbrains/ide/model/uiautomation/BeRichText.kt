package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A text of styled parts, with the icon and text settings of every text control.
 */
class BeRichText private constructor(
    private val _text: RdOptionalProperty<RichTextModel>,
    private val textFields: BeTextFields,
    private val controlFields: BeControlFields
) : BeAbstractText(textFields.wrapText, textFields.icon, textFields.horizontalTextPosition, textFields.shortcutIndex, textFields.target, textFields.settings,
    controlFields.enabled, controlFields.controlId, controlFields.uniqueId, controlFields.dataId, controlFields.focusable, controlFields.tooltip, controlFields.focus, controlFields.visible) {
    /**
     * Marshaller for rich text. The wire order is id, text fields, control fields, then text, and
     * read and write must match.
     */
    companion object : IMarshaller<BeRichText> {
        override val _type: KClass<BeRichText> = BeRichText::class
        override val id: RdId get() = RdId(767360505430416764L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRichText {
            val _id = RdId.read(buffer)
            val textFields = BeTextFields.read(ctx, buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Text is an optional property, so a rich text may travel with no RichTextModel set.
            val _text = RdOptionalProperty.read(ctx, buffer, RichTextModel)
            return BeRichText(_text, textFields, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRichText) {
            value.rdid.write(buffer)
            value.textFields.write(ctx, buffer)
            value.controlFields.write(ctx, buffer)
            RdOptionalProperty.write(ctx, buffer, value._text)
        }
    }

    val text: IOptProperty<RichTextModel> get() = _text

    init {
        // Only text is registered here. Text and control fields reach the superclass through its
        // constructor.
        bindableChildren.add("text" to _text)
    }

    /**
     * A new rich text starts with text unset. wrapText is the only text setting given up front.
     */
    constructor(wrapText: Boolean) : this(
        RdOptionalProperty<RichTextModel>(RichTextModel),
        BeTextFields(wrapText),
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeRichText (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            textFields.print(printer)
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * The text property and both field groups are cloned, not shared.
     */
    override fun deepClone(): BeRichText = BeRichText(
        _text.deepClonePolymorphic(),
        textFields.deepClone(),
        controlFields.deepClone()
    )
}
