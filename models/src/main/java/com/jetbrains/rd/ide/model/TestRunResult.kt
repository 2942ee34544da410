/*
 * Summarizes a whole test run: the per-test results, an overall run status and an error message.
 * Its companion marshaller delegates each list element to TestResult's marshaller, so a run is
 * encoded as the list, then the status ordinal, then the string. Equality and hashing follow the
 * same three fields, with the list compared in order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TestRunResult (
    val testResults: List<TestResult>,
    val status: TestRunStatus,
    val errorMessage: String
) : IPrintable {
    
    companion object : IMarshaller<TestRunResult> {
        override val _type: KClass<TestRunResult> = TestRunResult::class
        override val id: RdId get() = RdId(-2194870976061955901)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TestRunResult  {
            // readList rebuilds the list by calling TestResult.read once per stored element,
            // keeping the order in which write emitted them.
            val testResults = buffer.readList { TestResult.read(ctx, buffer) }
            // Like TestResult's status, the run status is stored as an ordinal, so the order of
            // the TestRunStatus constants is part of the wire format.
            val status = buffer.readEnum<TestRunStatus>()
            val errorMessage = buffer.readString()
            return TestRunResult(testResults, status, errorMessage)
        }
        
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TestRunResult)  {
            // Each element is written with TestResult.write; this must stay symmetric with the
            // TestResult.read call in read.
            buffer.writeList(value.testResults) { v -> TestResult.write(ctx, buffer, v) }
            buffer.writeInt(value.status.ordinal)
            buffer.writeString(value.errorMessage)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TestRunResult
        
        // List equality is element-wise and order-sensitive, so the same results in a different
        // order make two runs unequal.
        if (testResults != other.testResults) return false
        if (status != other.status) return false
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The list's hash is built from its elements in order; for example, an empty testResults
        // contributes the empty list's hash before the status and message are folded in.
        __r = __r*31 + testResults.hashCode()
        __r = __r*31 + status.hashCode()
        __r = __r*31 + errorMessage.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("TestRunResult (")
        printer.indent {
            print("testResults = "); testResults.print(printer); println()
            print("status = "); status.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
}
