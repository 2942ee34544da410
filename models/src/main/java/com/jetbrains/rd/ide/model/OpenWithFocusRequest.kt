/*
 * Carries one request to open something with focus options: an integer id, five flags and an
 * optional open mode. The companion marshaller writes the fields to a buffer and reads them back
 * in the same fixed order, with the mode behind a presence marker. Equality and hashing cover all
 * seven fields, and print renders them one per indented line.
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

data class OpenWithFocusRequest (
    val id: Int,
    val requestFocus: Boolean,
    val selectAsCurrent: Boolean,
    val openMode: OpenModeModel?,
    val isSingletonEditorInWindow: Boolean,
    val isPinned: Boolean,
    val forceFocus: Boolean
) : IPrintable {
    
    companion object : IMarshaller<OpenWithFocusRequest> {
        override val _type: KClass<OpenWithFocusRequest> = OpenWithFocusRequest::class
        
        override val id: RdId get() = RdId(-1027662680820440678L)
        
        /**
         * Fields carry no tags, so this order must match write exactly; swapping two boolean reads
         * would silently exchange their values, for example isPinned and forceFocus.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenWithFocusRequest {
            val id  = buffer.readInt()
            val requestFocus  = buffer.readBool()
            val selectAsCurrent  = buffer.readBool()
            // readNullable first reads whether a value is present and only then reads the enum, so
            // a null mode round-trips as null.
            val openMode = buffer.readNullable { buffer.readEnum<OpenModeModel>() }
            val isSingletonEditorInWindow  = buffer.readBool()
            val isPinned  = buffer.readBool()
            val forceFocus  = buffer.readBool()
            return OpenWithFocusRequest(id, requestFocus, selectAsCurrent, openMode, isSingletonEditorInWindow, isPinned, forceFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenWithFocusRequest)  {
            buffer.writeInt(value.id)
            buffer.writeBool(value.requestFocus)
            buffer.writeBool(value.selectAsCurrent)
            // Mirrors the read: a presence marker, then the enum only when openMode is not null.
            buffer.writeNullable(value.openMode) { buffer.writeEnum(it) }
            buffer.writeBool(value.isSingletonEditorInWindow)
            buffer.writeBool(value.isPinned)
            buffer.writeBool(value.forceFocus)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so any other type returns false before the cast
        // below.
        if (other == null || other.javaClass != javaClass) return false
        other as OpenWithFocusRequest
        if (id != other.id) return false
        if (requestFocus != other.requestFocus) return false
        if (selectAsCurrent != other.selectAsCurrent) return false
        if (openMode != other.openMode) return false
        if (isSingletonEditorInWindow != other.isSingletonEditorInWindow) return false
        if (isPinned != other.isPinned) return false
        if (forceFocus != other.forceFocus) return false
        return true
    }
    /**
     * Folds each field into a running value with multiplier 31 in declaration order, and a null
     * openMode adds 0; with id = 2 the first step gives 0*31 + 2 = 2, and the next step multiplies
     * that by 31 before adding the requestFocus hash.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        __r = __r*31 + selectAsCurrent.hashCode()
        __r = __r*31 + (openMode?.hashCode() ?: 0)
        __r = __r*31 + isSingletonEditorInWindow.hashCode()
        __r = __r*31 + isPinned.hashCode()
        __r = __r*31 + forceFocus.hashCode()
        return __r
    }
    /**
     * Prints the class name and an opening parenthesis, each field as name = value inside an
     * indent block, then a closing parenthesis with no trailing newline.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("OpenWithFocusRequest (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
            print("selectAsCurrent = "); selectAsCurrent.print(printer); println()
            print("openMode = "); openMode.print(printer); println()
            print("isSingletonEditorInWindow = "); isSingletonEditorInWindow.print(printer); println()
            print("isPinned = "); isPinned.print(printer); println()
            print("forceFocus = "); forceFocus.print(printer); println()
        }
        printer.print(")")
    }
}
