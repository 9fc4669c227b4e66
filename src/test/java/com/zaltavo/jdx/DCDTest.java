/*
 * Checks that DCD refuses bad licence input with its exact error text: a file whose key line is
 * malformed, a path that does not exist, and a null file name.
 */
package com.zaltavo.jdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class DCDTest {
	// DCD.init runs once a JVM, so this class holds the only call to it among the tests
	@Test
	public void malformedLicenceFileIsRefusedPastItsNoise() throws Exception {
		File licence = File.createTempFile("jxlicense", "");
		// The REM, comment and blank lines come before the key, so an error naming NOT-A-KEY shows
		// they were passed over.
		Files.write(licence.toPath(), "REM licence\n// key below\n\nNOT-A-KEY\n".getBytes(StandardCharsets.UTF_8));
		try {
			new DCD(licence.getPath(), 1).init(null, "pk.example");
			fail("a malformed key was accepted");
		} catch (Exception e) {
			assertEquals("Invalid License Key (NOT-A-KEY)  Error code 1", e.getMessage());
		}
	}

	@Test
	public void missingLicenceFileIsRefused() throws Exception {
		try {
			// The parent directory does not exist, so the file cannot be read.
			DCD.loadLicenseKeyFromLicenseFile(new File("no-such-dir", "jxlicense").getPath());
			fail("a missing licence file was read");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("JDX license file  Error"));
		}
		try {
			// The constructor refuses the null name before init is ever reached.
			new DCD(null, 1);
			fail("a null licence file name was accepted");
		} catch (Exception e) {
			assertEquals("License file name is null or invalid", e.getMessage());
		}
	}
}
