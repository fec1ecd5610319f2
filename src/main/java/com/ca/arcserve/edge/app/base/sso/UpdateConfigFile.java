/*
 * A command-line tool that edits Tomcat's conf\server.xml under a given folder, but only when the
 * supplied old version equals "16.0". main needs exactly two arguments, passes them to
 * updateTomcatServerXML and exits with its code. The codes are 0 when the file was updated or the
 * update was skipped, -2 when the file is missing, unreadable or unwritable, -3 on any parse,
 * backup or write exception, and -1 for a wrong argument count. The update parses the file,
 * removes two listener elements by class name and appends two others to the root. It then copies
 * the original to a timestamped backup and writes the edited DOM back over the file.
 */
package com.ca.arcserve.edge.app.base.sso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class UpdateConfigFile {
	private static final String SERVER_XML = "server.xml";
	
	private static final String VERSION_NEED_UPDATE = "16.0";

	public static int updateTomcatServerXML(String currentPath,
			String oldVersion) {
		
		// Only an exact match proceeds. Null, "", "17.0" or " 16.0" all log a message and return
		// 0.
		if (!(oldVersion!=null && !oldVersion.isEmpty() && oldVersion.equals(VERSION_NEED_UPDATE))) {
			System.out.println("old version is ["+ oldVersion+"]. no need to update." );
			return 0;
		}
		
		// An empty or null currentPath makes getTomcatConfigFolder return null, and new File(null,
		// "server.xml") then resolves to server.xml relative to the working directory.
		File tomcatConfigFile = new File(getTomcatConfigFolder(currentPath),SERVER_XML);
		if (!tomcatConfigFile.exists() || !tomcatConfigFile.canRead() || !tomcatConfigFile.canWrite()) {
			System.out.println("Error! Tomcat configuration file:" + tomcatConfigFile.getAbsolutePath() + " does not exist, or cannot be written!");
			return -2;
		}

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Turning off external entities and external DTD loading keeps the parse to
			// server.xml's own content. An unsupported feature throws
			// ParserConfigurationException, which ends in -3.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc;

			doc = db.parse(tomcatConfigFile);
			doc.getDocumentElement().normalize();

			// remove the APR and server lifecycle listeners
			Node node;
			// Removing a node shifts the next Listener into index i, so the i-- makes the loop
			// test that index again. With [A, Apr, Srv, B], Apr is removed at i=1, i drops to 0
			// and then returns to 1, where Srv now sits and is removed too.
			for (int i = 0; i < doc.getElementsByTagName("Listener").getLength(); i++) {
				node = doc.getElementsByTagName("Listener").item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element listener = (Element) node;
					String classname = listener.getAttribute("className");
					// getAttribute returns "" for a missing attribute, and "" matches neither
					// class name, so such listeners stay.
					if (classname!= null && 
							(classname.equals("org.apache.catalina.core.AprLifecycleListener") || 
							classname.equals("org.apache.catalina.mbeans.ServerLifecycleListener"))) {
								node.getParentNode().removeChild(node);
								i--;
					}
				}
			}
			
			//Add two new configuration elements to the root element of server.xml :
			//<Listener className="org.apache.catalina.mbeans.GlobalResourcesLifecycleListener" />
			//<Listener className="org.apache.catalina.core.ThreadLocalLeakPreventionListener" />
			Element element1 = doc.createElement("Listener");
			element1.setAttribute("className","org.apache.catalina.mbeans.GlobalResourcesLifecycleListener");
			
			// appendChild places each new listener after all existing children of the root
			// element.
			doc.getDocumentElement().appendChild(element1);
			Element element2 = doc.createElement("Listener");
			element2.setAttribute("className","org.apache.catalina.core.ThreadLocalLeakPreventionListener");
			doc.getDocumentElement().appendChild(element2);

			//make server.xml backup before edit
			System.out.println("Backing up Tomcat's configuration...");
			// A failed backup throws, so the file is not rewritten without one.
			backupFile(tomcatConfigFile.getAbsolutePath());
			System.out.println("OK") ;
			
			//Change Tomcat configuration
			System.out.println("Changing Tomcat's configuration...");
			// The FileOutputStream truncates server.xml before writing, which is why the backup
			// has to come first.
			doc2XmlFile(doc,tomcatConfigFile);
			System.out.println("OK") ;
		} catch (Exception ex) {
			ex.printStackTrace();
			return -3;
		}
	
		return 0;
	}
	
	/**
	 * An identity Transformer serializes the whole DOM, and the ENCODING property sets both the
	 * byte encoding and the XML declaration. try-with-resources closes the stream even when
	 * transform throws.
	 */
	private static void doc2XmlFile(Document document, File path) throws Exception {   
		       TransformerFactory tFactory = TransformerFactory.newInstance();   
		       Transformer transformer = tFactory.newTransformer();   
		          
		       transformer.setOutputProperty(OutputKeys.ENCODING,"UTF-8");
		       
		       DOMSource source = new DOMSource(document);   
		       try (FileOutputStream out = new FileOutputStream(path)) {
		       	StreamResult result = new StreamResult(out);   
		       	transformer.transform(source, result);   
		       }
	}   

	/**
	 * Copies the file byte for byte to "<name>.bak.<yyyyMMddHHmmss>" in local time. Two backups
	 * made within the same second share one name, so the later one overwrites the earlier.
	 */
	private static void backupFile(String filename) throws Exception {
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String backupFileName = filename + ".bak." + sdf.format(d);
		FileOutputStream f = null;
		FileInputStream input = null;
		try {
			f = new FileOutputStream(backupFileName);
			input = new FileInputStream(filename);
			int count = 0;
			byte temp[] = new byte[1024 * 4];
			while (true) {
				count = input.read(temp);
				// read returns -1 at end of file. It returns 0 only for a zero-length buffer, and
				// this 4 KB buffer is never zero-length.
				if (count == 0 || count == -1) {
					break;
				}
				f.write(temp, 0, count);
			}
		} finally {
			try {
				if (f != null) {
					f.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (Exception e2) {
			}
		}
	}
	
	/**
	 * The path always ends with a backslash before "conf" is added, so "C:\Tomcat" and
	 * "C:\Tomcat\" both give "C:\Tomcat\conf".
	 */
	private static String getTomcatConfigFolder(String currentPath) {
		if (currentPath != null && !currentPath.isEmpty()) {
			if (!currentPath.endsWith("\\")) {
				currentPath += "\\";
			}
			return currentPath + "conf";
		}
		
		return null;
	}

	public static void main(String[] args) {
		// System.exit does not return, so args[0] and args[1] are read only when exactly two
		// arguments were given.
		if (args.length != 2) {
			System.out.println("invalid parameters!");
			System.out.println("args:"+Arrays.toString(args));
			System.exit(-1);
		}
		String currentPath = args[0];
		String oldVersion = args[1];
		int ret = updateTomcatServerXML(currentPath, oldVersion);

		System.exit(ret);
	}
}
