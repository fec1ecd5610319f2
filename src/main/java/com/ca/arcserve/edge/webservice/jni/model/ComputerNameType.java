/*
 * Each constant carries a fixed integer from 0 to 7, and getValue returns the stored field rather
 * than the ordinal.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public enum ComputerNameType {
	
	NetBIOS(0),
	
	DnsHostname(1),
	
	DnsDomain(2),
	
	DnsFullyQualified(3),
	
	PhysicalNetBIOS(4),
	
	PhysicalDnsHostname(5),
	
	PhysicalDnsDomain(6),
	
	PhysicalDnsFullyQualified(7);
	
	int value;
	
	ComputerNameType(int value)
	{
		this.value = value;
	}
	
	public int getValue()
	{
		return this.value;
	}
	
}
