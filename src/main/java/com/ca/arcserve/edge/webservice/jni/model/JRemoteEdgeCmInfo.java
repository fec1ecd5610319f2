/*
 * Holds a port, a URL and an installed flag, set one at a time after the empty constructor. Fields
 * that were never set read as 0, null and false.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public class JRemoteEdgeCmInfo {
	
	private int edgePort;
	
	private String edgeUrl;
	
	private boolean isCmInstalled;
	
	public JRemoteEdgeCmInfo() {}
	
	public int getEdgePort() {
		return edgePort;
	}
	
	public void setEdgePort(
		int port)
	{
		this.edgePort = port;
	}
	
	public String getEdgeUrl() {
		return edgeUrl;
	}
	
	public void setEdgeUrl(
		String edgeUrl)
	{
		this.edgeUrl = edgeUrl;
	}
	
	/**
	 * The getter and setter drop the field's is prefix and are named isCmInstalled and
	 * setCmInstalled.
	 */
	public boolean isCmInstalled() {
		return isCmInstalled;
	}
	
	public void setCmInstalled(
		boolean isCmInstalled)
	{
		this.isCmInstalled = isCmInstalled;
	}
	
}
