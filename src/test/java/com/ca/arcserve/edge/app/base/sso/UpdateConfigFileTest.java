/*
 * Checks updateTomcatServerXML against a small server.xml in a temporary folder. For version 16.0
 * the call must drop the Apr and Server lifecycle listeners, keep JasperListener, and add
 * GlobalResourcesLifecycleListener and ThreadLocalLeakPreventionListener. It must also leave one
 * backup holding the old text. Version 17.0 leaves the file unchanged, a missing file returns -2
 * and unparsable XML -3.
 */
package com.ca.arcserve.edge.app.base.sso;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class UpdateConfigFileTest {
	
	/**
	 * Holds three listeners and a Service on one line; the tests check which listener names
	 * survive.
	 */
	private static final String SERVER_XML = "<Server port=\"8005\">"
			+ "<Listener className=\"org.apache.catalina.core.AprLifecycleListener\"/>"
			+ "<Listener className=\"org.apache.catalina.mbeans.ServerLifecycleListener\"/>"
			+ "<Listener className=\"org.apache.catalina.core.JasperListener\"/>"
			+ "<Service name=\"Catalina\"/></Server>";
	
	@TempDir
	Path dir;
	
	/** The program joins the folder with a backslash, so on Linux conf is the folder "tomcat\conf". */
	private Path serverXml(String content) throws Exception {
		// createDirectory fails if the folder exists, so each test may call serverXml only once.
		Path conf = Files.createDirectory(dir.resolve("tomcat\\conf"));
		return Files.writeString(conf.resolve("server.xml"), content);
	}
	
	/**
	 * Only the tomcat folder is passed; the call builds the conf path itself, which must land on
	 * the folder serverXml made.
	 */
	private String tomcat() {
		return dir.resolve("tomcat").toString();
	}
	
	@Test
	public void upgradeFrom16RewritesListenersAndKeepsABackup() throws Exception {
		Path file = serverXml(SERVER_XML);
		assertEquals(0, UpdateConfigFile.updateTomcatServerXML(tomcat(), "16.0"));
		String xml = Files.readString(file);
		assertFalse(xml.contains("AprLifecycleListener"));
		assertFalse(xml.contains("ServerLifecycleListener"));
		assertTrue(xml.contains("JasperListener"));
		assertTrue(xml.contains("org.apache.catalina.mbeans.GlobalResourcesLifecycleListener"));
		assertTrue(xml.contains("org.apache.catalina.core.ThreadLocalLeakPreventionListener"));
		// The filter matches server.xml.bak followed by 14 digits; exactly one such file must
		// exist and hold the original text.
		File[] backups = file.getParent().toFile().listFiles((d, n) -> n.matches("server\\.xml\\.bak\\.\\d{14}"));
		assertEquals(1, backups.length);
		assertEquals(SERVER_XML, Files.readString(backups[0].toPath()));
	}
	
	@Test
	public void otherVersionLeavesTheFileUntouched() throws Exception {
		Path file = serverXml(SERVER_XML);
		assertEquals(0, UpdateConfigFile.updateTomcatServerXML(tomcat(), "17.0"));
		assertEquals(SERVER_XML, Files.readString(file));
	}
	
	@Test
	public void missingOrBrokenServerXmlIsReported() throws Exception {
		// Before serverXml runs no conf folder exists, giving -2; a root element left unclosed
		// then gives -3.
		assertEquals(-2, UpdateConfigFile.updateTomcatServerXML(tomcat(), "16.0"));
		serverXml("<Server>");
		assertEquals(-3, UpdateConfigFile.updateTomcatServerXML(tomcat(), "16.0"));
	}
}
