/*
 * Carries a license key together with a list of integer types and an upgrade flag. The defaults
 * are an empty list, false and an empty string.
 */
package com.ca.arcserve.edge.webservice.jni.model;

import java.util.ArrayList;
import java.util.List;

public class JLicenseKeyInfo {
	
	List<Integer> types = new ArrayList<Integer>();
	
	boolean upgradeFlag = false;
	
	String key = "";
	
	public List<Integer> getTypes() {
		return types;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to that list show through getTypes.
	 */
	public void setTypes(
		List<Integer> types)
	{
		this.types = types;
	}
	
	public boolean isUpgradeFlag() {
		return upgradeFlag;
	}
	
	public void setUpgradeFlag(
		boolean upgradeFlag)
	{
		this.upgradeFlag = upgradeFlag;
	}
	
	public String getKey() {
		return key;
	}
	
	public void setKey(
		String key)
	{
		this.key = key;
	}
}
