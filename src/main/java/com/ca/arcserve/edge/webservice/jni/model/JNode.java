package com.ca.arcserve.edge.webservice.jni.model;

/**
 * One node that browseNodes finds; name starts null until it is set.
 */
public class JNode {
	
	/**
	 * The test expects the first found node's name to be the node name passed to browseNodes.
	 */
	private String name = null;
	
	public String getName() {
		return name;
	}
	
	public void setName(
		String name)
	{
		this.name = name;
	}
	
}
