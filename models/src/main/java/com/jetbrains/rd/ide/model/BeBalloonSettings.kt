/*
 * Holds the display options for a balloon popup (an optional title, border and fill colors, timing
 * numbers and a set of behavior flags) as one immutable value that can cross the rd protocol. The
 * companion marshaller writes each field to an AbstractBuffer in declaration order, and read
 * consumes them in that same order to rebuild the value. Hand-written equals and hashCode compare
 * and mix every field, and print renders an indented field-by-field listing for diagnostics.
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

/**
 * All properties are vals, so an instance never changes after construction; the explicit equals
 * and hashCode below take the place of the data-class defaults but use the same fields.
 */
data class BeBalloonSettings (
    val title: String?,
    val borderColor: AbstractColor,
    val fillColor: AbstractColor,
    val shadow: Boolean,
    val showCallout: Boolean,
    val closeButtonEnabled: Boolean,
    val fadeoutTime: Long,
    val animationCycle: Int,
    val requestFocus: Boolean,
    val blockClicks: Boolean,
    val closeOnClick: Boolean,
    val hideOnAction: Boolean,
    val hideOnCloseClick: Boolean,
    val hideOnClickOutside: Boolean,
    val hideOnKeyOutside: Boolean,
    val hideOnFrameResize: Boolean,
    val hideOnLinkClick: Boolean,
    val dialogMode: Boolean,
    val smallVariant: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeBalloonSettings> {
        override val _type: KClass<BeBalloonSettings> = BeBalloonSettings::class
        /**
         * The getter builds a new RdId on every access from a fixed constant, so the registered id
         * stays the same between runs and both protocol ends must use it.
         */
        override val id: RdId get() = RdId(-8790220292086220068)
        
        /**
         * Every read must match the write call at the same position. Swapping fadeoutTime and
         * animationCycle here, for example, would read a Long where an Int was written and
         * misalign every field after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBalloonSettings  {
            // The nullable wrapper reads a presence marker first and calls readString only when a
            // title was written, which mirrors writeNullable in write.
            val title = buffer.readNullable {
                buffer.readString()
            }
            // Colors go through the context's serializer registry rather than a fixed marshaller,
            // so the concrete AbstractColor subtype chosen by the writer is restored. The border
            // color comes before the fill color.
            val borderColor = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            val fillColor = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            val shadow = buffer.readBool()
            val showCallout = buffer.readBool()
            val closeButtonEnabled = buffer.readBool()
            // The two numeric fields have different widths: fadeoutTime is a Long and
            // animationCycle is an Int, and write uses the same widths.
            val fadeoutTime = buffer.readLong()
            val animationCycle = buffer.readInt()
            val requestFocus = buffer.readBool()
            val blockClicks = buffer.readBool()
            val closeOnClick = buffer.readBool()
            val hideOnAction = buffer.readBool()
            val hideOnCloseClick = buffer.readBool()
            val hideOnClickOutside = buffer.readBool()
            val hideOnKeyOutside = buffer.readBool()
            val hideOnFrameResize = buffer.readBool()
            val hideOnLinkClick = buffer.readBool()
            val dialogMode = buffer.readBool()
            val smallVariant = buffer.readBool()
            // Constructor arguments are positional, so their order must follow the property
            // declarations, not the read order.
            return BeBalloonSettings(title, borderColor, fillColor, shadow, showCallout, closeButtonEnabled, fadeoutTime, animationCycle, requestFocus, blockClicks, closeOnClick, hideOnAction, hideOnCloseClick, hideOnClickOutside, hideOnKeyOutside, hideOnFrameResize, hideOnLinkClick, dialogMode, smallVariant)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBalloonSettings)  {
            // A null title writes only the absence marker, and the lambda runs only for a non-null
            // string.
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            // Polymorphic writing lets read recover the color's concrete subtype from the
            // registry.
            ctx.serializers.writePolymorphic(ctx, buffer, value.borderColor)
            ctx.serializers.writePolymorphic(ctx, buffer, value.fillColor)
            buffer.writeBool(value.shadow)
            buffer.writeBool(value.showCallout)
            buffer.writeBool(value.closeButtonEnabled)
            buffer.writeLong(value.fadeoutTime)
            buffer.writeInt(value.animationCycle)
            buffer.writeBool(value.requestFocus)
            buffer.writeBool(value.blockClicks)
            buffer.writeBool(value.closeOnClick)
            buffer.writeBool(value.hideOnAction)
            buffer.writeBool(value.hideOnCloseClick)
            buffer.writeBool(value.hideOnClickOutside)
            buffer.writeBool(value.hideOnKeyOutside)
            buffer.writeBool(value.hideOnFrameResize)
            buffer.writeBool(value.hideOnLinkClick)
            buffer.writeBool(value.dialogMode)
            buffer.writeBool(value.smallVariant)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes returns false for null and for any object of another class
        // before the cast below.
        if (other == null || other.javaClass != this.javaClass) return false
        
        // This unchecked cast is safe only because the class check above has already passed.
        other as BeBalloonSettings
        
        if (title != other.title) return false
        // Colors are compared with their own equals, so two instances with equal color contents
        // count as equal.
        if (borderColor != other.borderColor) return false
        if (fillColor != other.fillColor) return false
        if (shadow != other.shadow) return false
        if (showCallout != other.showCallout) return false
        if (closeButtonEnabled != other.closeButtonEnabled) return false
        if (fadeoutTime != other.fadeoutTime) return false
        if (animationCycle != other.animationCycle) return false
        if (requestFocus != other.requestFocus) return false
        if (blockClicks != other.blockClicks) return false
        if (closeOnClick != other.closeOnClick) return false
        if (hideOnAction != other.hideOnAction) return false
        if (hideOnCloseClick != other.hideOnCloseClick) return false
        if (hideOnClickOutside != other.hideOnClickOutside) return false
        if (hideOnKeyOutside != other.hideOnKeyOutside) return false
        if (hideOnFrameResize != other.hideOnFrameResize) return false
        if (hideOnLinkClick != other.hideOnLinkClick) return false
        if (dialogMode != other.dialogMode) return false
        if (smallVariant != other.smallVariant) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // The hash starts at 0, and each field multiplies the running value by 31 before adding
        // its own hash, with Int overflow wrapping silently. For example, a null title leaves
        // result at 0, so the next step gives just borderColor.hashCode().
        var result = 0
        // A null title contributes 0, matching equals, which treats two null titles as equal.
        result = result*31 + if (title != null) title.hashCode() else 0
        result = result*31 + borderColor.hashCode()
        result = result*31 + fillColor.hashCode()
        result = result*31 + shadow.hashCode()
        result = result*31 + showCallout.hashCode()
        result = result*31 + closeButtonEnabled.hashCode()
        // On the JVM a Long hashes as its low and high 32 bits XORed together, so a fadeoutTime of
        // 5000 contributes 5000.
        result = result*31 + fadeoutTime.hashCode()
        result = result*31 + animationCycle.hashCode()
        result = result*31 + requestFocus.hashCode()
        result = result*31 + blockClicks.hashCode()
        result = result*31 + closeOnClick.hashCode()
        result = result*31 + hideOnAction.hashCode()
        result = result*31 + hideOnCloseClick.hashCode()
        result = result*31 + hideOnClickOutside.hashCode()
        result = result*31 + hideOnKeyOutside.hashCode()
        result = result*31 + hideOnFrameResize.hashCode()
        result = result*31 + hideOnLinkClick.hashCode()
        result = result*31 + dialogMode.hashCode()
        result = result*31 + smallVariant.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The header ends its line, and every field inside the indent block prints on its own
        // indented line as name, value and newline.
        printer.println("BeBalloonSettings (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("borderColor = "); borderColor.print(printer); println()
            print("fillColor = "); fillColor.print(printer); println()
            print("shadow = "); shadow.print(printer); println()
            print("showCallout = "); showCallout.print(printer); println()
            print("closeButtonEnabled = "); closeButtonEnabled.print(printer); println()
            print("fadeoutTime = "); fadeoutTime.print(printer); println()
            print("animationCycle = "); animationCycle.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
            print("blockClicks = "); blockClicks.print(printer); println()
            print("closeOnClick = "); closeOnClick.print(printer); println()
            print("hideOnAction = "); hideOnAction.print(printer); println()
            print("hideOnCloseClick = "); hideOnCloseClick.print(printer); println()
            print("hideOnClickOutside = "); hideOnClickOutside.print(printer); println()
            print("hideOnKeyOutside = "); hideOnKeyOutside.print(printer); println()
            print("hideOnFrameResize = "); hideOnFrameResize.print(printer); println()
            print("hideOnLinkClick = "); hideOnLinkClick.print(printer); println()
            print("dialogMode = "); dialogMode.print(printer); println()
            print("smallVariant = "); smallVariant.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // on that line.
        printer.print(")")
    }
}
