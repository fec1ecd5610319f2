/*
 * Pairs a host name with a licensed flag, and a new instance starts with a null host name and
 * false.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public class JLicensedMachine {
	
	private String hostname = null;
	
	private boolean licensed = false;
	
	public String getHostname() {
		return hostname;
	}
	
	public void setHostname(
		String hostname)
	{
		this.hostname = hostname;
	}
	
	public boolean getLicensed() {
		return licensed;
	}
	
	public void setLicensed(
		boolean licensed)
	{
		this.licensed = licensed;
	}
	
}
