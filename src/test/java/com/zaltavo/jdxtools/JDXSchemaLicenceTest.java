/*
 * Runs the schema tool's main class in a child JVM with the test's class path, passing -create and
 * a one-line mapping file in a fresh temporary directory. The test expects exit status 0 and the
 * expiry message, with no complaint about an incomplete command.
 */
package com.zaltavo.jdxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class JDXSchemaLicenceTest {
	// The tool's start with a mapping file ends at the expiry check, before it reads the file
	@Test
	public void schemaToolIsRefusedByTheExpiryCheck() throws Exception {
		File dir = Files.createTempDirectory("jdxschema").toFile();
		File orm = new File(dir, "app.jdx");
		Files.write(orm.toPath(), "JDX_DATABASE JDX:jdbc:sqldroid:app.db;JDX_DBTYPE=SQLITE\n".getBytes(StandardCharsets.UTF_8));

		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "com.zaltavo.jdxtools.JDXSchema", "-create", orm.getPath())
				.directory(dir).redirectErrorStream(true).start();
		// Reading all output before waitFor keeps the child from blocking on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);

		assertEquals(output, 0, process.waitFor());
		assertTrue(output, output.contains("Your license for JDX has expired"));
		assertFalse(output, output.contains("Incomplete JDXSchema command"));
		// Only app.jdx remains, so the tool wrote no database or other file in its working
		// directory.
		assertEquals(1, dir.list().length);
	}
}
