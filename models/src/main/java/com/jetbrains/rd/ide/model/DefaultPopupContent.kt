/*
 * Popup content that wraps one control plus an optional size for the popup's first display. The
 * control is registered as a bindable child, so it is bound along with this content, while
 * firstTimeSize stays plain data. The marshaller writes the rd id, then the control
 * polymorphically, then the nullable size. read consumes them in that order and reattaches the id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class DefaultPopupContent (
    val content: BeControl,
    val firstTimeSize: BeControlSizeCustom?
) : BePopupContent() {
    init {
        // Only content becomes a bindable child; firstTimeSize is not bound.
        bindableChildren.add("content" to content)
    }
    
    
    
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("DefaultPopupContent (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("firstTimeSize = "); firstTimeSize.print(printer); println()
        }
        printer.print(")")
    }
    
    
    //companion
    
    companion object : IMarshaller<DefaultPopupContent> {
        override val _type: KClass<DefaultPopupContent> = DefaultPopupContent::class
        override val id: RdId get() = RdId(-7320317305231571973)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultPopupContent  {
            // The id is read first because write puts rdid before the payload; withId then
            // attaches it to the new instance.
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) 
            val firstTimeSize = if (!buffer.readBoolean()) null else BeControlSizeCustom.read(ctx, buffer)
            return DefaultPopupContent(content, firstTimeSize).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultPopupContent)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeNullable(value.firstTimeSize) { BeControlSizeCustom.write(ctx, buffer, it) }
        }
        
    }
    /**
     * Clones the control polymorphically but passes the same firstTimeSize reference to the copy.
     */
    override fun deepClone(): DefaultPopupContent   {
        return DefaultPopupContent(
            content.deepClonePolymorphic(),
            firstTimeSize
        )
    }
}
