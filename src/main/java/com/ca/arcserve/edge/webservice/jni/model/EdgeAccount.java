package com.ca.arcserve.edge.webservice.jni.model;

/**
 * The service account that getEdgeAccount fills; both fields start null until they are set.
 */
public class EdgeAccount {
	
	private String userName = null;
	
	/**
	 * The test expects getEdgeAccount to set exactly the password saved, non-ASCII characters
	 * included.
	 */
	private String password = null;
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(
		String userName)
	{
		this.userName = userName;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(
		String password)
	{
		this.password = password;
	}
	
}
