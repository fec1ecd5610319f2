package com.ca.arcserve.edge.webservice.jni.model;

/**
 * Passed to getComponentStatusList; it holds nothing of its own.
 */
public class JLicenseStatusInformation {
	
}
