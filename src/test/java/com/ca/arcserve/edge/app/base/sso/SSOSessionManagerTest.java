/*
 * Checks SSOSessionManager's static per-id session store. A lookup must return the first session
 * still valid and skip invalid ones. Logout must invalidate every session under an id and forget
 * the id. Concurrent adds under one id must all be reached by logout. Each test uses its own ids
 * because the calls share static state.
 */
package com.ca.arcserve.edge.app.base.sso;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

public class SSOSessionManagerTest {
	
	/** Plays a servlet container's session: calls on it throw once it is invalidated. */
	public static class Session {
		/**
		 * volatile, so a write to valid on one thread is seen by reads on another.
		 */
		volatile boolean valid = true;
		
		/**
		 * Probing first makes a second invalidate throw IllegalStateException; the logout test
		 * adds such a session and still expects removeSSOSession to succeed.
		 */
		public void invalidate() {
			getLastAccessedTime();
			valid = false;
		}
		
		public long getLastAccessedTime() {
			if (!valid) {
				throw new IllegalStateException("invalidated");
			}
			return 0;
		}
	}
	
	@Test
	public void firstLiveSessionComesBackAndInvalidOnesArePruned() {
		Session first = new Session(), second = new Session();
		SSOSessionManager.addSSOSession("get", first);
		SSOSessionManager.addSSOSession("get", second);
		// first is added twice, yet the lookup yields first, then second once first is invalid,
		// then null once both are.
		SSOSessionManager.addSSOSession("get", first);
		assertSame(first, SSOSessionManager.getSSOSession("get"));
		first.invalidate();
		assertSame(second, SSOSessionManager.getSSOSession("get"));
		second.invalidate();
		assertNull(SSOSessionManager.getSSOSession("get"));
		assertNull(SSOSessionManager.getSSOSession("unknown"));
	}
	
	@Test
	public void logoutInvalidatesEverySessionOfTheIdAndForgetsIt() {
		// dead is invalidated before it is added; logout must still invalidate live and leave the
		// id kept untouched.
		Session live = new Session(), dead = new Session(), other = new Session();
		dead.invalidate();
		SSOSessionManager.addSSOSession("logout", dead);
		SSOSessionManager.addSSOSession("logout", live);
		SSOSessionManager.addSSOSession("kept", other);
		SSOSessionManager.removeSSOSession("logout");
		assertFalse(live.valid);
		assertNull(SSOSessionManager.getSSOSession("logout"));
		assertSame(other, SSOSessionManager.getSSOSession("kept"));
		
		// A stored object that is not a session makes logout throw a RuntimeException.
		SSOSessionManager.addSSOSession("not-a-session", "plain string");
		assertThrows(RuntimeException.class, () -> SSOSessionManager.removeSSOSession("not-a-session"));
	}
	
	@Test
	public void concurrentAddsThenLogoutInvalidateEverySession() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(8);
		// The latch holds all eight workers until countDown so that their 4000 adds under shared
		// overlap.
		CountDownLatch start = new CountDownLatch(1);
		List<Session> sessions = new ArrayList<>();
		List<Future<?>> adds = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			List<Session> own = new ArrayList<>();
			for (int i = 0; i < 500; i++) {
				own.add(new Session());
			}
			sessions.addAll(own);
			adds.add(pool.submit(() -> {
				start.await();
				own.forEach(s -> SSOSessionManager.addSSOSession("shared", s));
				return null;
			}));
		}
		start.countDown();
		// get waits for each worker and rethrows its failure, so logout runs only after every add
		// has finished.
		for (Future<?> add : adds) {
			add.get();
		}
		pool.shutdown();
		SSOSessionManager.removeSSOSession("shared");
		// All 4000 sessions must be invalid, so no add may be lost to a race.
		assertTrue(sessions.stream().noneMatch(s -> s.valid));
	}
}
