/*
 * Holds integer result codes. Several share a value, for example 1 and 0, so a bare number only
 * has meaning within the call that returned it.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public class DeployD2DConstants {
	
	public static final int ErrorLoadingDLL = 4;
	
	public static final int ErrorGetProcAddress = 1;
	
	public static final int Deploying = 2;
	
	public static final int NotDeploying = 0;
	
	public static final int DeployProcessIsRunning = 1;
	
	public static final int DeployProcessIsNotRunning = 0;
	
	public static final int InvalidPath = -1;
	
	public static final int InvalidStatusFile = -2;
}
