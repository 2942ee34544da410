/*
 * Models a grouping object for the generate window as a plain text label with an optional icon,
 * and it has no reactive members. Its companion marshaller writes the id, the text and a nullable
 * polymorphic icon, and read takes them back in the same order. Cloning shares both values.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GenerateWindowGroupingObjectModel (
    val text: String,
    val icon: IconModel?
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<GenerateWindowGroupingObjectModel> {
        override val _type: KClass<GenerateWindowGroupingObjectModel> = GenerateWindowGroupingObjectModel::class
        
        /**
         * Fixed type id; peers must agree on it for this marshaller to be selected.
         */
        override val id: RdId get() = RdId(5325363167056326223)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenerateWindowGroupingObjectModel  {
            // Read order must match write: id, text, then the nullable icon.
            val _id = RdId.read(buffer)
            val text = buffer.readString()
            // A null flag is read first; the icon is read polymorphically only when it is present.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            // withId reattaches the identity that was read.
            val res = GenerateWindowGroupingObjectModel(text, icon).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenerateWindowGroupingObjectModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            // writeNullable emits the null marker, so an absent icon costs no polymorphic payload.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenerateWindowGroupingObjectModel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): GenerateWindowGroupingObjectModel   {
        // Both values are immutable references and are passed as they are; no id is assigned to
        // the copy.
        return GenerateWindowGroupingObjectModel(
            text,
            icon
        )
    }
}
