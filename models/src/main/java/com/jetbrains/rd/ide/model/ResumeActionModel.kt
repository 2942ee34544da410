/*
 * Models a resume action that carries no data, so equality, hashing, printing and serialization
 * all treat every instance as the same empty value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ResumeActionModel (
) : DebuggerActionModelBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // With no fields, any two instances of exactly this class are equal, while the class check
        // still rejects subclasses.
        if (other?.javaClass != javaClass) return false

        other as ResumeActionModel

        return true
    }

    override fun hashCode(): Int  {
        // A constant hash stays consistent with equals, since all instances compare equal.
        return 0
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("ResumeActionModel (")
        printer.print(")")
    }

    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    companion object : IMarshaller<ResumeActionModel> {
        override val _type: KClass<ResumeActionModel> = ResumeActionModel::class

        override val id: RdId = RdId(-5943524936950286253)

        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ResumeActionModel {
            // Nothing is read from the buffer, which matches write emitting no bytes for this
            // type.
            val _result = ResumeActionModel()
            return _result
        }

        @Suppress("UNUSED_VARIABLE")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ResumeActionModel) {
        }

    }
}
