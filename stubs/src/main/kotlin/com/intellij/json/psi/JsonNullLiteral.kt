// Stand-in for the IDE platform's JSON PSI: null.
package com.intellij.json.psi

interface JsonNullLiteral : JsonLiteral
