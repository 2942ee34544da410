package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A link text between a prefix and a postfix; a click fires its action.
 */
class BeLink private constructor(
    val prefix: BeAbstractText,
    val text: String,
    val postfix: BeAbstractText,
    val action: BeButtonAction,
    val wrapText: Boolean,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the link. The wire order is id, control fields, prefix, text, postfix,
     * action, then wrapText.
     */
    companion object : IMarshaller<BeLink> {
        override val _type: KClass<BeLink> = BeLink::class
        override val id: RdId get() = RdId(7557600843737668301L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeLink {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Prefix, postfix and action are written with their concrete type, so read picks the
            // matching subclass marshaller.
            val prefix = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            // The link text is a plain string, not a property. It is fixed at construction and is
            // not bound.
            val text = buffer.readString()
            val postfix = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val action = ctx.serializers.readPolymorphic<BeButtonAction>(ctx, buffer, BeButtonAction)
            val wrapText = buffer.readBool()
            return BeLink(prefix, text, postfix, action, wrapText, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeLink) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.prefix)
            buffer.writeString(value.text)
            ctx.serializers.writePolymorphic(ctx, buffer, value.postfix)
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
            buffer.writeBool(value.wrapText)
        }
    }


    init {
        // Prefix, postfix and action are child models and bind with the link. Text and wrapText
        // are plain values and are not registered.
        bindableChildren.add("prefix" to prefix)
        bindableChildren.add("postfix" to postfix)
        bindableChildren.add("action" to action)
    }

    /**
     * The public constructor supplies only the parts and default control fields.
     */
    constructor(prefix: BeAbstractText, text: String, postfix: BeAbstractText, action: BeButtonAction, wrapText: Boolean) : this(
        prefix,
        text,
        postfix,
        action,
        wrapText,
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeLink (")
        printer.indent {
            print("prefix = "); prefix.print(printer); println()
            print("text = "); text.print(printer); println()
            print("postfix = "); postfix.print(printer); println()
            print("action = "); action.print(printer); println()
            print("wrapText = "); wrapText.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * Children are cloned polymorphically and keep their subtypes. The immutable string is reused.
     */
    override fun deepClone(): BeLink = BeLink(
        prefix.deepClonePolymorphic(),
        text,
        postfix.deepClonePolymorphic(),
        action.deepClonePolymorphic(),
        wrapText,
        controlFields.deepClone()
    )
}
