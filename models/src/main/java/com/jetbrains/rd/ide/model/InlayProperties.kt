/*
 * Carries six behaviour flags and optional block-inlay settings for an inlay, and serializes them
 * field by field for the rd protocol. write and read handle the fields in one fixed order with no
 * names or tags, so the two must change together and match the peer's layout. equals, hashCode and
 * print are written out by hand and cover all seven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class InlayProperties(
    val inPushToHintMode: Boolean,
    val hasQuickAction: Boolean,
    val hasInteractionController: Boolean,
    val isBackgroundTransparent: Boolean,
    val isCustomAdornment: Boolean,
    val isCtrlNotRequiredForAction: Boolean,
    val blockInlayProperties: BlockInlayProperties?
) : IPrintable {

    companion object : IMarshaller<InlayProperties> {
        override val _type: KClass<InlayProperties> = InlayProperties::class

        override val id: RdId get() = RdId(-2365571003792247713L)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayProperties)  {
            buffer.writeBool(value.inPushToHintMode)
            buffer.writeBool(value.hasQuickAction)
            buffer.writeBool(value.hasInteractionController)
            buffer.writeBool(value.isBackgroundTransparent)
            buffer.writeBool(value.isCustomAdornment)
            buffer.writeBool(value.isCtrlNotRequiredForAction)
            // The nested marshaller runs only for a non-null value, and readNullable below mirrors
            // this, so both null and a present value survive the round trip.
            buffer.writeNullable(value.blockInlayProperties, { BlockInlayProperties.write(ctx, buffer, it) })
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayProperties  {
            // The reads must follow the write order exactly. Swapping two readBool calls would
            // silently swap the flags, because booleans carry no names on the wire.
            val inPushToHintMode = buffer.readBool()
            val hasQuickAction = buffer.readBool()
            val hasInteractionController = buffer.readBool()
            val isBackgroundTransparent = buffer.readBool()
            val isCustomAdornment = buffer.readBool()
            val isCtrlNotRequiredForAction = buffer.readBool()
            val blockInlayProperties = buffer.readNullable { BlockInlayProperties.read(ctx, buffer) }
            // Constructor arguments are positional, so their order must match the property
            // declaration order as well as the read order.
            return InlayProperties(inPushToHintMode, hasQuickAction, hasInteractionController, isBackgroundTransparent, isCustomAdornment, isCtrlNotRequiredForAction, blockInlayProperties)
        }


    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other?.javaClass != javaClass) return false

        other as InlayProperties

        if (inPushToHintMode != other.inPushToHintMode) return false
        if (hasQuickAction != other.hasQuickAction) return false
        if (hasInteractionController != other.hasInteractionController) return false
        if (isBackgroundTransparent != other.isBackgroundTransparent) return false
        if (isCustomAdornment != other.isCustomAdornment) return false
        if (isCtrlNotRequiredForAction != other.isCtrlNotRequiredForAction) return false
        // This uses !=, which calls BlockInlayProperties.equals and treats two nulls as equal.
        if (blockInlayProperties != other.blockInlayProperties) return false

        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // Each step multiplies by 31 and adds the field's hash. With true hashing to 1231 and
        // false to 1237, a true first flag gives 1231, and a false second flag then gives
        // 1231*31+1237 = 39398.
        __r = __r*31 + inPushToHintMode.hashCode()
        __r = __r*31 + hasQuickAction.hashCode()
        __r = __r*31 + hasInteractionController.hashCode()
        __r = __r*31 + isBackgroundTransparent.hashCode()
        __r = __r*31 + isCustomAdornment.hashCode()
        __r = __r*31 + isCtrlNotRequiredForAction.hashCode()
        // A null block adds 0 after the last multiply, so hashCode stays defined when the field is
        // absent.
        __r = __r*31 + if (blockInlayProperties != null) blockInlayProperties.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("InlayProperties (")
        // Inside indent, print and println go to the printer, so each field lands on its own
        // indented line. The print extension is also called on the nullable blockInlayProperties.
        printer.indent {
            print("inPushToHintMode = "); inPushToHintMode.print(printer); println()
            print("hasQuickAction = "); hasQuickAction.print(printer); println()
            print("hasInteractionController = "); hasInteractionController.print(printer); println()
            print("isBackgroundTransparent = "); isBackgroundTransparent.print(printer); println()
            print("isCustomAdornment = "); isCustomAdornment.print(printer); println()
            print("isCtrlNotRequiredForAction = "); isCtrlNotRequiredForAction.print(printer); println()
            print("blockInlayProperties = "); blockInlayProperties.print(printer); println()
        }
        printer.print(")")
    }
}
