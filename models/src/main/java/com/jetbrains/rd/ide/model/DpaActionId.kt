/*
 * Declares an rd extension with no fields that supplies string constants naming monitoring and
 * profiling actions, along with a serialization hash that each instance reports.
 * registerSerializersCore registers nothing, print writes an empty body, and deepClone makes a
 * fresh empty instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.util.string.PrettyPrinter

class DpaActionId : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * This is left empty because the extension declares no types of its own to register.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        const val serializationHash = 1237442871444758875L
        const val optionsAction: String = "MonitoringTool.StartMode.Actions"
        const val startSamplingProfilingAction: String = "MonitoringTool.StartSamplingProfilingAction"
        const val startTimelineProfilingAction: String = "MonitoringTool.StartTimelineProfilingAction"
        const val collectStackTraceAction: String = "MonitoringTool.CollectStackTraceAction"
        const val memorySnapshotAction: String = "MonitoringTool.MemorySnapshotAction"
        const val stopProfilingAction: String = "MonitoringTool.StopProfilingAction"
    }
    /**
     * Both overrides point back to the companion, so every instance shares the same serializer
     * owner and hash.
     */
    override val serializersOwner: ISerializersOwner get() = DpaActionId
    override val serializationHash: Long get() = DpaActionId.serializationHash
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DpaActionId (")
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): DpaActionId {
        return DpaActionId()
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
