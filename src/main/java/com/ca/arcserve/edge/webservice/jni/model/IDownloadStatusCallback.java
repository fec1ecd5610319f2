/*
 * Receives download progress as a total, a current amount, a speed and display text.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public interface IDownloadStatusCallback {
	
	public void onProgress(long lTotal, long lNow, long lSpeed, String strDisplay);

}
