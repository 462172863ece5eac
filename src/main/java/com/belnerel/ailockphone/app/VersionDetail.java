package com.belnerel.ailockphone.app;

/**
 * Latest app version as the server's getVersion returns it.
 */
public class VersionDetail {
    /**
     * Version name, compared with the installed versionName
     */
    public String version;
    /**
     * Download url of the apk
     */
    public String url;
    /**
     * The update must be installed
     */
    public boolean forceUpdate;
}
