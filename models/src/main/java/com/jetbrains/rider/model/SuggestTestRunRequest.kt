/*
 * Carries a request built from lists of test names, integer test class ids and test source texts,
 * plus a type name, that type before and after a change, and the surrounding context before and
 * after. The companion object serializes these eight fields to and from an rd buffer in one fixed
 * order: three lists first, then five strings. The print method renders the same fields as an
 * indented multi-line block for debugging output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SuggestTestRunRequest (
    val availableTests: List<String>,
    val testClassIds: List<Int>,
    val testSources: List<String>,
    val typeName: String,
    val typeBeforeChange: String,
    val typeAfterChange: String,
    val contextBefore: String,
    val contextAfter: String
) : IPrintable {
    
    /**
     * The companion object itself implements IMarshaller, so the class name can be used wherever a
     * marshaller for this type is expected.
     */
    companion object : IMarshaller<SuggestTestRunRequest> {
        override val _type: KClass<SuggestTestRunRequest> = SuggestTestRunRequest::class
        /**
         * The getter builds a new RdId from the same constant on every access, so repeated reads
         * compare equal.
         */
        override val id: RdId get() = RdId(6703344824255114759)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuggestTestRunRequest  {
            // The buffer carries no field names, only values in sequence, so this read order must
            // match write exactly; swapping typeName and typeBeforeChange in just one method would
            // silently swap their contents.
            val availableTests = buffer.readList { buffer.readString() }
            val testClassIds = buffer.readList { buffer.readInt() }
            val testSources = buffer.readList { buffer.readString() }
            val typeName = buffer.readString()
            val typeBeforeChange = buffer.readString()
            val typeAfterChange = buffer.readString()
            val contextBefore = buffer.readString()
            val contextAfter = buffer.readString()
            return SuggestTestRunRequest(availableTests, testClassIds, testSources, typeName, typeBeforeChange, typeAfterChange, contextBefore, contextAfter)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuggestTestRunRequest)  {
            // Writes the three lists first, each through its own per-element writer, then the five
            // strings, mirroring read.
            buffer.writeList(value.availableTests) { v -> buffer.writeString(v) }
            buffer.writeList(value.testClassIds) { v -> buffer.writeInt(v) }
            buffer.writeList(value.testSources) { v -> buffer.writeString(v) }
            buffer.writeString(value.typeName)
            buffer.writeString(value.typeBeforeChange)
            buffer.writeString(value.typeAfterChange)
            buffer.writeString(value.contextBefore)
            buffer.writeString(value.contextAfter)
        }
        
        
    }
    /**
     * Prints a header line, then one indented line per field, and ends with a bare ")" and no
     * newline, so the caller decides what follows on that line.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("SuggestTestRunRequest (")
        printer.indent {
            print("availableTests = "); availableTests.print(printer); println()
            print("testClassIds = "); testClassIds.print(printer); println()
            print("testSources = "); testSources.print(printer); println()
            print("typeName = "); typeName.print(printer); println()
            print("typeBeforeChange = "); typeBeforeChange.print(printer); println()
            print("typeAfterChange = "); typeAfterChange.print(printer); println()
            print("contextBefore = "); contextBefore.print(printer); println()
            print("contextAfter = "); contextAfter.print(printer); println()
        }
        printer.print(")")
    }
}
