/*
 * Describes one project-template session as an rd model that is shared with a remote peer. Two
 * plain values and the template source list are fixed at construction. The reactive properties and
 * calls become bindable children, so they are bound when the session is bound. The companion
 * marshaller writes the id, then every member in one fixed order, and reads them back in that same
 * order. The secondary constructor is the one callers use to build a fresh, unbound session.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * The primary constructor is private, so new instances come only from the secondary constructor,
 * from read on incoming data, or from deepClone, which all supply every member.
 */
class RdProjectTemplateSession private constructor(
    val templateSources: List<RdProjectTemplateSource>,
    private val _installedSdks: RdOptionalProperty<List<RdProjectTemplateSdk>>,
    private val _solutionToolsetInfo: RdProperty<RdSolutionToolsetInfo?>,
    private val _noFullTargetFrameworkData: RdProperty<RdNoFullTargetFrameworkData?>,
    private val _installedFullTargetFrameworks: RdOptionalProperty<List<String>>,
    private val _templatesRaw: RdProperty<List<RdProjectTemplate>?>,
    private val _expandProjectTemplate: RdCall<RdExpandProjectTemplateCommand, RdExpandProjectTemplateResult>,
    val creatingNewSolution: Boolean,
    private val _workloadsEntry: RdOptionalProperty<RdWorkloadsEntry>,
    val useCachedTemplates: Boolean,
    private val _installPackage: RdCall<RdNuGetPackageInfo, RdNuGetResponseWrapper>,
    private val _getPackagesFromFeed: RdCall<String, RdNuGetResponseWrapper>,
    private val _getInstalledPackage: RdCall<String, RdNuGetResponseWrapper>,
    private val _getLatestVersionPackage: RdCall<String, RdNuGetResponseWrapper>
) : RdBindableBase() {
    /**
     * The companion is the marshaller for this type, so the type name can be passed wherever an
     * IMarshaller of a session is expected.
     */
    companion object : IMarshaller<RdProjectTemplateSession> {
        override val _type: KClass<RdProjectTemplateSession> = RdProjectTemplateSession::class
        
        /**
         * This is a constant type identifier reported by the marshaller. Both peers must report
         * the same value for the type.
         */
        override val id: RdId get() = RdId(-612034679551300504L)
        
        /**
         * Element serializers are built once here and shared by read and the secondary
         * constructor. A property built in one place therefore encodes its values the same way as
         * one read from the wire.
         */
        private val __RdProjectTemplateSdkListSerializer = RdProjectTemplateSdk.list()
        private val __RdSolutionToolsetInfoNullableSerializer = RdSolutionToolsetInfo.nullable()
        private val __RdNoFullTargetFrameworkDataNullableSerializer = RdNoFullTargetFrameworkData.nullable()
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        /**
         * The list serializer is wrapped in nullable, so templatesRaw can hold null, which is
         * distinct from an empty list.
         */
        private val __RdProjectTemplateListNullableSerializer = RdProjectTemplate.list().nullable()
        
        /**
         * The fields are read in exactly the sequence that write emits them. The buffer has no
         * field tags, so inserting, removing or reordering a step on one side without the other
         * misaligns every later field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectTemplateSession  {
            // The session's own id comes first, before any member.
            val id = RdId.read(buffer)
            val templateSources = buffer.readList { RdProjectTemplateSource.read(ctx, buffer) }
            val installedSdks = RdOptionalProperty.read(ctx, buffer, __RdProjectTemplateSdkListSerializer)
            val solutionToolsetInfo = RdProperty.read(ctx, buffer, __RdSolutionToolsetInfoNullableSerializer)
            val noFullTargetFrameworkData = RdProperty.read(ctx, buffer, __RdNoFullTargetFrameworkDataNullableSerializer)
            val installedFullTargetFrameworks = RdOptionalProperty.read(ctx, buffer, __StringListSerializer)
            val templatesRaw = RdProperty.read(ctx, buffer, __RdProjectTemplateListNullableSerializer)
            val expandProjectTemplate = RdCall.read(ctx, buffer, RdExpandProjectTemplateCommand, RdExpandProjectTemplateResult)
            // The two Booleans are interleaved between reactive members rather than grouped. Their
            // position in the stream is fixed by this sequence.
            val creatingNewSolution = buffer.readBool()
            val workloadsEntry = RdOptionalProperty.read(ctx, buffer, RdWorkloadsEntry)
            val useCachedTemplates = buffer.readBool()
            // Responses go through AbstractPolymorphic, so whichever concrete subtype of
            // RdNuGetResponseWrapper is sent is written together with its type identity and
            // rebuilt as that subtype.
            val installPackage = RdCall.read(ctx, buffer, RdNuGetPackageInfo, AbstractPolymorphic(RdNuGetResponseWrapper))
            val getPackagesFromFeed = RdCall.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper))
            val getInstalledPackage = RdCall.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper))
            val getLatestVersionPackage = RdCall.read(ctx, buffer, FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper))
            // withId stamps the id read from the buffer onto the new instance, so it keeps the
            // identity the sender gave it.
            return RdProjectTemplateSession(templateSources, installedSdks, solutionToolsetInfo, noFullTargetFrameworkData, installedFullTargetFrameworks, templatesRaw, expandProjectTemplate, creatingNewSolution, workloadsEntry, useCachedTemplates, installPackage, getPackagesFromFeed, getInstalledPackage, getLatestVersionPackage).withId(id)
        }
        
        /**
         * This mirrors read step for step. The id is written first, then each member in the order
         * read consumes them.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectTemplateSession)  {
            value.rdid.write(buffer)
            buffer.writeList(value.templateSources) { v -> RdProjectTemplateSource.write(ctx, buffer, v) }
            RdOptionalProperty.write(ctx, buffer, value._installedSdks)
            RdProperty.write(ctx, buffer, value._solutionToolsetInfo)
            RdProperty.write(ctx, buffer, value._noFullTargetFrameworkData)
            RdOptionalProperty.write(ctx, buffer, value._installedFullTargetFrameworks)
            RdProperty.write(ctx, buffer, value._templatesRaw)
            RdCall.write(ctx, buffer, value._expandProjectTemplate)
            buffer.writeBool(value.creatingNewSolution)
            RdOptionalProperty.write(ctx, buffer, value._workloadsEntry)
            buffer.writeBool(value.useCachedTemplates)
            RdCall.write(ctx, buffer, value._installPackage)
            RdCall.write(ctx, buffer, value._getPackagesFromFeed)
            RdCall.write(ctx, buffer, value._getInstalledPackage)
            RdCall.write(ctx, buffer, value._getLatestVersionPackage)
        }
        
        
    }
    //fields
    val installedSdks: IOptProperty<List<RdProjectTemplateSdk>> get() = _installedSdks
    /**
     * Each getter exposes its private backing member through an interface type, so callers work
     * with IProperty or IOptProperty rather than the concrete rd classes.
     */
    val solutionToolsetInfo: IProperty<RdSolutionToolsetInfo?> get() = _solutionToolsetInfo
    val noFullTargetFrameworkData: IProperty<RdNoFullTargetFrameworkData?> get() = _noFullTargetFrameworkData
    /**
     * As an optional property, this starts with no value at all, unlike the nullable properties,
     * which start holding null.
     */
    val installedFullTargetFrameworks: IOptProperty<List<String>> get() = _installedFullTargetFrameworks
    val templatesRaw: IProperty<List<RdProjectTemplate>?> get() = _templatesRaw
    /**
     * The calls are exposed as RdCall itself, so a caller can both start requests and attach a
     * handler through the same member.
     */
    val expandProjectTemplate: RdCall<RdExpandProjectTemplateCommand, RdExpandProjectTemplateResult> get() = _expandProjectTemplate
    val workloadsEntry: IOptProperty<RdWorkloadsEntry> get() = _workloadsEntry
    val installPackage: RdCall<RdNuGetPackageInfo, RdNuGetResponseWrapper> get() = _installPackage
    val getPackagesFromFeed: RdCall<String, RdNuGetResponseWrapper> get() = _getPackagesFromFeed
    val getInstalledPackage: RdCall<String, RdNuGetResponseWrapper> get() = _getInstalledPackage
    val getLatestVersionPackage: RdCall<String, RdNuGetResponseWrapper> get() = _getLatestVersionPackage
    //initializer
    init {
        // These init blocks run on every construction path, including read and deepClone. The
        // flags are therefore set no matter how the instance was created.
        _installedSdks.optimizeNested = true
        _solutionToolsetInfo.optimizeNested = true
        _noFullTargetFrameworkData.optimizeNested = true
        _installedFullTargetFrameworks.optimizeNested = true
        _templatesRaw.optimizeNested = true
        // async is switched on for every call, and also for the workloadsEntry optional property.
        _expandProjectTemplate.async = true
        _workloadsEntry.async = true
        _installPackage.async = true
        _getPackagesFromFeed.async = true
        _getInstalledPackage.async = true
        _getLatestVersionPackage.async = true
    }
    
    /**
     * Each member is registered under a name. Binding this session then binds each child, and
     * printing or identifying a child can use that name. A reactive member that is left out of
     * this list would stay unbound.
     */
    init {
        bindableChildren.add("installedSdks" to _installedSdks)
        bindableChildren.add("solutionToolsetInfo" to _solutionToolsetInfo)
        bindableChildren.add("noFullTargetFrameworkData" to _noFullTargetFrameworkData)
        bindableChildren.add("installedFullTargetFrameworks" to _installedFullTargetFrameworks)
        bindableChildren.add("templatesRaw" to _templatesRaw)
        bindableChildren.add("expandProjectTemplate" to _expandProjectTemplate)
        bindableChildren.add("workloadsEntry" to _workloadsEntry)
        bindableChildren.add("installPackage" to _installPackage)
        bindableChildren.add("getPackagesFromFeed" to _getPackagesFromFeed)
        bindableChildren.add("getInstalledPackage" to _getInstalledPackage)
        bindableChildren.add("getLatestVersionPackage" to _getLatestVersionPackage)
    }
    
    //secondary constructor
    constructor(
        templateSources: List<RdProjectTemplateSource>,
        creatingNewSolution: Boolean,
        useCachedTemplates: Boolean
    ) : this(
        templateSources,
        RdOptionalProperty<List<RdProjectTemplateSdk>>(__RdProjectTemplateSdkListSerializer),
        RdProperty<RdSolutionToolsetInfo?>(null, __RdSolutionToolsetInfoNullableSerializer),
        RdProperty<RdNoFullTargetFrameworkData?>(null, __RdNoFullTargetFrameworkDataNullableSerializer),
        RdOptionalProperty<List<String>>(__StringListSerializer),
        RdProperty<List<RdProjectTemplate>?>(null, __RdProjectTemplateListNullableSerializer),
        RdCall<RdExpandProjectTemplateCommand, RdExpandProjectTemplateResult>(RdExpandProjectTemplateCommand, RdExpandProjectTemplateResult),
        creatingNewSolution,
        RdOptionalProperty<RdWorkloadsEntry>(RdWorkloadsEntry),
        useCachedTemplates,
        RdCall<RdNuGetPackageInfo, RdNuGetResponseWrapper>(RdNuGetPackageInfo, AbstractPolymorphic(RdNuGetResponseWrapper)),
        RdCall<String, RdNuGetResponseWrapper>(FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper)),
        RdCall<String, RdNuGetResponseWrapper>(FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper)),
        RdCall<String, RdNuGetResponseWrapper>(FrameworkMarshallers.String, AbstractPolymorphic(RdNuGetResponseWrapper))
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints all fourteen members in declaration order. Reactive members show their current
        // state, and the Booleans print through the same print extension.
        printer.println("RdProjectTemplateSession (")
        printer.indent {
            // Each entry prints its label, the value, then a line break inside the indented block.
            // The closing parenthesis is printed at the outer level afterwards.
            print("templateSources = "); templateSources.print(printer); println()
            print("installedSdks = "); _installedSdks.print(printer); println()
            print("solutionToolsetInfo = "); _solutionToolsetInfo.print(printer); println()
            print("noFullTargetFrameworkData = "); _noFullTargetFrameworkData.print(printer); println()
            print("installedFullTargetFrameworks = "); _installedFullTargetFrameworks.print(printer); println()
            print("templatesRaw = "); _templatesRaw.print(printer); println()
            print("expandProjectTemplate = "); _expandProjectTemplate.print(printer); println()
            print("creatingNewSolution = "); creatingNewSolution.print(printer); println()
            print("workloadsEntry = "); _workloadsEntry.print(printer); println()
            print("useCachedTemplates = "); useCachedTemplates.print(printer); println()
            print("installPackage = "); _installPackage.print(printer); println()
            print("getPackagesFromFeed = "); _getPackagesFromFeed.print(printer); println()
            print("getInstalledPackage = "); _getInstalledPackage.print(printer); println()
            print("getLatestVersionPackage = "); _getLatestVersionPackage.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdProjectTemplateSession   {
        // The clone reuses the templateSources list reference and copies both Booleans. Each
        // reactive member is cloned with deepClonePolymorphic. The result is built without withId,
        // so it does not take this session's id.
        return RdProjectTemplateSession(
            templateSources,
            _installedSdks.deepClonePolymorphic(),
            _solutionToolsetInfo.deepClonePolymorphic(),
            _noFullTargetFrameworkData.deepClonePolymorphic(),
            _installedFullTargetFrameworks.deepClonePolymorphic(),
            _templatesRaw.deepClonePolymorphic(),
            _expandProjectTemplate.deepClonePolymorphic(),
            creatingNewSolution,
            _workloadsEntry.deepClonePolymorphic(),
            useCachedTemplates,
            _installPackage.deepClonePolymorphic(),
            _getPackagesFromFeed.deepClonePolymorphic(),
            _getInstalledPackage.deepClonePolymorphic(),
            _getLatestVersionPackage.deepClonePolymorphic()
        )
    }
}
