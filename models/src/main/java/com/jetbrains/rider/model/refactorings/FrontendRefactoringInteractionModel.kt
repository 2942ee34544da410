/*
 * Defines a protocol extension that carries two remote calls used during refactoring. One call
 * sends a string and gets back a Boolean; the other sends a polymorphic RefactoringDataBase and
 * gets back a RefactoringResult. Both calls are passed into the private constructor, exposed
 * through read-only getters and registered as named bindable children, so they bind together with
 * the extension. The parameterless constructor builds fresh calls with their marshallers, and
 * deepClone rebuilds an instance from clones of both calls.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.framework.base.ISerializersOwner
import com.jetbrains.rd.framework.base.RdExtBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter

class FrontendRefactoringInteractionModel private constructor(
    private val _hasTypeToRenameInFile: RdCall<kotlin.String, kotlin.Boolean>,
    private val _executeCustomLanguageRefactoring: RdCall<RefactoringDataBase, RefactoringResult>
) : RdExtBase() {
    //companion
    
    companion object : ISerializersOwner {
        
        /**
         * Adds no serializers, because the marshallers for both calls are supplied directly when
         * the calls are built.
         */
        override fun registerSerializersCore(serializers: ISerializers)  {
        }
        
        
        /**
         * Fixed hash of this model's shape, which the serializationHash override returns.
         */
        const val serializationHash = -1865061991154722222L
        
    }
    override val serializersOwner: ISerializersOwner get() = FrontendRefactoringInteractionModel
    override val serializationHash: Long get() = FrontendRefactoringInteractionModel.serializationHash
    
    //fields
    val hasTypeToRenameInFile: RdCall<kotlin.String, kotlin.Boolean> get() = _hasTypeToRenameInFile
    val executeCustomLanguageRefactoring: RdCall<RefactoringDataBase, RefactoringResult> get() = _executeCustomLanguageRefactoring
    //initializer
    init {
        // These string names identify each call within the extension when it is bound, so each
        // name must stay unique among the children.
        bindableChildren.add("hasTypeToRenameInFile" to _hasTypeToRenameInFile)
        bindableChildren.add("executeCustomLanguageRefactoring" to _executeCustomLanguageRefactoring)
    }
    
    //secondary constructor
    internal constructor(

    ) : this(
        RdCall<kotlin.String, kotlin.Boolean>(FrameworkMarshallers.String, FrameworkMarshallers.Bool),
        RdCall<RefactoringDataBase, RefactoringResult>(AbstractPolymorphic(RefactoringDataBase), RefactoringResult))
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints a header line, then each call on its own indented line, then the closing
        // parenthesis.
        printer.println("FrontendRefactoringInteractionModel (")
        printer.indent {
            print("hasTypeToRenameInFile = "); _hasTypeToRenameInFile.print(printer); println()
            print("executeCustomLanguageRefactoring = "); _executeCustomLanguageRefactoring.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FrontendRefactoringInteractionModel   {
        // Each call is cloned separately, so the copy shares no call object with this instance.
        return FrontendRefactoringInteractionModel(
            _hasTypeToRenameInFile.deepClonePolymorphic(),
            _executeCustomLanguageRefactoring.deepClonePolymorphic()
        )
    }
    //threading
    override val extThreading: ExtThreadingKind get() = ExtThreadingKind.Default
}
