package com.ca.arcserve.edge.app.base.sso;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps an SSO id to every container session that holds it, so a single logout can invalidate them
 * all. Sessions are reached only by reflection, which keeps this class free of a servlet API
 * dependency.
 */
public class SSOSessionManager {
	
	private static Map<String, LinkedList<Object>> SSOSessionCache = new ConcurrentHashMap<>();
	
	public static synchronized Object getSSOSession(String ssoId) {
		// Sessions that are already invalid get pruned before the first one is returned, so a
		// caller never receives a dead session.
		LinkedList<Object> sessions = SSOSessionCache.get(ssoId);
		cleanupInvalidSession(sessions);
		if (sessions == null || sessions.size() == 0){
			return null;
		} else {
			return sessions.getFirst();
		}
	}
	
	public static synchronized void addSSOSession(String ssoId, Object session) {
		// The public methods are synchronized, so this get-then-put and the unsynchronized
		// LinkedList are never used by two threads at once.
		LinkedList<Object> sessions = SSOSessionCache.get(ssoId);
		if (sessions == null) {
			sessions = new LinkedList<>();
		}
		// A session that is already listed is not added again, which keeps each session in the
		// list once.
		if (!sessions.contains(session)) {
			sessions.add(session);
		}
		SSOSessionCache.put(ssoId, sessions);
	}
	
	public static synchronized void removeSSOSession(String ssoId) {
		LinkedList<Object> sessions = SSOSessionCache.get(ssoId);
		if (sessions != null) {
			// the cache entry is removed only after all sessions have been invalidated
			for (Object session: sessions) {
				try {
					invokeMethod(session, "invalidate");
				} catch (Exception e) {
					if (e instanceof InvocationTargetException && e.getCause() instanceof IllegalStateException) {
						// swallow it because the session may have been removed or invalidated.
					} else {
						throw new RuntimeException(e);
					}
				}
			}
			SSOSessionCache.remove(ssoId);
		}
	}

	/**
	 * Passing null as the varargs array means no arguments, so this only works for public
	 * no-argument methods.
	 */
	private static void invokeMethod(Object owner, String methodName) throws Exception {  
        Method method = owner.getClass().getMethod(methodName);
        method.invoke(owner, null);
	}
    
	// the session life cycle is managed by the servlet container; a call on an invalidated session throws IllegalStateException, so such sessions are dropped from the list.
	private static void cleanupInvalidSession(LinkedList<Object> sessions) {
		if (sessions == null) {
			return;
		}
		Iterator<Object> it = sessions.iterator();
		while (it.hasNext()) {
			Object session = it.next();
			try {
				// The return value does not matter; the call is made only to see whether the
				// session throws.
				invokeMethod(session, "getLastAccessedTime");
			} catch (Exception e) {
				if (e instanceof InvocationTargetException && e.getCause() instanceof IllegalStateException) {
					// swallow it
					it.remove();
				} else {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
