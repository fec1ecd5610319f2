package com.ca.arcserve.edge.webservice.jni.model;

/**
 * One user that getAllDomainUsers lists; userName starts null until it is set.
 */
public class DomainUser {
	
	/**
	 * The tests call equals on this value, so a listed user left with null would throw there.
	 */
	private String userName = null;
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(
		String userName)
	{
		this.userName = userName;
	}
	
}
