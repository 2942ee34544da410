/*
 * Holds the plain completion entry. It adds nothing to the left icon, left text, right icon and
 * right text it passes to BeCompletionElement, and only marshals, clones and prints them. write
 * emits the entity id and then those four parts. read consumes them in the same order, rebuilds
 * the object and restores its id, so the two methods must change together.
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

class BeCompletionNoActionItem private constructor(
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
    
    companion object : IMarshaller<BeCompletionNoActionItem> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeCompletionNoActionItem> = BeCompletionNoActionItem::class as KClass<BeCompletionNoActionItem>
        
        /**
         * Fixed type id for this kind, different from the ids given to the other two completion
         * entry types in this package.
         */
        override val id: RdId get() = RdId(-247193035821429668)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCompletionNoActionItem  {
            val id = RdId.read(buffer)
            // leftIcon may be null. The leading null marker chooses between null and a polymorphic
            // icon.
            val leftIcon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val leftText = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
            // Both right-hand parts are read as whole reactive properties, matching
            // RdProperty.write and RdOptionalProperty.write below, with the nullable icon
            // serializer declared in this companion.
            val _rightIcon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val _rightText = RdOptionalProperty.read(ctx, buffer, BeRichText)
            val res = BeCompletionNoActionItem(
                leftIcon,
                leftText,
                _rightIcon,
                _rightText
            )
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCompletionNoActionItem)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.leftIcon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.leftText)
            RdProperty.write(ctx, buffer, value._rightIcon)
            // The right text ends this type's layout. The other two completion entry types append
            // one more field after it.
            RdOptionalProperty.write(ctx, buffer, value._rightText)
        }
        
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    }
    //endregion
    
    override fun deepClone(): BeCompletionNoActionItem   {
        // Only leftIcon is reused. The text and both reactive properties are deep-cloned, so the
        // copy holds its own properties.
        return BeCompletionNoActionItem(
            leftIcon,
            leftText.deepClonePolymorphic(),
            _rightIcon.deepClonePolymorphic(),
            _rightText.deepClonePolymorphic()
        )
    }
    /**
     * The four parts are printed in the same order they are serialized.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeCompletionNoActionItem (")
        printer.indent {
            print("leftIcon = "); leftIcon.print(printer); println()
            print("leftText = "); leftText.print(printer); println()
            print("rightIcon = "); _rightIcon.print(printer); println()
            print("rightText = "); _rightText.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds a new item with a right icon property starting at null and an empty optional right
     * text, using the same serializers that read passes.
     */
    constructor(leftIcon: IconModel?,
                leftText: BeAbstractText) : this(
            leftIcon,
            leftText,
            RdProperty(null, __IconModelNullableSerializer),
            RdOptionalProperty<BeRichText>(BeRichText)
    )
}
