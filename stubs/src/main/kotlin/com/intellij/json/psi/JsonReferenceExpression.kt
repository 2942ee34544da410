// Stand-in for the IDE platform's JSON PSI: a bare word where a value or a property name is expected.
package com.intellij.json.psi

interface JsonReferenceExpression : JsonValue
