/*
 * Holds one patch's descriptive and status data. It is filled through setters and read back
 * through getters, with no checks or conversion. Every field is a String, including the size,
 * reboot and status values, and each field stays null until its setter runs.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public class JD2DPatchInfo {
	
	/**
	 * The accessors follow this field's spelling with a lowercase v, so JavaBeans-style lookups
	 * see the property as majorversion.
	 */
	private String Majorversion;
	
	private String MinorVersion;
	
	private String ServicePack;
	
	private String PackageID;
	
	private String PublishedDate;
	
	private String Description;
	
	private String PatchDownloadLocation;
	
	private String PatchURL;
	
	/**
	 * Kept as text rather than a boolean, so each caller decides how to interpret the value.
	 */
	private String RebootRequired;
	
	private String PatchVersionNumber;
	
	/**
	 * Stored as text, not a number, so any arithmetic needs parsing first, and parsing fails while
	 * the field is still null.
	 */
	private String Size;
	
	/**
	 * The availability, download and install states are three independent strings, and setting one
	 * never changes the others.
	 */
	private String AvailableStatus;
	
	private String DownloadStatus;
	
	private String InstallStatus;
	
	/**
	 * Kept separate from ErrorMessage, and either one can be set without the other.
	 */
	private String Error_Status;
	
	private String ErrorMessage;
	
	public String getMajorversion() {
		return Majorversion;
	}
	
	public void setMajorversion(
		String majorversion)
	{
		Majorversion = majorversion;
	}
	
	public String getMinorVersion() {
		return MinorVersion;
	}
	
	public void setMinorVersion(
		String minorVersion)
	{
		MinorVersion = minorVersion;
	}
	
	public String getServicePack() {
		return ServicePack;
	}
	
	public void setServicePack(
		String servicePack)
	{
		ServicePack = servicePack;
	}
	
	public String getPackageID() {
		return PackageID;
	}
	
	public void setPackageID(
		String packageID)
	{
		PackageID = packageID;
	}
	
	public String getPublishedDate() {
		return PublishedDate;
	}
	
	public void setPublishedDate(
		String publishedDate)
	{
		PublishedDate = publishedDate;
	}
	
	public String getDescription() {
		return Description;
	}
	
	public void setDescription(
		String description)
	{
		Description = description;
	}
	
	public String getPatchDownloadLocation() {
		return PatchDownloadLocation;
	}
	
	public void setPatchDownloadLocation(
		String patchDownloadLocation)
	{
		PatchDownloadLocation = patchDownloadLocation;
	}
	
	public String getPatchURL() {
		return PatchURL;
	}
	
	public void setPatchURL(
		String patchURL)
	{
		PatchURL = patchURL;
	}
	
	public String getRebootRequired() {
		return RebootRequired;
	}
	
	public void setRebootRequired(
		String rebootRequired)
	{
		RebootRequired = rebootRequired;
	}
	
	public String getPatchVersionNumber() {
		return PatchVersionNumber;
	}
	
	public void setPatchVersionNumber(
		String patchVersionNumber)
	{
		PatchVersionNumber = patchVersionNumber;
	}
	
	public String getSize() {
		return Size;
	}
	
	/**
	 * Stores the string exactly as given, with no trimming, parsing or range check.
	 */
	public void setSize(
		String size)
	{
		Size = size;
	}
	
	public String getAvailableStatus() {
		return AvailableStatus;
	}
	
	public void setAvailableStatus(
		String availableStatus)
	{
		AvailableStatus = availableStatus;
	}
	
	public String getDownloadStatus() {
		return DownloadStatus;
	}
	
	public void setDownloadStatus(
		String downloadStatus)
	{
		DownloadStatus = downloadStatus;
	}
	
	public String getInstallStatus() {
		return InstallStatus;
	}
	
	public void setInstallStatus(
		String installStatus)
	{
		InstallStatus = installStatus;
	}
	
	public String getError_Status() {
		return Error_Status;
	}
	
	public void setError_Status(
		String error_Status)
	{
		Error_Status = error_Status;
	}
	
	public String getErrorMessage() {
		return ErrorMessage;
	}
	
	public void setErrorMessage(
		String errorMessage)
	{
		ErrorMessage = errorMessage;
	}
}
