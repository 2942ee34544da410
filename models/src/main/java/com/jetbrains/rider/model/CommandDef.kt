/*
 * CommandDef is an immutable value pairing a ProfilerCoreCommand with a process id, pid. Its
 * companion marshaller writes the enum and then the int, and reads them back in the same order
 * with no id or extra framing. Equality, hashing and pretty printing are written out by hand over
 * just those two fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

    data class CommandDef (
        val command: ProfilerCoreCommand,
        val pid: Int
    ) : IPrintable {
        //companion
        
        companion object : IMarshaller<CommandDef> {
            override val _type: KClass<CommandDef> = CommandDef::class
            
            /**
             * This is a constant type id, created anew on each access. Read and write do not use
             * it.
             */
            override val id: RdId get() = RdId(17442161537058093)
            
            @Suppress("UNCHECKED_CAST")
            override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommandDef  {
                // The order must match write, with the enum first and pid second. Nothing else is
                // stored, so the bytes hold only these two values.
                val command = buffer.readEnum<ProfilerCoreCommand>()
                val pid = buffer.readInt()
                return CommandDef(command, pid)
            }
            
            override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommandDef)  {
                buffer.writeEnum(value.command)
                buffer.writeInt(value.pid)
            }
            
            
        }
        /**
         * Two instances are equal only if they have the same runtime class and both command and
         * pid match. Null or an object of any other class gives false.
         */
        override fun equals(other: Any?): Boolean  {
            if (this === other) return true
            if (other == null || other.javaClass != this.javaClass) return false
            
            other as CommandDef
            
            if (command != other.command) return false
            if (pid != other.pid) return false
            
            return true
        }
        //hash code trait
        override fun hashCode(): Int  {
            // Fields are folded with a factor of 31, starting from 0, and an Int's hashCode is its
            // own value. For a command hash h and pid 7, the result is (0*31+h)*31+7, which is
            // 31h+7. Equal objects therefore always hash alike.
            var result = 0
            result = result * 31 + command.hashCode()
            result = result * 31 + pid.hashCode()
            return result
        }
        //pretty print
        override fun print(printer: PrettyPrinter)  {
            // Output takes the form "CommandDef (", then the fields indented on their own lines,
            // then ")".
            printer.println("CommandDef (")
            run {
                printer.indent {
                    printFields(this@CommandDef, printer, this)
                }
            }
            printer.print(")")
        }
        /**
         * Labels and line breaks go to indented, while values go through printer.
         */
        private fun printFields(def : CommandDef, printer: PrettyPrinter, indented: PrettyPrinter): Unit {
            indented.print("command = ")
            def.command.print(printer)
            indented.println()
            indented.print("pid = ")
            def.pid.print(printer)
            indented.println()
        }
    }
