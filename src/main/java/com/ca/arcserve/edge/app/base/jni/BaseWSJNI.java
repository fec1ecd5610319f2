/*
 * Static bindings to a native library named BaseWSJNI. Almost every member is a native method
 * whose body lives in that library, which the static initializer loads once, when the class is
 * first initialized. Callers pass strings, numbers and credentials, plus mutable arguments such as
 * lists, StringBuffers, int arrays and model objects. Many methods return an int or long, and the
 * licensing calls return a LicenseAPIReturnType instead. The only Java bodies are two
 * getAllDomainUsers overloads that supply default arguments before reaching the native overload,
 * and a private helper that throws EdgeJNIException.
 */
package com.ca.arcserve.edge.app.base.jni;

import com.ca.arcserve.edge.webservice.jni.model.DomainUser;
import com.ca.arcserve.edge.webservice.jni.model.EdgeAccount;
import com.ca.arcserve.edge.webservice.jni.model.HttpDownloadResult;
import com.ca.arcserve.edge.webservice.jni.model.HttpProxySettings;
import com.ca.arcserve.edge.webservice.jni.model.IDownloadStatusCallback;
import com.ca.arcserve.edge.webservice.jni.model.IHttpDownloadCallback;
import com.ca.arcserve.edge.webservice.jni.model.JD2DPatchInfo;
import com.ca.arcserve.edge.webservice.jni.model.JLicenseStatusInformation;
import com.ca.arcserve.edge.webservice.jni.model.JNode;
import com.ca.arcserve.edge.webservice.jni.model.LicenseAPIReturnType;
import com.ca.arcserve.edge.webservice.jni.model.LicenseComponentType;
import com.ca.arcserve.edge.webservice.jni.model.ScanNodeInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseWSJNI {
    static {
        // The JVM maps the name to a platform file name, such as BaseWSJNI.dll on Windows, and
        // searches java.library.path for it. If the load fails, class initialization throws
        // UnsatisfiedLinkError, and every later use of the class fails with NoClassDefFoundError.
        System.loadLibrary("BaseWSJNI");
    }

    public static native int setEdgeInstallPathEnv();

    public static native int getEdgeAccount(EdgeAccount account);

    public static native int saveEdgeAccount(String userName, String password);

    public static native int verifyAdminAccount(String lz, String domainName, String password);

    public static native boolean isUserExists(String hostName);

    public static native int verifyLocalAccount(String name, String password);

    public static native int verifyUserLocalGroup(String userName, String groupName);

    /**
     * Lists, arrays, StringBuffers and model objects are passed by reference, so any change made
     * to them during a native call is visible to the caller afterwards.
     */
    public static native int getLocalUserNames(String computerName, List<String> usernames);

    public static native int scanRemoteNode(String scanTypeText, String hostname, String netbios, String username,
            String password, String computerName, ScanNodeInfo scanNodeInfo);

    public static native int getDcList(String hostName, ArrayList<String> dclist);

    public static native int verifyADAccount(String hostName, String domainName, String password);

    public static native int browseNodes(String scanTypeText, String userName, String domainName, String password,
            String host, boolean getShare, boolean forceRefresh, ArrayList<JNode> nodes);

    public static native int deploy(String urlStr);

    public static native String AFEncryptString(String encrypt);

    public static native String AFDecryptString(String str);

    public static native String getWindowsDirectory();

    public static native int validate(String hostType, String username, String password);

    public static native int impersonateAccount(String domainName, String userName, String password);

    public static native int revertToSelf();

    /**
     * This is the only native method that declares the checked EdgeJNIException, so Java callers
     * must catch or declare it.
     */
    public static native int createMailSlot(String slotName) throws EdgeJNIException;

    /**
     * Wraps the source text and the numeric code in an EdgeJNIException and throws it. It never
     * returns normally.
     */
    private static void throwEdgeJNIException(String errorSourceString, int ret) throws EdgeJNIException {
        throw new EdgeJNIException(errorSourceString, ret);
    }

    /**
     * The licensing calls return a LicenseAPIReturnType object rather than a primitive code, so
     * callers inspect that type for the outcome.
     */
    public static native LicenseAPIReturnType getComponentStatusList(LicenseComponentType licType,
            JLicenseStatusInformation info);

    public static native LicenseAPIReturnType addLicenseKey(int type, String key);

    public static native LicenseAPIReturnType assignLicense(LicenseComponentType type, String licKey, long hostId,
            long sssionId);

    public static native LicenseAPIReturnType removeLicense(LicenseComponentType type, String licKey);

    public static native LicenseAPIReturnType checkLicense(LicenseComponentType type, int num);

    public static native LicenseAPIReturnType lookComponentsOfLicenseKey(String licKey, List<Integer> components);

    public static native int createProcessAsUser(String appPath, String username, String domain, String password);

    public static native byte[] WindowsRegQueryValueEx(int hKey, byte[] subKey);

    public static native String JByteArrayToJString(byte[] byteArr);

    public static native int getD2DPatchInfo(String srcPath, JD2DPatchInfo info);

    public static native int isDeployingD2D();

    public static native boolean initFusion2Image(String patchDir);

    public static native int fusion2Image(String imageName, int winMajor, int winMinor, String physicalSrcPath,
            String virtualBootSrcPath);

    public static native int windowRegDWORDValue(String productcode, String registry);

    /**
     * The result slot is an int array rather than an int, because a Java primitive argument cannot
     * carry a changed value back to the caller.
     */
    public static native int getMachineTypeForLicensing(String hostname, String username, String password,
            int[] machineType);

    public static native int isD2DDeployProcessRunning(String patchPath);

    public static native int validateNASServer(String hostname, String username, String password, String sharePath,
            String mountPoint);

    public static native int updateASBUDomainName(String hostname, String vmUuid, String oldname, String newname,
            String folderName);

    public static native int updateASBUPrimaryServerName(String asbuHostName, String oldname, String newname,
            String vmUuid);

    public static native long urlDownloadToFile(String url, String cachedFileName,
            IDownloadStatusCallback arcserveJNICallbackWrapper);

    public static native boolean httpDownload(String domainName, int port, boolean useSSL, String serverUrl,
            String cachedFileName, IHttpDownloadCallback arcserveJNICallbackWrapper, HttpDownloadResult result);

    /**
     * Delegates with a null changeTime, so this is the same as calling the six-argument form with
     * null.
     */
    public static long getAllDomainUsers(String domainName, String dcName, String userName, String password,
            List<DomainUser> userList) {
        return getAllDomainUsers(domainName, dcName, userName, password, null, userList);
    }

    /**
     * Delegates with showSystemUser set to false. Both Java overloads end at the native
     * seven-argument method with these defaults.
     */
    public static long getAllDomainUsers(String domainName, String dcName, String userName, String password,
            Date changeTime, List<DomainUser> userList) {
        return getAllDomainUsers(domainName, dcName, userName, password, changeTime, userList, false);
    }

    public static native long getAllDomainUsers(String domainName, String dcName, String userName, String password,
            Date changeTime, List<DomainUser> userList, boolean showSystemUser);

    public static native long getIEProxySettings(String userName, String password, HttpProxySettings settings);

    /**
     * StringBuffer is a mutable argument, so text written into it during the call is visible to
     * the caller afterwards.
     */
    public static native long getAccountDomain(String server, String userName, String password, StringBuffer buffer);
    
    public static native boolean getComputerName(int nameType, StringBuffer buffer);
}
