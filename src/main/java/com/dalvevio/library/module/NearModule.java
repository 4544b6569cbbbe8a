/*
 * Declares no members; ModuleMaster.getNearModule returns the installed instance unchanged.
 */
package com.dalvevio.library.module;

public abstract class NearModule {
}
