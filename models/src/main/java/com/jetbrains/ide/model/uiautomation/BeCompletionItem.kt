/*
 * Holds one completion entry: a translated text string plus the left icon, left text, right icon
 * and right text it hands to BeCompletionElement, and carries it over the rd protocol. The
 * companion is the marshaller. write emits the entity id, then the four inherited parts, then
 * translatedText. read consumes them in that same order, rebuilds the object and restores its id.
 * The public constructor starts the right icon and right text as fresh reactive properties with no
 * value set.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeCompletionItem private constructor(
    val translatedText: String,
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
    //region statics
    
    companion object : IMarshaller<BeCompletionItem> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeCompletionItem> = BeCompletionItem::class as KClass<BeCompletionItem>
        
        override val id: RdId get() = RdId(-6464069126617699739)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionItem  {
            // The entity id comes first because write emits rdid before any field. It is put back
            // on the result with withId at the end.
            val id = RdId.read(buffer)
            // A null marker comes before the icon, so a missing left icon reads back as null
            // instead of a polymorphic value.
            val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val leftText = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
            // The right icon is read as a whole RdProperty whose value is decoded with the
            // nullable polymorphic icon serializer declared below. read and write must use that
            // same serializer.
            val _rightIcon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
            // translatedText is read last to mirror write, even though it is the constructor's
            // first parameter. Moving it here or in write alone would misread the stream.
            val translatedText = buffer.readString()
            val res = BeCompletionItem(
                translatedText,
                leftIcon,
                leftText,
                _rightIcon,
                _rightText
            )
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionItem)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
            RdProperty.write(ctx, buffer, value._rightIcon)
            RdOptionalProperty.write(ctx, buffer, value._rightText)
            buffer.writeString(value.translatedText)
        }
        
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    }
    //endregion
    
    override fun deepClone(): BeCompletionItem   {
        // translatedText and leftIcon are passed as they are. The text and both reactive
        // properties go through deepClonePolymorphic, so the copy gets its own properties.
        return BeCompletionItem(
            translatedText,
            leftIcon,
            leftText.deepClonePolymorphic(),
            _rightIcon.deepClonePolymorphic(),
            _rightText.deepClonePolymorphic()
        )
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeCompletionItem (")
        printer.indent {
            print("translatedText = "); translatedText.print(printer); println()
            print("leftIcon = "); leftIcon.print(printer); println()
            print("leftText = "); leftText.print(printer); println()
            print("rightIcon = "); _rightIcon.print(printer); println()
            print("rightText = "); _rightText.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Public constructor for new items. The right icon starts as a property holding null and the
     * right text as an empty optional property, using the same serializers that read passes.
     */
    constructor(translatedText: String,
                leftIcon: IconModel?,
                leftText: BeAbstractText) : this(
            translatedText,
            leftIcon,
            leftText,
            RdProperty(null, __IconModelNullableSerializer),
            RdOptionalProperty<BeRichText>(BeRichText)
    )
}
