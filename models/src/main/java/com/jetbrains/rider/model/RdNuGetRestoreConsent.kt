/*
 * Holds three boolean flags about restore consent and converts them to and from an rd buffer
 * through the companion marshaller, with print giving a readable dump. The buffer stores no field
 * names, so read and write must handle the flags in the same order (isGranted,
 * isGrantedInSettings, isAutomatic). Any change to one method has to be mirrored in the other.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetRestoreConsent (
    val isGranted: Boolean,
    val isGrantedInSettings: Boolean,
    val isAutomatic: Boolean
) : IPrintable {
    
    /**
     * The companion itself is the marshaller, so the class name can be passed wherever an
     * IMarshaller for this type is expected.
     */
    companion object : IMarshaller<RdNuGetRestoreConsent> {
        override val _type: KClass<RdNuGetRestoreConsent> = RdNuGetRestoreConsent::class
        @Suppress("unused")
        override val id: RdId get() = RdId(9695725446271414)
        
        /**
         * Reads the booleans in exactly the order write emits them; reordering only one side would
         * silently swap values between fields.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetRestoreConsent {
            val isGranted = buffer.readBool()
            val isGrantedInSettings = buffer.readBool()
            val isAutomatic = buffer.readBool()
            return RdNuGetRestoreConsent(isGranted, isGrantedInSettings, isAutomatic)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetRestoreConsent)  {
            buffer.writeBool(value.isGranted)
            buffer.writeBool(value.isGrantedInSettings)
            buffer.writeBool(value.isAutomatic)
        }
        
        
    }
    /**
     * Produces a header line, one indented "name = value" line per flag, and a closing parenthesis
     * with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetRestoreConsent (")
        printer.indent {
            print("isGranted = "); isGranted.print(printer); println()
            print("isGrantedInSettings = "); isGrantedInSettings.print(printer); println()
            print("isAutomatic = "); isAutomatic.print(printer); println()
        }
        printer.print(")")
    }
}
