/*
 * Walks through the library's calls in order, printing each result. It registers two sessions of
 * its own Session class under one SSO id, invalidates one, looks the id up, then logs out. It then
 * saves and reads back the service account, asks for the DNS host name and checks a licence.
 */
import com.ca.arcserve.edge.app.base.jni.BaseWSJNI;
import com.ca.arcserve.edge.app.base.sso.SSOSessionManager;
import com.ca.arcserve.edge.webservice.jni.model.ComputerNameType;
import com.ca.arcserve.edge.webservice.jni.model.EdgeAccount;
import com.ca.arcserve.edge.webservice.jni.model.LicenseComponentType;

/** What a caller of this library does: SSO sessions, the service account, host and licence queries. */
public class LibraryExample {
	
	/** Plays the servlet container's session. */
	public static class Session {
		private final String name;
		/**
		 * Starts true and turns false only in invalidate; once false, getLastAccessedTime throws.
		 */
		private boolean valid = true;
		
		Session(String name) {
			this.name = name;
		}
		
		/**
		 * Probing getLastAccessedTime first makes invalidating an already invalid session throw
		 * IllegalStateException.
		 */
		public void invalidate() {
			getLastAccessedTime();
			valid = false;
		}
		
		public long getLastAccessedTime() {
			if (!valid) {
				throw new IllegalStateException(name + " is invalidated");
			}
			// Returns 0 for a live session; in this file the value is never used.
			return 0;
		}
	}
	
	public static void main(String[] args) {
		Session first = new Session("first"), second = new Session("second");
		SSOSessionManager.addSSOSession("sso-1", first);
		SSOSessionManager.addSSOSession("sso-1", second);
		first.invalidate();
		// The cast assumes the object stored under sso-1 is a Session; private name is reachable
		// because Session is nested in this class.
		System.out.println("live session: " + ((Session) SSOSessionManager.getSSOSession("sso-1")).name);
		SSOSessionManager.removeSSOSession("sso-1");
		// Reads the valid field directly, because calling getLastAccessedTime on an invalidated
		// session would throw.
		System.out.println("after logout: " + SSOSessionManager.getSSOSession("sso-1") + ", second valid: " + second.valid);
		
		System.out.println("save account: " + BaseWSJNI.saveEdgeAccount("backup-svc", "s3cret"));
		EdgeAccount account = new EdgeAccount();
		// Concatenation evaluates left to right, so getEdgeAccount fills account before
		// getUserName reads it.
		System.out.println("read account: " + BaseWSJNI.getEdgeAccount(account) + " " + account.getUserName());
		
		StringBuffer name = new StringBuffer();
		// getValue passes the enum's int code; the boolean result is ignored and the name arrives
		// in the buffer.
		BaseWSJNI.getComputerName(ComputerNameType.DnsHostname.getValue(), name);
		System.out.println("computer name: " + name);
		
		System.out.println("licence check: "
				+ BaseWSJNI.checkLicense(LicenseComponentType.COMPONENT_ARCSERVE_D2D_WINDOWS_BASE, 1));
	}
}
