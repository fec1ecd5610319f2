/*
 * Stand-in for the Windows native library that BaseWSJNI binds, so its calls run on Linux.
 * Windows, the licence server and remote machines are not here: each answer is computed from the
 * call's arguments or from this machine, account and host checks only look at the named argument,
 * licence calls always refuse, and downloads are done with libcurl.
 */
#include <jni.h>
#include <curl/curl.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/utsname.h>
#include <unistd.h>

#define JNI(type, name) JNIEXPORT type JNICALL Java_com_ca_arcserve_edge_app_base_jni_BaseWSJNI_##name
#define MODEL "com/ca/arcserve/edge/webservice/jni/model/"

static char *savedUser, *savedPassword;

static int filled(JNIEnv *env, jstring s) {
	return s != NULL && (*env)->GetStringLength(env, s) > 0;
}

/* Rule R: success when the named argument is non-empty. */
static jint rule(JNIEnv *env, jstring s) {
	return filled(env, s) ? 0 : -1;
}

static char *copy(JNIEnv *env, jstring s) {
	if (s == NULL) return NULL;
	const char *c = (*env)->GetStringUTFChars(env, s, NULL);
	char *d = strdup(c);
	(*env)->ReleaseStringUTFChars(env, s, c);
	return d;
}

static jstring text(JNIEnv *env, const char *s) {
	return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

static jmethodID method(JNIEnv *env, jobject obj, const char *name, const char *sig) {
	return (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
}

static void setString(JNIEnv *env, jobject obj, const char *setter, jstring value) {
	(*env)->CallVoidMethod(env, obj, method(env, obj, setter, "(Ljava/lang/String;)V"), value);
}

static void add(JNIEnv *env, jobject list, jobject item) {
	(*env)->CallBooleanMethod(env, list, method(env, list, "add", "(Ljava/lang/Object;)Z"), item);
}

static void append(JNIEnv *env, jobject buffer, jstring s) {
	(*env)->CallObjectMethod(env, buffer,
			method(env, buffer, "append", "(Ljava/lang/String;)Ljava/lang/StringBuffer;"), s);
}

/* A model holder made with its no-argument constructor and one string setter called. */
static jobject holder(JNIEnv *env, const char *cls, const char *setter, jstring value) {
	jclass c = (*env)->FindClass(env, cls);
	jobject obj = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	setString(env, obj, setter, value);
	return obj;
}

static jstring fromUtf8(JNIEnv *env, const jbyte *bytes, jsize len) {
	jbyteArray arr = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, arr, 0, len, bytes);
	jclass c = (*env)->FindClass(env, "java/lang/String");
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V"),
			arr, (*env)->NewStringUTF(env, "UTF-8"));
}

static jobject licence(JNIEnv *env, int code) {
	jclass c = (*env)->FindClass(env, MODEL "LicenseAPIReturnType");
	return (*env)->CallStaticObjectMethod(env, c,
			(*env)->GetStaticMethodID(env, c, "parseValue", "(I)L" MODEL "LicenseAPIReturnType;"), code);
}

JNI(jint, setEdgeInstallPathEnv)(JNIEnv *env, jclass cls) {
	return 0;
}

JNI(jint, revertToSelf)(JNIEnv *env, jclass cls) {
	return 0;
}

JNI(jint, saveEdgeAccount)(JNIEnv *env, jclass cls, jstring userName, jstring password) {
	if (!filled(env, userName)) return -1;
	free(savedUser);
	free(savedPassword);
	savedUser = copy(env, userName);
	savedPassword = copy(env, password);
	return 0;
}

JNI(jint, getEdgeAccount)(JNIEnv *env, jclass cls, jobject account) {
	if (savedUser == NULL) return -1;
	setString(env, account, "setUserName", text(env, savedUser));
	setString(env, account, "setPassword", text(env, savedPassword));
	return 0;
}

JNI(jstring, AFEncryptString)(JNIEnv *env, jclass cls, jstring s) {
	if (s == NULL) return NULL;
	jbyteArray arr = (*env)->CallObjectMethod(env, s,
			method(env, s, "getBytes", "(Ljava/lang/String;)[B"), (*env)->NewStringUTF(env, "UTF-8"));
	jsize len = (*env)->GetArrayLength(env, arr);
	jbyte *bytes = (*env)->GetByteArrayElements(env, arr, NULL);
	char *hex = malloc(2 * len + 1);
	for (jsize i = 0; i < len; i++) sprintf(hex + 2 * i, "%02x", (unsigned char) bytes[i]);
	hex[2 * len] = 0;
	(*env)->ReleaseByteArrayElements(env, arr, bytes, JNI_ABORT);
	jstring result = text(env, hex);
	free(hex);
	return result;
}

JNI(jstring, AFDecryptString)(JNIEnv *env, jclass cls, jstring s) {
	char *hex = copy(env, s);
	if (hex == NULL) return NULL;
	size_t len = strlen(hex);
	jbyte *bytes = malloc(len / 2 + 1);
	int ok = len % 2 == 0 && strspn(hex, "0123456789abcdefABCDEF") == len;
	for (size_t i = 0; ok && i < len; i += 2) {
		unsigned int b;
		sscanf(hex + i, "%2x", &b);
		bytes[i / 2] = (jbyte) b;
	}
	jstring result = ok ? fromUtf8(env, bytes, (jsize) (len / 2)) : NULL;
	free(bytes);
	free(hex);
	return result;
}

JNI(jint, verifyAdminAccount)(JNIEnv *env, jclass cls, jstring lz, jstring domainName, jstring password) {
	return rule(env, lz);
}

JNI(jint, verifyLocalAccount)(JNIEnv *env, jclass cls, jstring name, jstring password) {
	return rule(env, name);
}

JNI(jint, validate)(JNIEnv *env, jclass cls, jstring hostType, jstring username, jstring password) {
	return rule(env, username);
}

JNI(jint, impersonateAccount)(JNIEnv *env, jclass cls, jstring domainName, jstring userName, jstring password) {
	return rule(env, userName);
}

JNI(jint, verifyUserLocalGroup)(JNIEnv *env, jclass cls, jstring userName, jstring groupName) {
	return rule(env, userName);
}

JNI(jint, verifyADAccount)(JNIEnv *env, jclass cls, jstring hostName, jstring domainName, jstring password) {
	return rule(env, hostName);
}

JNI(jint, validateNASServer)(JNIEnv *env, jclass cls, jstring hostname, jstring username, jstring password,
		jstring sharePath, jstring mountPoint) {
	return rule(env, hostname);
}

JNI(jint, updateASBUDomainName)(JNIEnv *env, jclass cls, jstring hostname, jstring vmUuid, jstring oldname,
		jstring newname, jstring folderName) {
	return rule(env, hostname);
}

JNI(jint, updateASBUPrimaryServerName)(JNIEnv *env, jclass cls, jstring asbuHostName, jstring oldname,
		jstring newname, jstring vmUuid) {
	return rule(env, asbuHostName);
}

JNI(jint, deploy)(JNIEnv *env, jclass cls, jstring urlStr) {
	return rule(env, urlStr);
}

JNI(jint, fusion2Image)(JNIEnv *env, jclass cls, jstring imageName, jint winMajor, jint winMinor,
		jstring physicalSrcPath, jstring virtualBootSrcPath) {
	return rule(env, imageName);
}

JNI(jint, createProcessAsUser)(JNIEnv *env, jclass cls, jstring appPath, jstring username, jstring domain,
		jstring password) {
	return rule(env, appPath);
}

JNI(jboolean, isUserExists)(JNIEnv *env, jclass cls, jstring name) {
	char *c = copy(env, name);
	jboolean found = c != NULL && getpwnam(c) != NULL;
	free(c);
	return found;
}

/* Adds the name of every local user, or of those with a uid from 1000 up unless systemUsers. */
static void localUsers(JNIEnv *env, jobject list, int asDomainUsers, int systemUsers) {
	struct passwd *pw;
	setpwent();
	while (!(*env)->ExceptionCheck(env) && (pw = getpwent()) != NULL) {
		if (!systemUsers && pw->pw_uid < 1000) continue;
		jstring name = text(env, pw->pw_name);
		add(env, list, asDomainUsers ? holder(env, MODEL "DomainUser", "setUserName", name) : name);
	}
	endpwent();
}

JNI(jint, getLocalUserNames)(JNIEnv *env, jclass cls, jstring computerName, jobject usernames) {
	localUsers(env, usernames, 0, 1);
	return 0;
}

JNI(jlong, getAllDomainUsers)(JNIEnv *env, jclass cls, jstring domainName, jstring dcName, jstring userName,
		jstring password, jobject changeTime, jobject userList, jboolean showSystemUser) {
	if (!filled(env, domainName)) return -1;
	localUsers(env, userList, 1, showSystemUser);
	return 0;
}

JNI(jlong, getAccountDomain)(JNIEnv *env, jclass cls, jstring server, jstring userName, jstring password,
		jobject buffer) {
	if (!filled(env, userName)) return -1;
	char *user = copy(env, userName);
	char *slash = strchr(user, '\\');
	if (slash != NULL) {
		*slash = 0;
		append(env, buffer, text(env, user));
	} else {
		append(env, buffer, server);
	}
	free(user);
	return 0;
}

JNI(jint, scanRemoteNode)(JNIEnv *env, jclass cls, jstring scanTypeText, jstring hostname, jstring netbios,
		jstring username, jstring password, jstring computerName, jobject scanNodeInfo) {
	struct utsname u;
	if (!filled(env, hostname) || uname(&u) != 0) return -1;
	setString(env, scanNodeInfo, "setOsName", text(env, u.sysname));
	setString(env, scanNodeInfo, "setOsVersion", text(env, u.release));
	return 0;
}

/* The named host stands as its own domain controller. */
JNI(jint, getDcList)(JNIEnv *env, jclass cls, jstring hostName, jobject dclist) {
	if (!filled(env, hostName)) return -1;
	add(env, dclist, hostName);
	return 0;
}

JNI(jint, browseNodes)(JNIEnv *env, jclass cls, jstring scanTypeText, jstring userName, jstring domainName,
		jstring password, jstring host, jboolean getShare, jboolean forceRefresh, jobject nodes) {
	if (!filled(env, host)) return -1;
	add(env, nodes, holder(env, MODEL "JNode", "setName", host));
	return 0;
}

JNI(jint, getMachineTypeForLicensing)(JNIEnv *env, jclass cls, jstring hostname, jstring username,
		jstring password, jintArray machineType) {
	if (!filled(env, hostname)) return -1;
	jint type = 0;
	(*env)->SetIntArrayRegion(env, machineType, 0, 1, &type);
	return 0;
}

JNI(jobject, getComponentStatusList)(JNIEnv *env, jclass cls, jobject licType, jobject info) {
	return licence(env, 5); /* ASE_NO_LICENSE */
}

JNI(jobject, assignLicense)(JNIEnv *env, jclass cls, jobject type, jstring licKey, jlong hostId, jlong sessionId) {
	return licence(env, 5);
}

JNI(jobject, checkLicense)(JNIEnv *env, jclass cls, jobject type, jint num) {
	return licence(env, 5);
}

JNI(jobject, addLicenseKey)(JNIEnv *env, jclass cls, jint type, jstring key) {
	return licence(env, -8); /* ASE_BAD_KEY */
}

JNI(jobject, removeLicense)(JNIEnv *env, jclass cls, jobject type, jstring licKey) {
	return licence(env, -8);
}

JNI(jobject, lookComponentsOfLicenseKey)(JNIEnv *env, jclass cls, jstring licKey, jobject components) {
	return licence(env, -8);
}

JNI(jint, getD2DPatchInfo)(JNIEnv *env, jclass cls, jstring srcPath, jobject info) {
	struct stat st;
	char *path = copy(env, srcPath);
	int found = path != NULL && stat(path, &st) == 0 && S_ISREG(st.st_mode);
	free(path);
	if (!found) return -1; /* InvalidPath */
	char size[32];
	snprintf(size, sizeof size, "%lld", (long long) st.st_size);
	setString(env, info, "setPatchDownloadLocation", srcPath);
	setString(env, info, "setSize", text(env, size));
	return 0;
}

JNI(jint, isDeployingD2D)(JNIEnv *env, jclass cls) {
	return 0; /* NotDeploying */
}

JNI(jint, isD2DDeployProcessRunning)(JNIEnv *env, jclass cls, jstring patchPath) {
	return rule(env, patchPath); /* InvalidPath, or DeployProcessIsNotRunning */
}

JNI(jboolean, initFusion2Image)(JNIEnv *env, jclass cls, jstring patchDir) {
	struct stat st;
	char *path = copy(env, patchDir);
	jboolean dir = path != NULL && stat(path, &st) == 0 && S_ISDIR(st.st_mode);
	free(path);
	return dir;
}

JNI(jint, createMailSlot)(JNIEnv *env, jclass cls, jstring slotName) {
	if (filled(env, slotName)) return 0;
	(*env)->CallStaticVoidMethod(env, cls,
			(*env)->GetStaticMethodID(env, cls, "throwEdgeJNIException", "(Ljava/lang/String;I)V"),
			(*env)->NewStringUTF(env, "createMailSlot"), -1);
	return -1;
}

JNI(jstring, getWindowsDirectory)(JNIEnv *env, jclass cls) {
	return text(env, getenv("WINDIR"));
}

/* The registry here is the environment: subKey names a variable. */
JNI(jbyteArray, WindowsRegQueryValueEx)(JNIEnv *env, jclass cls, jint hKey, jbyteArray subKey) {
	if (subKey == NULL) return NULL;
	jsize len = (*env)->GetArrayLength(env, subKey);
	char *name = calloc(len + 1, 1);
	(*env)->GetByteArrayRegion(env, subKey, 0, len, (jbyte *) name);
	const char *value = getenv(name);
	free(name);
	if (value == NULL) return NULL;
	jbyteArray result = (*env)->NewByteArray(env, (jsize) strlen(value));
	(*env)->SetByteArrayRegion(env, result, 0, (jsize) strlen(value), (const jbyte *) value);
	return result;
}

JNI(jstring, JByteArrayToJString)(JNIEnv *env, jclass cls, jbyteArray byteArr) {
	if (byteArr == NULL) return NULL;
	jsize len = (*env)->GetArrayLength(env, byteArr);
	jbyte *bytes = (*env)->GetByteArrayElements(env, byteArr, NULL);
	jsize end = 0;
	while (end < len && bytes[end] != 0) end++;
	jstring result = fromUtf8(env, bytes, end);
	(*env)->ReleaseByteArrayElements(env, byteArr, bytes, JNI_ABORT);
	return result;
}

JNI(jint, windowRegDWORDValue)(JNIEnv *env, jclass cls, jstring productcode, jstring registry) {
	char *name = copy(env, registry);
	const char *value = name == NULL ? NULL : getenv(name);
	free(name);
	return value == NULL ? 0 : (jint) strtol(value, NULL, 0);
}

JNI(jboolean, getComputerName)(JNIEnv *env, jclass cls, jint nameType, jobject buffer) {
	char host[256] = "";
	if (nameType < 0 || nameType > 7 || gethostname(host, sizeof host - 1) != 0) return JNI_FALSE;
	append(env, buffer, text(env, host));
	return JNI_TRUE;
}

JNI(jlong, getIEProxySettings)(JNIEnv *env, jclass cls, jstring userName, jstring password, jobject settings) {
	setString(env, settings, "setProxyServer", text(env, getenv("http_proxy")));
	setString(env, settings, "setBypassList", text(env, getenv("no_proxy")));
	return 0;
}

struct download {
	JNIEnv *env;
	jobject callback;
	int http;
	CURL *curl;
	FILE *file;
	long long now;
};

/* Writes what arrived and tells the Java callback; a Java exception stops the transfer. */
static size_t received(char *data, size_t size, size_t count, void *arg) {
	struct download *d = arg;
	JNIEnv *env = d->env;
	size_t n = fwrite(data, size, count, d->file);
	d->now += n * size;
	if (d->callback == NULL) return n * size;
	if (d->http) {
		(*env)->CallIntMethod(env, d->callback, method(env, d->callback, "onProgress", "(J)I"), (jlong) d->now);
	} else {
		curl_off_t total = -1, speed = 0;
		curl_easy_getinfo(d->curl, CURLINFO_CONTENT_LENGTH_DOWNLOAD_T, &total);
		curl_easy_getinfo(d->curl, CURLINFO_SPEED_DOWNLOAD_T, &speed);
		char display[64];
		snprintf(display, sizeof display, "%lld of %lld bytes", d->now, (long long) total);
		(*env)->CallVoidMethod(env, d->callback, method(env, d->callback, "onProgress", "(JJJLjava/lang/String;)V"),
				(jlong) total, (jlong) d->now, (jlong) speed, text(env, display));
	}
	return (*env)->ExceptionCheck(env) ? 0 : n * size;
}

/* Fetches url into path; returns curl's code and, when asked, the HTTP status and error text. */
static int fetch(JNIEnv *env, const char *url, jstring path, jobject callback, int http, long *status,
		char *error) {
	char *file = copy(env, path);
	struct download d = { env, callback, http, curl_easy_init(), file == NULL ? NULL : fopen(file, "wb"), 0 };
	free(file);
	int res = CURLE_WRITE_ERROR;
	if (d.file != NULL && d.curl != NULL) {
		curl_easy_setopt(d.curl, CURLOPT_URL, url);
		curl_easy_setopt(d.curl, CURLOPT_FOLLOWLOCATION, 1L);
		curl_easy_setopt(d.curl, CURLOPT_FAILONERROR, 1L);
		curl_easy_setopt(d.curl, CURLOPT_NOSIGNAL, 1L);
		curl_easy_setopt(d.curl, CURLOPT_WRITEFUNCTION, received);
		curl_easy_setopt(d.curl, CURLOPT_WRITEDATA, &d);
		if (error != NULL) curl_easy_setopt(d.curl, CURLOPT_ERRORBUFFER, error);
		res = curl_easy_perform(d.curl);
		if (status != NULL) curl_easy_getinfo(d.curl, CURLINFO_RESPONSE_CODE, status);
	} else if (error != NULL) {
		strcpy(error, "cannot write the file");
	}
	if (d.file != NULL) fclose(d.file);
	if (d.curl != NULL) curl_easy_cleanup(d.curl);
	return res;
}

JNI(jlong, urlDownloadToFile)(JNIEnv *env, jclass cls, jstring url, jstring cachedFileName, jobject callback) {
	char *u = copy(env, url);
	int res = u == NULL ? CURLE_URL_MALFORMAT : fetch(env, u, cachedFileName, callback, 0, NULL, NULL);
	free(u);
	return res;
}

JNI(jboolean, httpDownload)(JNIEnv *env, jclass cls, jstring domainName, jint port, jboolean useSSL,
		jstring serverUrl, jstring cachedFileName, jobject callback, jobject result) {
	char *host = copy(env, domainName), *path = copy(env, serverUrl);
	size_t len = (host ? strlen(host) : 0) + (path ? strlen(path) : 0) + 32;
	char *url = malloc(len), error[CURL_ERROR_SIZE] = "";
	snprintf(url, len, "%s://%s:%d%s", useSSL ? "https" : "http", host ? host : "", (int) port, path ? path : "");
	long status = 0;
	int res = fetch(env, url, cachedFileName, callback, 1, &status, error);
	free(host);
	free(path);
	free(url);
	if ((*env)->ExceptionCheck(env)) return JNI_FALSE;
	(*env)->CallVoidMethod(env, result, method(env, result, "setStatusCode", "(I)V"), (jint) status);
	if (res != CURLE_OK) {
		setString(env, result, "setErrorMessage", text(env, error[0] ? error : curl_easy_strerror(res)));
	}
	return res == CURLE_OK && status / 100 == 2;
}
