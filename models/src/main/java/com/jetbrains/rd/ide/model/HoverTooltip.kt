/*
 * Holds an action id and tooltip text as an rd bindable object. The marshaller writes the object's
 * RdId ahead of the two strings and reattaches it with withId on read, so the decoded object
 * carries the same id as the one that was written. deepClone copies both strings into a new
 * instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class HoverTooltip (
    val actionId: String,
    val text: String,
) : RdBindableBase() {
    companion object : IMarshaller<HoverTooltip> {
        override val _type: KClass<HoverTooltip> = HoverTooltip::class
        
        override val id: RdId get() = RdId(-1557552873649351974)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HoverTooltip  {
            // The id comes before the fields because write puts value.rdid first. Moving either
            // side breaks the string reads.
            val _id = RdId.read(buffer)
            
            val actionId = buffer.readString()
            val text = buffer.readString()
            // withId attaches the received id to the new object.
            val _result = HoverTooltip(actionId, text).withId(_id)
            return _result
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HoverTooltip)  {
            value.rdid.write(buffer)
            
            buffer.writeString(value.actionId)
            buffer.writeString(value.text)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("HoverTooltip (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): HoverTooltip   {
        // Only the two strings are passed on. The clone is built through the plain constructor,
        // with no withId call.
        return HoverTooltip(
            actionId,
            text,
        )
    }
    
}
