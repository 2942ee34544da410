package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RefactoringResult : IPrintable {

    companion object : IMarshaller<RefactoringResult> {
        override val _type: KClass<RefactoringResult> = RefactoringResult::class
        override val id: RdId get() = RdId(-5780705749106245179L)

        /**
         * The type has no fields, so reading consumes no bytes and always yields a new, equal
         * instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RefactoringResult = RefactoringResult()

        /**
         * Writes nothing; a value of this type adds no bytes to the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RefactoringResult) {
        }
    }

    /**
     * With no fields, any two instances of exactly this class are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other != null && other::class == this::class
    }

    /**
     * A constant hash matches equals, which holds for every pair of instances.
     */
    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("RefactoringResult (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
