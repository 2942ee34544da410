/*
 * Describes a three-state check edit-property item whose own field, readonlyValue, is a nullable
 * Boolean, so true, false and null give three states. The companion marshaller writes the base
 * item's fields followed by readonlyValue. It reads them back in the same order and then restores
 * the RdId. deepClone copies every field unchanged and print lists them.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds no reactive property, so every field is a plain val and no init block registers bindable
 * children.
 */
class RdEditPropertyItemThreeStateCheck(
    val readonlyValue: Boolean?,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon) {
    
    
    
    
    
    
    
    companion object : IMarshaller<RdEditPropertyItemThreeStateCheck> {
        override val _type: KClass<RdEditPropertyItemThreeStateCheck> = RdEditPropertyItemThreeStateCheck::class
        /**
         * Fixed type identifier for polymorphic serialization; reader and writer must agree on it.
         */
        override val id: RdId get() = RdId(-6038012741948004162)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemThreeStateCheck  {
            // RdId comes first, then the base fields in the order write emits them; id1 is the
            // item's string id, not the RdId.
            val id = RdId.read(buffer)
            val id1 = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // readNullable keeps null distinct from false, so all three states survive a write and
            // read round trip.
            val readonlyValue = buffer.readNullable { buffer.readBool() }
            val res = RdEditPropertyItemThreeStateCheck(
                readonlyValue,
                id1,
                title,
                binding,
                tooltipText,
                showTooltipIcon
            )
            
            // Gives the rebuilt item the RdId read at the start.
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemThreeStateCheck)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { it: String -> buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { it: RdEditPropertyBinding -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { it: String -> buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            // Last field on the wire; a new field would have to be added at the same position in
            // both write and read.
            buffer.writeNullable(value.readonlyValue) { it: Boolean -> buffer.writeBool(it) }
        }
        
        
    }
    /**
     * All fields are immutable, so the copy shares the same binding reference and string values
     * with the original.
     */
    override fun deepClone(): RdEditPropertyItemThreeStateCheck  {
        return RdEditPropertyItemThreeStateCheck(
            readonlyValue,
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
    
    /**
     * Prints readonlyValue first and then the base fields, matching the constructor's parameter
     * order.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemThreeStateCheck (")
        printer.indent {
            print("readonlyValue = "); readonlyValue.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    
}
