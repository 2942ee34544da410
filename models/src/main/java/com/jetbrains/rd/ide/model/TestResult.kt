/*
 * Carries the outcome of a single test: its id, status, error text and optional meta information.
 * The companion marshaller reads and writes these fields in a fixed order that both sides of the
 * wire must share. Equality, hashing and pretty printing all cover the same four fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TestResult (
    val testId: String,
    val status: TestStatus,
    val errorMessage: String,
    val metaInformation: String?
) : IPrintable {
    
    companion object : IMarshaller<TestResult> {
        override val _type: KClass<TestResult> = TestResult::class
        override val id: RdId get() = RdId(17883277054370754)
        
        /**
         * Fields are read in exactly the order write emits them; swapping any two would misalign
         * every later field in the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestResult  {
            val testId = buffer.readString()
            // The status travels as its ordinal int, so reordering or inserting TestStatus
            // constants changes which status a stored number decodes to.
            val status = buffer.readEnum<TestStatus>()
            val errorMessage = buffer.readString()
            // A nullable marker comes first; the string follows only when the marker says a value
            // is present, so null round-trips as null rather than as an empty string.
            val metaInformation = buffer.readNullable { buffer.readString() }
            return TestResult(testId, status, errorMessage, metaInformation)
        }
        
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestResult)  {
            buffer.writeString(value.testId)
            buffer.writeInt(value.status.ordinal)
            buffer.writeString(value.errorMessage)
            buffer.writeNullable(value.metaInformation) { buffer.writeString(it) }
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TestResult
        
        if (testId != other.testId) return false
        if (status != other.status) return false
        if (errorMessage != other.errorMessage) return false
        if (metaInformation != other.metaInformation) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds fields left to right as ((h(testId)*31 + h(status))*31 +
        // h(errorMessage))*31 + h(metaInformation), and integer overflow simply wraps.
        __r = __r*31 + testId.hashCode()
        __r = __r*31 + status.hashCode()
        __r = __r*31 + errorMessage.hashCode()
        // A null metaInformation contributes 0, so a null value and a string whose hash is 0 add
        // the same amount here.
        __r = __r*31 + (metaInformation?.hashCode() ?: 0)
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("TestResult (")
        printer.indent {
            print("testId = "); testId.print(printer); println()
            print("status = "); status.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
            print("metaInformation = "); metaInformation.print(printer); println()
        }
        printer.print(")")
    }
}
