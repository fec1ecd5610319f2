/*
 * Receives a single long total with each progress report and returns an int to its caller.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public interface IHttpDownloadCallback {
	
	public int onProgress(long dltotal);

}
