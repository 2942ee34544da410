/*
 * Lists four build result kinds and provides their rd marshaller, whose read and write both pass
 * straight through to a framework-generated enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName")
enum class BuildResultKindModel {
    Success, 
    Failure, 
    Skipped, 
    Other;
    
    companion object : IMarshaller<BuildResultKindModel> {
        override val _type: KClass<BuildResultKindModel> = BuildResultKindModel::class
        override val id: RdId get() = RdId(-1715448386847569731L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildResultKindModel  {
            // Both read and write delegate to the same marshaller instance, so encoding and
            // decoding always stay symmetric.
            return BuildResultKindModel.marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildResultKindModel)  {
            BuildResultKindModel.marshaller.write(ctx, buffer, value)
        }
        
        /**
         * The value is set when the companion is initialised, before any read or write call can
         * use it.
         */
        val marshaller = FrameworkMarshallers.enum<BuildResultKindModel>()
    }
}
