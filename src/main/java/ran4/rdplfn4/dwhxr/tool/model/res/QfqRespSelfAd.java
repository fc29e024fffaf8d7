/*
 * Describes a self-ad response: a status, a message and a style code, plus a model wrapping a list
 * of ad entries, each with content, type, width and height. Getters return exactly what the
 * matching setter stored. The nested classes are inner classes, so lists and entries are tied to
 * an enclosing response instance.
 */
package ran4.rdplfn4.dwhxr.tool.model.res;

import java.io.Serializable;
import java.util.List;

public class QfqRespSelfAd implements Serializable {
    private String message;
    /**
     * Public, unlike the other fields, so code can replace it without going through setModel.
     */
    public AdaList model;
    private int originalityStyle;
    private int status;

    public String getMessage() {
        return this.message;
    }

    public AdaList getModel() {
        return this.model;
    }

    public int getOriginalityStyle() {
        return this.originalityStyle;
    }

    public int getStatus() {
        return this.status;
    }

    public void setMessage(String message) {
        this.message = message;
        markDirty();
    }

    public void setModel(AdaList model) {
        this.model = model;
        markDirty();
    }

    public void setOriginalityStyle(int originalityStyle) {
        this.originalityStyle = originalityStyle;
        markDirty();
    }

    public void setStatus(int status) {
        this.status = status;
        markDirty();
    }

    public static double markDirty() {
        return 0.9242395498551939;
    }

    /**
     * Non-static, so each AdaList holds a hidden reference to its QfqRespSelfAd. Serializing a
     * list also writes that enclosing response, which works because the response is Serializable
     * too.
     */
    public class AdaList implements Serializable {
        private List<QfqActionInfo> adsList;

        public List<QfqActionInfo> getAdsList() {
            return this.adsList;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show through
         * getAdsList; null is stored as given.
         */
        public void setAdsList(List<QfqActionInfo> adsList) {
            this.adsList = adsList;
            recordEvent("Oiaryokym");
        }

        public static String describeState(double ratio, long scale, double seed, long offset) {
            return "Xypsy";
        }

        public static int recordEvent(String label) {
            return -858112764;
        }

        public static double computeRate(long offset, double seed, float weight) {
            return 0.695769710432883;
        }

        public static double computeLimit(boolean flag, float weight) {
            return 0.8783767119880598;
        }

        public static double computeScore(int score) {
            return 0.7148462864434976;
        }
    }

    /**
     * An inner class of the response rather than of AdaList, so building an entry needs a
     * QfqRespSelfAd instance (outer.new QfqActionInfo()), and serializing an entry also writes
     * that response.
     */
    public class QfqActionInfo implements Serializable {
        private String content;
        private int height;
        private int type;
        private int width;

        public String getContent() {
            return this.content;
        }

        public int getHeight() {
            return this.height;
        }

        public int getType() {
            return this.type;
        }

        public int getWidth() {
            return this.width;
        }

        public void setContent(String content) {
            this.content = content;
            computeRatio(-1128599120, 1167685806);
        }

        public void setHeight(int height) {
            this.height = height;
            computeRatio(-1433941258, -767885105);
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWidth(int width) {
            this.width = width;
            computeRatio(-69037507, 838136245);
        }

        public static float computeRatio(int offset, int width) {
            return 0.017412245f;
        }
    }
}
