/*
 * Holds one immutable record of sixteen window-layout fields: where it is anchored, its types,
 * visibility flags, two weights, an order number and optional identifiers and floating bounds. The
 * companion object is the binary marshaller, and read must consume fields in exactly the order
 * write emits them, because nothing in the stream tags which field is which. equals and hashCode
 * cover all sixteen fields in declaration order. print renders a multi-line, indented dump through
 * the rd PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
data class ToolWindowInfoModel (
    val isActiveOnStart: Boolean,
    val toolWindowPaneId: String?,
    val anchor: ToolWindowAnchorModel,
    val isAutoHide: Boolean,
    val floatingBounds: RectangleModel?,
    val isMaximized: Boolean,
    val toolWindowId: String?,
    val internalType: ToolWindowTypeModel,
    val type: ToolWindowTypeModel,
    val isVisible: Boolean,
    val isShowStripeButton: Boolean,
    val weight: Float,
    val sideWeight: Float,
    val isSplit: Boolean,
    val contentUiType: ToolWindowContentUiTypeModel,
    val order: Int
) : IPrintable {
    
    /**
     * Marshaller shared by every instance; registering it lets an rd serializer map the fixed id
     * below to this class and use these read and write functions.
     */
    companion object : IMarshaller<ToolWindowInfoModel> {
        override val _type: KClass<ToolWindowInfoModel> = ToolWindowInfoModel::class
        /**
         * A constant 64-bit id; both ends must use the same value for a serialized
         * ToolWindowInfoModel to be recognised as this type.
         */
        override val id: RdId get() = RdId(-4664038325802258112L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolWindowInfoModel  {
            val isActiveOnStart = buffer.readBool()
            // Nullable values are framed by readNullable, which decides from the buffer whether a
            // string follows, so a null id costs no string bytes.
            val toolWindowPaneId = buffer.readNullable { buffer.readString() }
            // Enums use the encoding that writeEnum and readEnum share, so both sides need the
            // same ToolWindowAnchorModel definition.
            val anchor = buffer.readEnum<ToolWindowAnchorModel>()
            val isAutoHide = buffer.readBool()
            // The nested rectangle is decoded by its own marshaller with the same context, inside
            // the same null framing as the strings.
            val floatingBounds = buffer.readNullable { RectangleModel.read(ctx, buffer) }
            val isMaximized = buffer.readBool()
            val toolWindowId = buffer.readNullable { buffer.readString() }
            val internalType = buffer.readEnum<ToolWindowTypeModel>()
            // internalType and type have the same enum type and sit next to each other, so
            // swapping them on one side would go unnoticed and silently exchange their values.
            val type = buffer.readEnum<ToolWindowTypeModel>()
            val isVisible = buffer.readBool()
            val isShowStripeButton = buffer.readBool()
            val weight = buffer.readFloat()
            val sideWeight = buffer.readFloat()
            val isSplit = buffer.readBool()
            val contentUiType = buffer.readEnum<ToolWindowContentUiTypeModel>()
            val order = buffer.readInt()
            // Constructor arguments are positional and follow the declaration order, which here
            // matches the read order.
            return ToolWindowInfoModel(isActiveOnStart, toolWindowPaneId, anchor, isAutoHide, floatingBounds, isMaximized, toolWindowId, internalType, type, isVisible, isShowStripeButton, weight, sideWeight, isSplit, contentUiType, order)
        }
        
        /**
         * Mirror of read: each line writes the field that read consumes at the same position, so
         * any field added or moved must change both methods together.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolWindowInfoModel)  {
            buffer.writeBool(value.isActiveOnStart)
            buffer.writeNullable(value.toolWindowPaneId) { buffer.writeString(it) }
            buffer.writeEnum(value.anchor)
            buffer.writeBool(value.isAutoHide)
            buffer.writeNullable(value.floatingBounds) { RectangleModel.write(ctx, buffer, it) }
            buffer.writeBool(value.isMaximized)
            buffer.writeNullable(value.toolWindowId) { buffer.writeString(it) }
            buffer.writeEnum(value.internalType)
            buffer.writeEnum(value.type)
            buffer.writeBool(value.isVisible)
            buffer.writeBool(value.isShowStripeButton)
            buffer.writeFloat(value.weight)
            buffer.writeFloat(value.sideWeight)
            buffer.writeBool(value.isSplit)
            buffer.writeEnum(value.contentUiType)
            buffer.writeInt(value.order)
        }
        
        
    }
    /**
     * Exact-class equality followed by a field-by-field comparison that returns at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rejects null and any other type before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ToolWindowInfoModel
        
        if (isActiveOnStart != other.isActiveOnStart) return false
        if (toolWindowPaneId != other.toolWindowPaneId) return false
        if (anchor != other.anchor) return false
        if (isAutoHide != other.isAutoHide) return false
        if (floatingBounds != other.floatingBounds) return false
        if (isMaximized != other.isMaximized) return false
        if (toolWindowId != other.toolWindowId) return false
        if (internalType != other.internalType) return false
        if (type != other.type) return false
        if (isVisible != other.isVisible) return false
        if (isShowStripeButton != other.isShowStripeButton) return false
        if (weight != other.weight) return false
        if (sideWeight != other.sideWeight) return false
        if (isSplit != other.isSplit) return false
        if (contentUiType != other.contentUiType) return false
        if (order != other.order) return false
        
        return true
    }
    /**
     * Folds the fields in declaration order as result*31 + fieldHash starting from 0, and Int
     * overflow simply wraps. Example: with isActiveOnStart true (Boolean hash 1231) and
     * toolWindowPaneId null (contributes 0), the second step gives 1231*31 + 0 = 38161.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + isActiveOnStart.hashCode()
        // A null string contributes 0, so a null id and an id whose hash is 0 feed the same value
        // into this step.
        result = result*31 + if (toolWindowPaneId != null) toolWindowPaneId.hashCode() else 0
        result = result*31 + anchor.hashCode()
        result = result*31 + isAutoHide.hashCode()
        result = result*31 + if (floatingBounds != null) floatingBounds.hashCode() else 0
        result = result*31 + isMaximized.hashCode()
        result = result*31 + if (toolWindowId != null) toolWindowId.hashCode() else 0
        result = result*31 + internalType.hashCode()
        result = result*31 + type.hashCode()
        result = result*31 + isVisible.hashCode()
        result = result*31 + isShowStripeButton.hashCode()
        result = result*31 + weight.hashCode()
        result = result*31 + sideWeight.hashCode()
        result = result*31 + isSplit.hashCode()
        result = result*31 + contentUiType.hashCode()
        result = result*31 + order.hashCode()
        return result
    }
    /**
     * Prints the type name and an opening parenthesis, then each field as "name = value" on its
     * own indented line, then a closing parenthesis with no trailing newline so the caller
     * controls what follows.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolWindowInfoModel (")
        // Inside the indent block the unqualified print and println calls act on the printer, and
        // each value's print extension writes into that same printer.
        printer.indent {
            print("isActiveOnStart = "); isActiveOnStart.print(printer); println()
            print("toolWindowPaneId = "); toolWindowPaneId.print(printer); println()
            print("anchor = "); anchor.print(printer); println()
            print("isAutoHide = "); isAutoHide.print(printer); println()
            print("floatingBounds = "); floatingBounds.print(printer); println()
            print("isMaximized = "); isMaximized.print(printer); println()
            print("toolWindowId = "); toolWindowId.print(printer); println()
            print("internalType = "); internalType.print(printer); println()
            print("type = "); type.print(printer); println()
            print("isVisible = "); isVisible.print(printer); println()
            print("isShowStripeButton = "); isShowStripeButton.print(printer); println()
            print("weight = "); weight.print(printer); println()
            print("sideWeight = "); sideWeight.print(printer); println()
            print("isSplit = "); isSplit.print(printer); println()
            print("contentUiType = "); contentUiType.print(printer); println()
            print("order = "); order.print(printer); println()
        }
        printer.print(")")
    }
}
