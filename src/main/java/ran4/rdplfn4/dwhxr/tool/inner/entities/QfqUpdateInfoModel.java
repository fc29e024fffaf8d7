/*
 * Serializable holder for one update: a download reference, a text, a version and two integer
 * flags. QfqAppUpdateInfo fills it from the JSON keys of the same names.
 */
package ran4.rdplfn4.dwhxr.tool.inner.entities;

import java.io.Serializable;

public class QfqUpdateInfoModel implements Serializable{
    private String apk;
    private String content;
    /**
     * Copied from the "ignore" key, and 0 when that key is missing.
     */
    private int ignore;
    /**
     * Copied from the "must" key, with the same default of 0.
     */
    private int must;
    private String version;

    public String getApk() {
        return this.apk;
    }

    public String getContent() {
        return this.content;
    }

    public int getIgnore() {
        return this.ignore;
    }

    public int getMust() {
        return this.must;
    }

    public String getVersion() {
        return this.version;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
    }

    public void setMust(int must) {
        this.must = must;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
