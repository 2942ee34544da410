/*
 * RadRefactoringModel is an extension model that groups four RdCall endpoints. collectUsages sends
 * a RadCollectUsagesInfo and returns a list of RadTextUsageInfo, while renameUsages, moveFile and
 * setRenameSearchInCommentsAndStringLiterals send a request and return Unit. Its companion
 * registers no serializers, holds the list marshaller for the usages result and defines the
 * serializationHash that every instance reports. The init blocks mark each call async and register
 * it by name as a bindable child, and deepClone copies the four calls into a new model.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.string.PrettyPrinter

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
class RadRefactoringModel private constructor(
    private val _collectUsages: RdCall<RadCollectUsagesInfo, List<RadTextUsageInfo>>,
    private val _renameUsages: RdCall<RadRenameFilesInfo, Unit>,
    private val _moveFile: RdCall<RadMoveFileInfo, Unit>,
    private val _setRenameSearchInCommentsAndStringLiterals: RdCall<Boolean, Unit>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * This registers nothing; each call gets its request and response marshallers directly in
         * the no-arg constructor.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * This is built once in the companion and used only as the response marshaller for
         * collectUsages.
         */
        private val  __RadTextUsageInfoListSerializer = RadTextUsageInfo.list()
        
        
        /**
         * Every instance returns this constant through serializationHash below.
         */
        const val serializationHash = 5746766546813975363L
        
    }
    /**
     * Both overrides point back to the companion, so all instances report the same owner and the
     * same hash.
     */
    override val serializersOwner: ISerializersOwner get() = RadRefactoringModel
    override val serializationHash: Long get() = RadRefactoringModel.serializationHash
    //fields
    val collectUsages: RdCall<RadCollectUsagesInfo, List<RadTextUsageInfo>> get() = _collectUsages
    val renameUsages: RdCall<RadRenameFilesInfo, Unit> get() = _renameUsages
    val moveFile: RdCall<RadMoveFileInfo, Unit> get() = _moveFile
    val setRenameSearchInCommentsAndStringLiterals: RdCall<Boolean, Unit> get() = _setRenameSearchInCommentsAndStringLiterals
    //initializer
    init {
        // All four calls are marked async, including the Boolean setter call.
        _collectUsages.async = true
        _renameUsages.async = true
        _moveFile.async = true
        _setRenameSearchInCommentsAndStringLiterals.async = true
    }
    
    init {
        // Each call is registered under its property name; an unregistered call would not be bound
        // with the extension.
        bindableChildren.add("collectUsages" to _collectUsages)
        bindableChildren.add("renameUsages" to _renameUsages)
        bindableChildren.add("moveFile" to _moveFile)
        bindableChildren.add("setRenameSearchInCommentsAndStringLiterals" to _setRenameSearchInCommentsAndStringLiterals)
    }
    
    //secondary constructor
    internal constructor(
    ) : this(
        RdCall(RadCollectUsagesInfo, __RadTextUsageInfoListSerializer),
        RdCall(RadRenameFilesInfo, FrameworkMarshallers.Void),
        RdCall(RadMoveFileInfo, FrameworkMarshallers.Void),
        RdCall(FrameworkMarshallers.Bool, FrameworkMarshallers.Void)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The output is a header line, one indented line per call, then a closing parenthesis.
        printer.println("RadRefactoringModel (")
        printer.indent {
            print("collectUsages = "); _collectUsages.print(printer); println()
            print("renameUsages = "); _renameUsages.print(printer); println()
            print("moveFile = "); _moveFile.print(printer); println()
            print("setRenameSearchInCommentsAndStringLiterals = "); _setRenameSearchInCommentsAndStringLiterals.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RadRefactoringModel   {
        // Each call is cloned polymorphically in constructor order to build the new model.
        return RadRefactoringModel(
            _collectUsages.deepClonePolymorphic(),
            _renameUsages.deepClonePolymorphic(),
            _moveFile.deepClonePolymorphic(),
            _setRenameSearchInCommentsAndStringLiterals.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
