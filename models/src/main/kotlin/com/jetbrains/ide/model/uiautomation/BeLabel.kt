package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A label: its text, with the icon and text settings of every text control.
 */
class BeLabel private constructor(
    private val _text: RdProperty<String>,
    private val textFields: BeTextFields,
    private val controlFields: BeControlFields
) : BeAbstractText(textFields.wrapText, textFields.icon, textFields.horizontalTextPosition, textFields.shortcutIndex, textFields.target, textFields.settings,
    controlFields.enabled, controlFields.controlId, controlFields.uniqueId, controlFields.dataId, controlFields.focusable, controlFields.tooltip, controlFields.focus, controlFields.visible) {
    /**
     * Marshaller for the label. The wire order is id, text fields, control fields, then text, and
     * read and write must match.
     */
    companion object : IMarshaller<BeLabel> {
        override val _type: KClass<BeLabel> = BeLabel::class
        override val id: RdId get() = RdId(-5522046802356703615L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLabel {
            val _id = RdId.read(buffer)
            // Text fields are read before control fields, the reverse of the superclass
            // constructor's argument order.
            val textFields = BeTextFields.read(ctx, buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            val _text = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            return BeLabel(_text, textFields, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLabel) {
            value.rdid.write(buffer)
            value.textFields.write(ctx, buffer)
            value.controlFields.write(ctx, buffer)
            RdProperty.write(ctx, buffer, value._text)
        }
    }

    val text: IProperty<String> get() = _text

    init {
        // Only text is registered here. Text and control fields reach the superclass through its
        // constructor.
        bindableChildren.add("text" to _text)
    }

    /**
     * A new label starts with empty text. wrapText is the only text setting given up front.
     */
    constructor(wrapText: Boolean) : this(
        RdProperty<String>("", FrameworkMarshallers.String),
        BeTextFields(wrapText),
        BeControlFields()
    )

    /**
     * Text fields print before control fields, following the wire order.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeLabel (")
        printer.indent {
            print("text = "); _text.print(printer); println()
            textFields.print(printer)
            controlFields.print(printer)
        }
        printer.print(")")
    }

    override fun deepClone(): BeLabel = BeLabel(
        _text.deepClonePolymorphic(),
        textFields.deepClone(),
        controlFields.deepClone()
    )
}
