package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Holds no data, so any two instances of this exact class compare equal.
 */
class TargetFrameworksResult : IPrintable {

    companion object : IMarshaller<TargetFrameworksResult> {
        override val _type: KClass<TargetFrameworksResult> = TargetFrameworksResult::class
        override val id: RdId get() = RdId(5390545184941195238L)

        /**
         * Each read returns a new instance, and it equals every other one.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TargetFrameworksResult = TargetFrameworksResult()

        /**
         * The body is empty because the serialized form is zero bytes long.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TargetFrameworksResult) {
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses a class comparison rather than an is-check, so subclass instances never compare
        // equal.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("TargetFrameworksResult (")
        printer.print(")")
    }

    override fun toString(): String {
        // Goes through print so toString and pretty printing give the same output.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
