package com.ca.arcserve.edge.webservice.jni.model;

/**
 * The proxy that getIEProxySettings reads; either field stays null when none is set.
 */
public class HttpProxySettings {
	
	/**
	 * Starts null, so calling a method on it before a value is set throws NullPointerException.
	 */
	private String proxyServer = null;
	
	private String bypassList = null;
	
	public String getProxyServer() {
		return proxyServer;
	}
	
	public void setProxyServer(
		String proxyServer)
	{
		this.proxyServer = proxyServer;
	}
	
	public String getBypassList() {
		return bypassList;
	}
	
	public void setBypassList(
		String bypassList)
	{
		this.bypassList = bypassList;
	}
	
}
