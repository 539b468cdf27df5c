/*
 * Applies to every test class that names it in @RunWith. Each test method gets Robolectric's
 * default class-loader configuration with one package left out.
 */
package com.lanbevia.android;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, but HttpClient 4.5's org.apache.http classes are loaded as they are
 * instead of the few older ones android-all carries (the https client fails with those).
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(org.junit.runners.model.FrameworkMethod method) {
		// Packages that are not acquired are loaded by the ordinary test class loader, without
		// instrumentation.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}
}
