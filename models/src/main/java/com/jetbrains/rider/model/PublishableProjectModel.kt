/*
 * Carries one project's publishing facts across an rd protocol connection. These are its name, id
 * and path, project-kind flags, its publish profiles and outputs, plus a hasTarget call that takes
 * a String and answers a Boolean. The companion marshaller writes the model's RdId first and then
 * every field in a fixed order. read consumes them in that same order and attaches the id with
 * withId at the end. The init block registers the call as a bindable child, so binding the model
 * also binds hasTarget. The internal constructor builds a fresh call for a locally made model, and
 * deepClone copies the values while cloning the call.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PublishableProjectModel private constructor(
    val projectName: String,
    val projectModelId: Int,
    val projectFilePath: String,
    val isDotNetCore: Boolean,
    val isWeb: Boolean,
    val isAzureFunction: Boolean,
    val isDatabaseProject: Boolean,
    val pubXmls: List<PublishXmlModelBase>,
    val projectOutputs: List<PublishableProjectOutput>,
    val isBlazorHostedProject: Boolean,
    val isBlazorWasmProject: Boolean,
    val hasPublishTarget: Boolean,
    val hasWebPublishTarget: Boolean,
    private val _hasTarget: RdCall<String, Boolean>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<PublishableProjectModel> {
        override val _type: KClass<PublishableProjectModel> = PublishableProjectModel::class
        /**
         * This fixed RdId identifies the PublishableProjectModel type to the serializers.
         */
        override val id: RdId get() = RdId(6240933053507537798L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PublishableProjectModel  {
            // The object's own RdId comes first, matching write. It is reapplied at the end with
            // withId, so the rebuilt model keeps the sender's identity.
            val _id = RdId.read(buffer)
            val projectName = buffer.readString()
            val projectModelId = buffer.readInt()
            val projectFilePath = buffer.readString()
            val isDotNetCore = buffer.readBool()
            val isWeb = buffer.readBool()
            val isAzureFunction = buffer.readBool()
            val isDatabaseProject = buffer.readBool()
            // Profiles are read polymorphically, so each element comes back as whichever
            // registered marshaller its stored type selects, and is then cast to the base type.
            val pubXmls = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, PublishXmlModelBase) as PublishXmlModelBase }
            // Outputs have a single concrete type, so PublishableProjectOutput's marshaller is
            // called directly with no type information in between.
            val projectOutputs = buffer.readList { PublishableProjectOutput.read(ctx, buffer) }
            val isBlazorHostedProject = buffer.readBool()
            val isBlazorWasmProject = buffer.readBool()
            val hasPublishTarget = buffer.readBool()
            val hasWebPublishTarget = buffer.readBool()
            // The call is read last, with String request and Boolean response marshallers,
            // mirroring the final RdCall.write.
            val _hasTarget = RdCall.read(ctx, buffer, FrameworkMarshallers.String, FrameworkMarshallers.Bool)
            return PublishableProjectModel(projectName, projectModelId, projectFilePath, isDotNetCore, isWeb, isAzureFunction, isDatabaseProject, pubXmls, projectOutputs, isBlazorHostedProject, isBlazorWasmProject, hasPublishTarget, hasWebPublishTarget, _hasTarget).withId(_id) 
        }
        
        /**
         * Field order here must stay identical to read. Adding or reordering a field on only one
         * side would misalign every later value in the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PublishableProjectModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.projectName)
            buffer.writeInt(value.projectModelId)
            buffer.writeString(value.projectFilePath)
            buffer.writeBool(value.isDotNetCore)
            buffer.writeBool(value.isWeb)
            buffer.writeBool(value.isAzureFunction)
            buffer.writeBool(value.isDatabaseProject)
            // Writing polymorphically records each profile's type with it, which is what lets read
            // pick the matching subtype marshaller.
            buffer.writeList(value.pubXmls) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.projectOutputs) { v -> PublishableProjectOutput.write(ctx, buffer, v) }
            buffer.writeBool(value.isBlazorHostedProject)
            buffer.writeBool(value.isBlazorWasmProject)
            buffer.writeBool(value.hasPublishTarget)
            buffer.writeBool(value.hasWebPublishTarget)
            RdCall.write(ctx, buffer, value._hasTarget)
        }
        
    }
    //init
    init {
        // Registering the call under the name hasTarget ties it to this model's binding, so it is
        // bound along with the model; without this line the call would stay unbound.
        bindableChildren.add("hasTarget" to _hasTarget)
    }
    
    //fields
    val hasTarget : RdCall<String, Boolean>
        get() = _hasTarget
    //secondary constructor
    internal constructor(
        projectName: String,
        projectModelId: Int,
        projectFilePath: String,
        isDotNetCore: Boolean,
        isWeb: Boolean,
        isAzureFunction: Boolean,
        isDatabaseProject: Boolean,
        pubXmls: List<PublishXmlModelBase>,
        projectOutputs: List<PublishableProjectOutput>,
        isBlazorHostedProject: Boolean,
        isBlazorWasmProject: Boolean,
        hasPublishTarget: Boolean,
        hasWebPublishTarget: Boolean
    ) : this(
        projectName,
        projectModelId,
        projectFilePath,
        isDotNetCore,
        isWeb,
        isAzureFunction,
        isDatabaseProject,
        pubXmls,
        projectOutputs,
        isBlazorHostedProject,
        isBlazorWasmProject,
        hasPublishTarget,
        hasWebPublishTarget,
        RdCall<String, Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("PublishableProjectModel (")
        printer.indent {
            print("projectName = "); projectName.print(printer); println()
            print("projectModelId = "); projectModelId.print(printer); println()
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("isDotNetCore = "); isDotNetCore.print(printer); println()
            print("isWeb = "); isWeb.print(printer); println()
            print("isAzureFunction = "); isAzureFunction.print(printer); println()
            print("isDatabaseProject = "); isDatabaseProject.print(printer); println()
            print("pubXmls = "); pubXmls.print(printer); println()
            print("projectOutputs = "); projectOutputs.print(printer); println()
            print("isBlazorHostedProject = "); isBlazorHostedProject.print(printer); println()
            print("isBlazorWasmProject = "); isBlazorWasmProject.print(printer); println()
            print("hasPublishTarget = "); hasPublishTarget.print(printer); println()
            print("hasWebPublishTarget = "); hasWebPublishTarget.print(printer); println()
            // The call is printed through its own print, after the plain values.
            print("hasTarget = "); _hasTarget.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): PublishableProjectModel   {
        // The two lists are passed on as the same references, so the clone shares them with this
        // model. The call, by contrast, is cloned, so the new model gets its own hasTarget
        // instance to bind.
        return PublishableProjectModel(
            projectName,
            projectModelId,
            projectFilePath,
            isDotNetCore,
            isWeb,
            isAzureFunction,
            isDatabaseProject,
            pubXmls,
            projectOutputs,
            isBlazorHostedProject,
            isBlazorWasmProject,
            hasPublishTarget,
            hasWebPublishTarget,
            _hasTarget.deepClonePolymorphic()
        )
    }
}
