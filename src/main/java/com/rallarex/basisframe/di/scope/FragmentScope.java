/*
 * Defines a javax.inject scope annotation for marking scoped components and bindings.
 */
package com.rallarex.basisframe.di.scope;

import javax.inject.Scope;

@Scope
public @interface FragmentScope {
}
