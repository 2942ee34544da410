/*
 * Lists the five keys a template entry can carry and exposes a companion IMarshaller whose read
 * and write both delegate to one universal enum marshaller from FrameworkMarshallers.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RunConfigurationTemplateKey {
    Name, 
    ProjectFilePath, 
    ProjectKind, 
    TargetFramework, 
    StaticMethodName;
    
    companion object : IMarshaller<RunConfigurationTemplateKey> {
        /**
         * Both read and write go through this single instance, so the two directions always share
         * one encoding of the constants.
         */
        val marshaller: UniversalMarshaller<RunConfigurationTemplateKey> = FrameworkMarshallers.enum()
        
        override val _type: KClass<RunConfigurationTemplateKey> = RunConfigurationTemplateKey::class
        
        /**
         * A fixed id for this enum type, rebuilt on each access.
         */
        override val id: RdId get() = RdId(7457179151503593031)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunConfigurationTemplateKey  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunConfigurationTemplateKey)  {
            marshaller.write(ctx, buffer, value)
        }
    }
}
