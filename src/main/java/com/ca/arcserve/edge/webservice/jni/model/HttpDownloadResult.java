package com.ca.arcserve.edge.webservice.jni.model;

/**
 * What httpDownload reports: statusCode starts 0 and errorMessage null until they are set.
 */
public class HttpDownloadResult {
	
	/**
	 * 0 means not yet set; the test expects 200 for a fetched file and 404 for a missing path.
	 */
	private int statusCode = 0;
	
	/**
	 * Expected to be non-null after a failed download such as a 404.
	 */
	private String errorMessage = null;
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(
		int statusCode)
	{
		this.statusCode = statusCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(
		String errorMessage)
	{
		this.errorMessage = errorMessage;
	}
	
}
