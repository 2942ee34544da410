package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpElementType

/**
 * The node types of the C# syntax tree that CSharpPlatformKotoparser builds. Their classes tell the
 * indenter what a node is: a statement, a declaration, a list.
 */
object CsNode {
    // The file
    @JvmField val FILE = CSharpElementType("FILE")

    // Statements ending with their semicolon
    @JvmField val LINE_STATEMENT = CsLineStatementNode("LINE_STATEMENT")
    /**
     * Node types are compared by identity, so code must use these fields and never build another
     * type with the same name.
     */
    @JvmField val VARIABLE_DEFINITION_STATEMENT = CsLineStatementNode("VARIABLE_DEFINITION_STATEMENT")
    @JvmField val CONST_DEFINITION_STATEMENT = CsLineStatementNode("CONST_DEFINITION_STATEMENT")
    @JvmField val USING_SCOPED_STATEMENT = CsLineStatementNode("USING_SCOPED_STATEMENT")
    @JvmField val GOTO_LABEL_STATEMENT = CsLineStatementNode("GOTO_LABEL_STATEMENT")
    /**
     * Accessors end at their semicolon, like other line statements.
     */
    @JvmField val ACCESSOR_STATEMENT = CsLineStatementNode("ACCESSOR_STATEMENT")
    @JvmField val USING_DIRECTIVE = CsLineStatementNode("USING_DIRECTIVE")
    @JvmField val EXTERN_ALIAS_DIRECTIVE = CsLineStatementNode("EXTERN_ALIAS_DIRECTIVE")
    /**
     * The `namespace X;` header ends at its semicolon. NAMESPACE_FILE_SCOPE_DECLARATION is the
     * declaration itself.
     */
    @JvmField val NAMESPACE_FILE_SCOPE_HEADER = CsLineStatementNode("NAMESPACE_FILE_SCOPE_HEADER")

    // Keyword operator statements
    @JvmField val GENERAL_KOPS_ELEMENT = CsKopsNode("GENERAL_KOPS_ELEMENT")
    @JvmField val IF_ELSE_ELEMENT = CsKopsNode("IF_ELSE_ELEMENT")
    @JvmField val TRY_CATCH_ELEMENT = CsKopsNode("TRY_CATCH_ELEMENT")
    @JvmField val DO_WHILE_ELEMENT = CsKopsNode("DO_WHILE_ELEMENT")
    @JvmField val USING_ELEMENT = CsKopsNode("USING_ELEMENT")
    @JvmField val WHILE_ELEMENT = CsKopsNode("WHILE_ELEMENT")
    @JvmField val FOR_ELEMENT = CsKopsNode("FOR_ELEMENT")
    @JvmField val FOREACH_ELEMENT = CsKopsNode("FOREACH_ELEMENT")
    @JvmField val LOCK_ELEMENT = CsKopsNode("LOCK_ELEMENT")
    @JvmField val CHECKED_ELEMENT = CsKopsNode("CHECKED_ELEMENT")
    @JvmField val UNCHECKED_ELEMENT = CsKopsNode("UNCHECKED_ELEMENT")
    /**
     * An unsafe block, as isUnsafeKopsStart tells it from the unsafe modifier.
     */
    @JvmField val UNSAFE_ELEMENT = CsKopsNode("UNSAFE_ELEMENT")
    /**
     * A fixed statement, as isFixedKopsStart tells it from a fixed-size buffer.
     */
    @JvmField val FIXED_ELEMENT = CsKopsNode("FIXED_ELEMENT")
    /**
     * An anonymous method, as isDelegateKopsStart finds it; not the delegate type,
     * DELEGATE_DECLARATION.
     */
    @JvmField val DELEGATE_ELEMENT = CsKopsNode("DELEGATE_ELEMENT")
    /**
     * The switch statement is a keyword operator statement, while SWITCH_EXPRESSION is a plain
     * element type.
     */
    @JvmField val SWITCH_STATEMENT_ELEMENT = CsKopsNode("SWITCH_STATEMENT_ELEMENT")

    // Other statements
    @JvmField val CASE_ARM = CsStatementNode("CASE_ARM")

    // Type declarations
    @JvmField val CLASS_DECLARATION = CsTypeDeclarationNode("CLASS_DECLARATION")
    @JvmField val INTERFACE_DECLARATION = CsTypeDeclarationNode("INTERFACE_DECLARATION")
    @JvmField val STRUCT_DECLARATION = CsTypeDeclarationNode("STRUCT_DECLARATION")
    @JvmField val CLASSRECORD_DECLARATION = CsTypeDeclarationNode("CLASSRECORD_DECLARATION")
    @JvmField val STRUCTRECORD_DECLARATION = CsTypeDeclarationNode("STRUCTRECORD_DECLARATION")

    /**
     * Its own class lets enums be told apart while still being type declarations.
     */
    @JvmField val ENUM_DECLARATION = CsEnumDeclarationNode("ENUM_DECLARATION")

    /**
     * A delegate type. isTypeDeclarationStart excludes anonymous methods and `delegate*` from it.
     */
    @JvmField val DELEGATE_DECLARATION = CsDelegateDeclarationNode("DELEGATE_DECLARATION")

    // Member declarations
    @JvmField val METHOD_DECLARATION = CsMethodDeclarationNode("METHOD_DECLARATION")

    @JvmField val CTOR_DECLARATION = CsCtorDeclarationNode("CTOR_DECLARATION")

    @JvmField val DESTRUCTOR_DECLARATION = CsDestructorDeclarationNode("DESTRUCTOR_DECLARATION")

    @JvmField val PROPERTY_DECLARATION = CsPropertyDeclarationNode("PROPERTY_DECLARATION")

    @JvmField val INDEXER_DECLARATION = CsIndexerDeclarationNode("INDEXER_DECLARATION")

    @JvmField val OPERATOR_DECLARATION = CsOperatorDeclarationNode("OPERATOR_DECLARATION")

    @JvmField val EVENT_DECLARATION = CsEventDeclarationNode("EVENT_DECLARATION")

    // Other declarations
    @JvmField val FIELD_DECLARATION = CsDeclarationNode("FIELD_DECLARATION")
    /**
     * These are CsDeclarationNode but not CsMemberDeclarationNode, so checks for member
     * declarations pass over fields, consts and enum members.
     */
    @JvmField val MULTIPLE_FIELDS_DECLARATION = CsDeclarationNode("MULTIPLE_FIELDS_DECLARATION")
    @JvmField val CONST_DECLARATION = CsDeclarationNode("CONST_DECLARATION")
    @JvmField val MULTIPLE_CONST_DECLARATION = CsDeclarationNode("MULTIPLE_CONST_DECLARATION")
    @JvmField val ENUM_MEMBER_DECLARATION = CsDeclarationNode("ENUM_MEMBER_DECLARATION")
    /**
     * Both namespace forms are plain declarations, not statements of another class.
     */
    @JvmField val NAMESPACE_BLOCK_DECLARATION = CsDeclarationNode("NAMESPACE_BLOCK_DECLARATION")
    @JvmField val NAMESPACE_FILE_SCOPE_DECLARATION = CsDeclarationNode("NAMESPACE_FILE_SCOPE_DECLARATION")

    // Blocks
    @JvmField val BLOCK_LIST = CsBlockListNode("BLOCK_LIST")

    // Other lists
    @JvmField val PARENT_LIST = CsListElementNode("PARENT_LIST")
    /**
     * These lists are CsListNode like BLOCK_LIST, but they are not statements.
     */
    @JvmField val BRACKET_LIST = CsListElementNode("BRACKET_LIST")
    /**
     * The angle-bracket list of type arguments.
     */
    @JvmField val GENERIC_TYPE_ARG_LIST_ROLE = CsListElementNode("GENERIC_TYPE_ARG_LIST_ROLE")
    /**
     * The `delegate*<...>` list, which starts at `<` as
     * isPossibleFunctionPointerParameterListStart checks.
     */
    @JvmField val FUNCTION_POINTER_ARG_LIST_ROLE = CsListElementNode("FUNCTION_POINTER_ARG_LIST_ROLE")
    @JvmField val DECONSTRUCTION_DEFINITION_LIST = CsListElementNode("DECONSTRUCTION_DEFINITION_LIST")

    // Preprocessor directives
    @JvmField val GENERAL_PREPROCESSOR_DIRECTIVE = CsPreprocessorDirectiveNode("GENERAL_PREPROCESSOR_DIRECTIVE")
    /**
     * Its own type lets a region start be told from other directives, which share
     * CsPreprocessorDirectiveNode.
     */
    @JvmField val REGION_START_PREPROCESSOR_DIRECTIVE = CsPreprocessorDirectiveNode("REGION_START_PREPROCESSOR_DIRECTIVE")

    // Roles of names and types, expressions and other parts
    @JvmField val DECLARATION_ID_ROLE = CSharpElementType("DECLARATION_ID_ROLE")
    /**
     * These have no marker class, so the indenter can tell them only by the type itself.
     */
    @JvmField val TYPE_USAGE_ROLE = CSharpElementType("TYPE_USAGE_ROLE")
    @JvmField val METH_CALL_ROLE = CSharpElementType("METH_CALL_ROLE")
    @JvmField val FIELD_USAGE_ROLE = CSharpElementType("FIELD_USAGE_ROLE")
    @JvmField val NAMED_ARG_ID_ROLE = CSharpElementType("NAMED_ARG_ID_ROLE")
    @JvmField val NAMESPACE_ALIAS_ROLE = CSharpElementType("NAMESPACE_ALIAS_ROLE")
    @JvmField val LAMBDA_PARAMETER_ROLE = CSharpElementType("LAMBDA_PARAMETER_ROLE")
    @JvmField val TUPLE_FIELD_ROLE = CSharpElementType("TUPLE_FIELD_ROLE")
    @JvmField val USING_LIST_ROLE = CSharpElementType("USING_LIST_ROLE")
    @JvmField val CONTEXTUAL_KEYWORD_WRAPPER = CSharpElementType("CONTEXTUAL_KEYWORD_WRAPPER")
    @JvmField val ELEMENT_DECLARATOR = CSharpElementType("ELEMENT_DECLARATOR")
    @JvmField val ATTRIBUTE_DECLARATION = CSharpElementType("ATTRIBUTE_DECLARATION")
    @JvmField val PARAMETER_DECLARATION = CSharpElementType("PARAMETER_DECLARATION")
    @JvmField val INPLACE_RECORD_FIELD_DECLARATION = CSharpElementType("INPLACE_RECORD_FIELD_DECLARATION")
    @JvmField val CASE_STATEMENTS_LIST = CSharpElementType("CASE_STATEMENTS_LIST")
    @JvmField val LAMBDA_EXPRESSION = CSharpElementType("LAMBDA_EXPRESSION")
    @JvmField val NEW_EXPRESSION = CSharpElementType("NEW_EXPRESSION")
    /**
     * The switch expression, unlike the statement, is not a keyword operator statement; its arms
     * are SWITCH_EXPRESSION_ARM.
     */
    @JvmField val SWITCH_EXPRESSION = CSharpElementType("SWITCH_EXPRESSION")
    @JvmField val SWITCH_EXPRESSION_ARM = CSharpElementType("SWITCH_EXPRESSION_ARM")
    @JvmField val STRING_EXPRESSION = CSharpElementType("STRING_EXPRESSION")
    @JvmField val STRING_LITERAL_EXPRESSION = CSharpElementType("STRING_LITERAL_EXPRESSION")
    /**
     * Interpolated strings are split into parts, each of type
     * INTERPOLATED_STRING_LITERAL_EXPRESSION_PART.
     */
    @JvmField val INTERPOLATED_STRING_LITERAL_EXPRESSION = CSharpElementType("INTERPOLATED_STRING_LITERAL_EXPRESSION")
    @JvmField val INTERPOLATED_STRING_LITERAL_EXPRESSION_PART = CSharpElementType("INTERPOLATED_STRING_LITERAL_EXPRESSION_PART")

    // An empty node where the text ended inside a node
    @JvmField val UNEXPECTED_END_OF_NODE = CSharpElementType("UNEXPECTED_END_OF_NODE")
}
