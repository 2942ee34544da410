// Stand-in for the IDE platform's JSON PSI: a literal value (string, number, boolean, null).
package com.intellij.json.psi

interface JsonLiteral : JsonValue
