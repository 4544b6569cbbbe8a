/*
 * Registers NearModule with no overrides, so all behaviour comes from the base class.
 */
package com.dalvevio.liveguo.module;

import com.dalvevio.library.module.NearModule;

public class NearModuleImp extends NearModule {
}
