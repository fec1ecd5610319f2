/*
 * Exercises BaseWSJNI's static calls and pins their return codes. The areas covered are account
 * storage and string encryption, local and domain account lookups, node discovery, licence calls,
 * and patch and deployment checks. It also covers host queries, mail slots, HTTP downloads from a
 * local server and rename calls. Many calls return 0 on success and -1 or a DeployD2DConstants
 * value on bad input, and they fill an out-parameter the caller passes in. hostQueries reads
 * /proc/sys/kernel/hostname, so it needs a Linux host.
 */
package com.ca.arcserve.edge.app.base.jni;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ca.arcserve.edge.webservice.jni.model.ComputerNameType;
import com.ca.arcserve.edge.webservice.jni.model.DeployD2DConstants;
import com.ca.arcserve.edge.webservice.jni.model.DomainUser;
import com.ca.arcserve.edge.webservice.jni.model.EdgeAccount;
import com.ca.arcserve.edge.webservice.jni.model.HttpDownloadResult;
import com.ca.arcserve.edge.webservice.jni.model.JD2DPatchInfo;
import com.ca.arcserve.edge.webservice.jni.model.JLicenseStatusInformation;
import com.ca.arcserve.edge.webservice.jni.model.JNode;
import com.ca.arcserve.edge.webservice.jni.model.LicenseAPIReturnType;
import com.ca.arcserve.edge.webservice.jni.model.LicenseComponentType;
import com.ca.arcserve.edge.webservice.jni.model.ScanNodeInfo;
import com.sun.net.httpserver.HttpServer;

public class BaseWSJNITest {
	
	/**
	 * JUnit creates a fresh temporary directory for each test and deletes it afterwards; patch and
	 * download files are written there.
	 */
	@TempDir
	Path dir;
	
	@Test
	public void serviceAccountAndEncryptedStringComeBack() {
		// An empty user name yields -1; the next save uses a non-ASCII password to check it comes
		// back unchanged from getEdgeAccount.
		assertEquals(-1, BaseWSJNI.saveEdgeAccount("", "ignored"));
		assertEquals(0, BaseWSJNI.saveEdgeAccount("svc", "pässword"));
		EdgeAccount account = new EdgeAccount();
		assertEquals(0, BaseWSJNI.getEdgeAccount(account));
		assertEquals("svc", account.getUserName());
		assertEquals("pässword", account.getPassword());
		
		// Encryption must change the text and decrypt back exactly, while decrypting text that is
		// not hex yields null instead of throwing.
		String secret = BaseWSJNI.AFEncryptString("pässword");
		assertNotEquals("pässword", secret);
		assertEquals("pässword", BaseWSJNI.AFDecryptString(secret));
		assertNull(BaseWSJNI.AFDecryptString("not hex"));
	}
	
	@Test
	public void accountChecksAndLocalUsers() {
		// verifyLocalAccount gives 0 for root and -1 for an empty name; getLocalUserNames appends
		// into the caller's list, which must then contain root.
		assertEquals(0, BaseWSJNI.verifyLocalAccount("root", "secret"));
		assertEquals(-1, BaseWSJNI.verifyLocalAccount("", "secret"));
		List<String> names = new ArrayList<>();
		assertEquals(0, BaseWSJNI.getLocalUserNames("localhost", names));
		assertTrue(names.contains("root"));
		assertTrue(BaseWSJNI.isUserExists("root"));
	}
	
	@Test
	public void nodeDiscovery() {
		ScanNodeInfo info = new ScanNodeInfo();
		// The test expects info to carry this JVM's os.name and os.version for node1.
		assertEquals(0, BaseWSJNI.scanRemoteNode("scan", "node1", "NODE1", "u", "p", "node1", info));
		assertEquals(System.getProperty("os.name"), info.getOsName());
		assertEquals(System.getProperty("os.version"), info.getOsVersion());
		
		ArrayList<JNode> nodes = new ArrayList<>();
		// browseNodes must put node1 first in nodes, and getDcList must return exactly the one
		// controller passed in.
		assertEquals(0, BaseWSJNI.browseNodes("scan", "u", "dom", "p", "node1", false, true, nodes));
		assertEquals("node1", nodes.get(0).getName());
		ArrayList<String> dcs = new ArrayList<>();
		assertEquals(0, BaseWSJNI.getDcList("dc1", dcs));
		assertEquals(List.of("dc1"), dcs);
		
		List<DomainUser> users = new ArrayList<>(), all = new ArrayList<>();
		// The five-argument form must leave root out, while the seven-argument form with true must
		// include it; each user is assumed to have a non-null name.
		assertEquals(0, BaseWSJNI.getAllDomainUsers("dom", "dc1", "u", "p", users));
		assertEquals(0, BaseWSJNI.getAllDomainUsers("dom", "dc1", "u", "p", null, all, true));
		assertTrue(users.stream().noneMatch(u -> u.getUserName().equals("root")));
		assertTrue(all.stream().anyMatch(u -> u.getUserName().equals("root")));
	}
	
	@Test
	public void licenceCallsAreRefused() {
		// Every licence call is expected to refuse: no licence for check and status, bad key for
		// the lookup with components left empty, and parseValue(42) yields null.
		LicenseComponentType type = LicenseComponentType.COMPONENT_ARCSERVE_D2D_WINDOWS_BASE;
		assertEquals(LicenseAPIReturnType.ASE_NO_LICENSE, BaseWSJNI.checkLicense(type, 1));
		assertEquals(LicenseAPIReturnType.ASE_NO_LICENSE,
				BaseWSJNI.getComponentStatusList(type, new JLicenseStatusInformation()));
		List<Integer> components = new ArrayList<>();
		assertEquals(LicenseAPIReturnType.ASE_BAD_KEY, BaseWSJNI.lookComponentsOfLicenseKey("KEY", components));
		assertTrue(components.isEmpty());
		assertNull(LicenseAPIReturnType.parseValue(42));
	}
	
	@Test
	public void patchInfoAndDeploymentState() throws Exception {
		JD2DPatchInfo info = new JD2DPatchInfo();
		// A missing file gives InvalidPath; for an existing 1234-byte file, info gets its path as
		// download location and its size as the string "1234".
		assertEquals(DeployD2DConstants.InvalidPath, BaseWSJNI.getD2DPatchInfo(dir.resolve("missing").toString(), info));
		Path patch = Files.write(dir.resolve("patch.exe"), new byte[1234]);
		assertEquals(0, BaseWSJNI.getD2DPatchInfo(patch.toString(), info));
		assertEquals(patch.toString(), info.getPatchDownloadLocation());
		assertEquals("1234", info.getSize());
		
		// Nothing is deploying, an empty path is InvalidPath, and an existing file reports
		// DeployProcessIsNotRunning; initFusion2Image accepts a directory but not a regular file.
		assertEquals(DeployD2DConstants.NotDeploying, BaseWSJNI.isDeployingD2D());
		assertEquals(DeployD2DConstants.InvalidPath, BaseWSJNI.isD2DDeployProcessRunning(""));
		assertEquals(DeployD2DConstants.DeployProcessIsNotRunning, BaseWSJNI.isD2DDeployProcessRunning(patch.toString()));
		assertTrue(BaseWSJNI.initFusion2Image(dir.toString()));
		assertFalse(BaseWSJNI.initFusion2Image(patch.toString()));
	}
	
	@Test
	public void hostQueries() throws Exception {
		StringBuffer name = new StringBuffer();
		// The buffer must match the kernel hostname file trimmed of its newline; the type value 8
		// must return false.
		assertTrue(BaseWSJNI.getComputerName(ComputerNameType.DnsHostname.getValue(), name));
		assertEquals(Files.readString(Path.of("/proc/sys/kernel/hostname")).trim(), name.toString());
		assertFalse(BaseWSJNI.getComputerName(8, new StringBuffer()));
		
		// With key 0 and the name PATH, the returned bytes must convert back into the PATH
		// environment variable.
		byte[] value = BaseWSJNI.WindowsRegQueryValueEx(0, "PATH".getBytes());
		assertEquals(System.getenv("PATH"), BaseWSJNI.JByteArrayToJString(value));
	}
	
	@Test
	public void mailSlotWithoutNameThrows() throws Exception {
		// A named slot returns 0; an empty name throws EdgeJNIException with the call name as
		// message and -1 as ret.
		assertEquals(0, BaseWSJNI.createMailSlot("slot"));
		EdgeJNIException e = assertThrows(EdgeJNIException.class, () -> BaseWSJNI.createMailSlot(""));
		assertEquals("createMailSlot", e.getMessage());
		assertEquals(-1, e.getRet());
	}
	
	@Test
	public void downloadsFetchFilesAndReportProgress() throws Exception {
		// Port 0 lets the system choose a free port; the 100000 zero bytes are compared byte for
		// byte with each downloaded file.
		byte[] body = new byte[100000];
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/patch.bin", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			int port = server.getAddress().getPort();
			Path first = dir.resolve("first.bin"), second = dir.resolve("second.bin");
			// Lambdas cannot assign locals, so this array records the last byte count each
			// progress callback saw.
			long[] now = new long[2];
			// Success returns 0 and the callback's byte count must reach 100000; a path the server
			// lacks must return non-zero, with null accepted as callback.
			assertEquals(0, BaseWSJNI.urlDownloadToFile("http://127.0.0.1:" + port + "/patch.bin", first.toString(),
					(total, bytes, speed, text) -> now[0] = bytes));
			assertEquals(body.length, now[0]);
			assertArrayEquals(body, Files.readAllBytes(first));
			assertNotEquals(0, BaseWSJNI.urlDownloadToFile("http://127.0.0.1:" + port + "/missing", first.toString(), null));
			
			HttpDownloadResult result = new HttpDownloadResult();
			// The callback must return an int, hence the cast; success returns true and records
			// status 200.
			assertTrue(BaseWSJNI.httpDownload("127.0.0.1", port, false, "/patch.bin", second.toString(),
					bytes -> (int) (now[1] = bytes), result));
			assertEquals(200, result.getStatusCode());
			assertEquals(body.length, now[1]);
			assertArrayEquals(body, Files.readAllBytes(second));
			HttpDownloadResult missing = new HttpDownloadResult();
			// A missing path returns false and stores 404 with a non-null error message.
			assertFalse(BaseWSJNI.httpDownload("127.0.0.1", port, false, "/missing", second.toString(), null, missing));
			assertEquals(404, missing.getStatusCode());
			assertNotNull(missing.getErrorMessage());
		} finally {
			// Stopping with delay 0 closes the server at once, even when an assertion fails.
			server.stop(0);
		}
	}
	
	@Test
	public void renameCalls() {
		// Both rename calls return 0 with a host and -1 when the host is empty or null.
		assertEquals(0, BaseWSJNI.updateASBUDomainName("host", "uuid", "old", "new", "folder"));
		assertEquals(-1, BaseWSJNI.updateASBUDomainName("", "uuid", "old", "new", "folder"));
		assertEquals(0, BaseWSJNI.updateASBUPrimaryServerName("host", "old", "new", "uuid"));
		assertEquals(-1, BaseWSJNI.updateASBUPrimaryServerName(null, "old", "new", "uuid"));
	}
}
