/*
 * Holds a completion entry that owns a string signal, exposed as insertText, on top of the left
 * icon, left text, right icon and right text it passes to BeCompletionElement, and marshals it
 * over the rd protocol. write emits the entity id, the four inherited parts and then the signal.
 * read consumes them in that order and restores the id. The init block registers the signal among
 * the bindable children. The public constructor supplies a new signal and right-hand properties
 * with no value set.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeCompletionItemWithAction private constructor(
    private val _insertText: RdSignal<String>,
    leftIcon: IconModel?,
    leftText: BeAbstractText,
    _rightIcon: RdProperty<IconModel?>,
    _rightText: RdOptionalProperty<BeRichText>
) : BeCompletionElement (
    leftIcon,
    leftText,
    _rightIcon,
    _rightText
) {

    companion object : IMarshaller<BeCompletionItemWithAction> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeCompletionItemWithAction> = BeCompletionItemWithAction::class as KClass<BeCompletionItemWithAction>

        override val id: RdId get() = RdId(-4291652758103409951)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionItemWithAction  {
            val id = RdId.read(buffer)
            // The null marker written by writeNullable decides whether a polymorphic icon follows
            // or the left icon is null.
            val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val leftText = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
            val _rightIcon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
            // The signal is read last to match write, with the same String marshaller held in
            // __StringSerializer. Its place after the inherited parts is fixed by the stream
            // layout.
            val _insertText = RdSignal.read(ctx, buffer, __StringSerializer)
            val res = BeCompletionItemWithAction(
                _insertText,
                leftIcon,
                leftText,
                _rightIcon,
                _rightText
            )
            // withId puts the id read at the start onto the rebuilt object.
            return res.withId(id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionItemWithAction)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
            RdProperty.write(ctx, buffer, value._rightIcon)
            RdOptionalProperty.write(ctx, buffer, value._rightText)
            RdSignal.write(ctx, buffer, value._insertText)
        }

        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()

        private val __StringSerializer = FrameworkMarshallers.String
    }

    /**
     * Read-only view of the signal as ISignal, keeping the concrete RdSignal private.
     */
    val insertText: ISignal<String>
        get() = _insertText
    override fun deepClone(): BeCompletionItemWithAction   {
        // The signal is cloned like the reactive properties, so the copy does not share the
        // original's signal. leftIcon is passed unchanged.
        return BeCompletionItemWithAction(
            _insertText.deepClonePolymorphic(),
            leftIcon,
            leftText.deepClonePolymorphic(),
            _rightIcon.deepClonePolymorphic(),
            _rightText.deepClonePolymorphic()
        )
    }
    init {
        // Registers the signal under the name insertText in bindableChildren, the list of nested
        // reactive parts that belongs to this object.
        bindableChildren.add("insertText" to _insertText)
    }

    /**
     * print lists the signal first, then the inherited parts, while the stream carries the signal
     * last.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeCompletionItemWithAction (")
        printer.indent {
            print("insertText = "); _insertText.print(printer); println()
            print("leftIcon = "); leftIcon.print(printer); println()
            print("leftText = "); leftText.print(printer); println()
            print("rightIcon = "); _rightIcon.print(printer); println()
            print("rightText = "); _rightText.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Public constructor. Unlike BeCompletionItem it takes no extra text, and it creates a fresh
     * String signal, a right icon property holding null and an empty optional right text.
     */
    constructor(
                leftIcon: IconModel?,
                leftText: BeAbstractText) : this(
            RdSignal<String>(__StringSerializer),
            leftIcon,
            leftText,
            RdProperty(null, __IconModelNullableSerializer),
            RdOptionalProperty<BeRichText>(BeRichText)
    )


}
