/*
 * Holds the results gathered for one scanned node: which components are present, their version
 * parts, ports, URLs and identifiers, and the operating system strings. Each field has a public
 * setter and getter that store or return the value unchanged. There is no validation and no link
 * between fields, so callers may fill the object in any order and read back exactly what they
 * wrote. Fields that are never set keep the defaults declared below.
 */
package com.ca.arcserve.edge.webservice.jni.model;

public class ScanNodeInfo
{
  /**
   * Presence flags start false, so a node reports nothing installed until a setter says otherwise.
   */
  private boolean sqlServerInstalled = false;
  private boolean exchangeInstalled = false;
  private boolean d2dInstalled = false;
  private boolean d2dodInstalled = false;
  /**
   * Version parts are kept as separate integers and are never combined or compared here; each
   * starts at 0.
   */
  private int d2dMajorVersion = 0;
  private int d2dMinorVersion = 0;
  private int updateVersionNumber = 0;
  private int d2dBuildNumber = 0;
  /**
   * Defaults to 8014 rather than 0, so a caller that never sets it still reads a port value.
   */
  private int d2dPort = 8014;
  /**
   * Starts null, and no default is built from d2dPort, so changing the port leaves this URL as it
   * was.
   */
  private String d2dUrl;
  private String d2dUuid;
  /**
   * The role flags below are independent booleans: setting one does not clear the others, so
   * several can be true at once.
   */
  private boolean arcserveInstalled = false;
  private boolean arcservePrimary = false;
  private boolean arcserveCentral = false;
  private boolean arcserveBranch = false;
  private boolean arcserveStandAlone = false;
  private int arcMajorVersion = 0;
  private int arcMinorVersion = 0;
  private int arcBuildNumber = 0;
  /**
   * Unlike d2dPort, this starts at 0 instead of a port value.
   */
  private int arcPort = 0;
  /**
   * Null until set, and stored exactly as given.
   */
  private String arcProtocol;
  /**
   * These three strings start null and are stored as given.
   */
  private String osVersion;
  private String osName;
  private String osType;
  private boolean rpsInstalled = false;
  private boolean consoleInstalled = false;
  private int consolePort = 8015;
  /**
   * The default URL embeds port 8015, matching consolePort's default, but the two are stored
   * separately. Calling setConsolePort does not change this string, and setting this string does
   * not change the port.
   */
  private String consoleUrl = "http://localhost:8015";
  /**
   * Starts as a fixed literal rather than null, so getConsoleGUID returns a non-null string unless
   * null is set explicitly.
   */
  private String consoleGUID = "guid";

  public void setSqlServerInstalled(boolean sqlServerInstalled)
  {
    this.sqlServerInstalled = sqlServerInstalled;
  }

  public boolean isSqlServerInstalled() {
    return this.sqlServerInstalled;
  }

  public void setExchangeInstalled(boolean exchangeInstalled) {
    this.exchangeInstalled = exchangeInstalled;
  }

  public boolean isExchangeInstalled() {
    return this.exchangeInstalled;
  }

  public void setD2dInstalled(boolean d2dInstalled) {
    this.d2dInstalled = d2dInstalled;
  }

  public boolean isD2dInstalled() {
    return this.d2dInstalled;
  }

  public void setD2dMajorVersion(int major) {
    this.d2dMajorVersion = major;
  }

  public int getD2dMajorVersion() {
    return this.d2dMajorVersion;
  }

  public void setD2dMinorVersion(int minor) {
    this.d2dMinorVersion = minor;
  }

  public int getD2dMinorVersion() {
    return this.d2dMinorVersion;
  }

  public int getUpdateVersionNumber()
  {
    return this.updateVersionNumber;
  }

  public void setUpdateVersionNumber(int updateVersionNumber) {
    this.updateVersionNumber = updateVersionNumber;
  }

  public void setD2dBuildNumber(int build) {
    this.d2dBuildNumber = build;
  }

  public int getD2dBuildNumber() {
    return this.d2dBuildNumber;
  }

  /**
   * Any int is accepted, including 0 or negative values; there is no range check.
   */
  public void setD2dPort(int port) {
    this.d2dPort = port;
  }

  public int getD2dPort() {
    return this.d2dPort;
  }

  public void setD2dUrl(String url) {
    this.d2dUrl = url;
  }

  public String getD2dUrl() {
    return this.d2dUrl;
  }

  public void setD2dUuid(String d2dUuid) {
    this.d2dUuid = d2dUuid;
  }

  public String getD2dUuid() {
    return this.d2dUuid;
  }

  public void setArcserveInstalled(boolean arcserveInstalled) {
    this.arcserveInstalled = arcserveInstalled;
  }

  public boolean isArcserveInstalled() {
    return this.arcserveInstalled;
  }

  public void setArcMajorVersion(int major) {
    this.arcMajorVersion = major;
  }

  public int getArcMajorVersion() {
    return this.arcMajorVersion;
  }

  public void setArcMinorVersion(int minor) {
    this.arcMinorVersion = minor;
  }

  public int getArcMinorVersion() {
    return this.arcMinorVersion;
  }

  public void setArcBuildNumber(int build) {
    this.arcBuildNumber = build;
  }

  public int getArcBuildNumber() {
    return this.arcBuildNumber;
  }

  public void setArcservePrimary(boolean primary) {
    this.arcservePrimary = primary;
  }

  public boolean isArcservePrimary() {
    return this.arcservePrimary;
  }

  public void setArcserveCentral(boolean central) {
    this.arcserveCentral = central;
  }

  public boolean isArcserveCentral() {
    return this.arcserveCentral;
  }

  public void setArcserveBranch(boolean branch) {
    this.arcserveBranch = branch;
  }

  public boolean isArcserveBranch() {
    return this.arcserveBranch;
  }

  public boolean isArcserveStandAlone() {
    return this.arcserveStandAlone;
  }

  public void setArcserveStandAlone(boolean standAlone) {
    this.arcserveStandAlone = standAlone;
  }

  public void setArcProtocol(String protocol) {
    this.arcProtocol = protocol;
  }

  public String getArcProtocol() {
    return this.arcProtocol;
  }

  public void setArcPort(int port) {
    this.arcPort = port;
  }

  public int getArcPort() {
    return this.arcPort;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public String getOsVersion() {
    return this.osVersion;
  }

  public void setOsName(String osName) {
    this.osName = osName;
  }

  public String getOsName() {
    return this.osName;
  }

  /**
   * This flag is separate from d2dInstalled; setting either one leaves the other unchanged.
   */
  public boolean isD2dodInstalled() {
    return this.d2dodInstalled;
  }

  public void setD2dodInstalled(boolean d2dodInstalled) {
    this.d2dodInstalled = d2dodInstalled;
  }

  public String getOsType() {
    return this.osType;
  }

  public void setOsType(String osType) {
    this.osType = osType;
  }

  public boolean isRpsInstalled() {
    return this.rpsInstalled;
  }

  public void setRpsInstalled(boolean rpsInstalled) {
    this.rpsInstalled = rpsInstalled;
  }

  public void setConsoleInstalled(boolean consoleInstalled) {
    this.consoleInstalled = consoleInstalled;
  }

  public boolean isConsoleInstalled() {
    return this.consoleInstalled;
  }

  public void setConsolePort(int consolePort) {
    this.consolePort = consolePort;
  }

  public int getConsolePort() {
    return this.consolePort;
  }

  /**
   * Stored as given, with no parsing and no check against consolePort.
   */
  public void setConsoleUrl(String consoleUrl) {
    this.consoleUrl = consoleUrl;
  }

  public String getConsoleUrl() {
    return this.consoleUrl;
  }

  public void setConsoleGUID(String consoleGUID) {
    this.consoleGUID = consoleGUID;
  }

  public String getConsoleGUID() {
    return this.consoleGUID;
  }
}
