/*
 * Lists severity levels from DoNotShow to Error. The rd framework sends them through one generic
 * enum marshaller, built once in the companion, which both read and write call.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
enum class IssueSeverity {
    /**
     * Declaration order sets each entry's ordinal, so compareTo ranks Error above Warning and
     * DoNotShow lowest.
     */
    DoNotShow,
    Info,
    Hint,
    Suggestion,
    Warning,
    Error;
    
    companion object : IMarshaller<IssueSeverity> {
        /**
         * Created once when the companion initialises. Read and write both call it, so they always
         * use the same encoding.
         */
        val marshaller: UniversalMarshaller<IssueSeverity> = FrameworkMarshallers.enum<IssueSeverity>()
        override val _type: KClass<IssueSeverity> = IssueSeverity::class
        override val id: RdId get() = RdId(7943342854689283491)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueSeverity  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueSeverity)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
