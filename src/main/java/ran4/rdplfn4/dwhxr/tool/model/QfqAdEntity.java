/*
 * Holds an ad response: a status, a message, a QTime int and a list of QfqAdInfo items, each with
 * url, title, content, banner, type, width and height. Values go in through setters and come back
 * unchanged through getters. setQTime and six of the seven QfqAdInfo setters also call a static
 * helper that returns a constant, and that result is dropped.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import java.io.Serializable;
import java.util.List;

public class QfqAdEntity {

    private int QTime;
    private int status;
    private String message;
    /**
     * Stored by reference: the list passed to setModel is the one getModel returns, and it is null
     * until set.
     */
    private List<QfqAdInfo> model;

    public String getMessage() {
        return message;
    }

    public List<QfqAdInfo> getModel() {
        return model;
    }

    public int getQTime() {
        return QTime;
    }

    public int getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setModel(List<QfqAdInfo> model) {
        this.model = model;
    }

    public void setQTime(int QTime) {
        this.QTime = QTime;
        // entityInt ignores its three arguments and its int result is not kept, so QTime is
        // unaffected.
        entityInt("Immnhb", true, 0.9428543433929869);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Returns a fixed value; the argument is ignored.
    public static long entityLongFromFloat(float f) {
        return 9126479921901275325L;
    }

    // Always true; the arguments are ignored.
    public static boolean entityCheck(long l, float f, long l1, int i) {
        return true;
    }

    /**
     * Empty body; it uses none of its four arguments.
     */
    public static void entityNoOp(boolean z, int i, double d, boolean z1) {}

    // Returns a fixed value; the argument is ignored.
    public static float entityFloatFromLong(long l) {
        return 0.5147496F;
    }

    // Returns a fixed value; the arguments are ignored.
    public static int entityInt(String s, boolean z, double d) {
        return -245000048;
    }

    /**
     * Serializable, while the enclosing QfqAdEntity is not. As a static nested class it can be
     * serialized on its own, and with no transient fields all seven values are written.
     */
    public static class QfqAdInfo implements Serializable {
        private String url;
        private int width;
        private String content;
        private String title;
        private String banner;
        private int type;
        private int height;

        public String getBanner() {
            return banner;
        }

        public String getContent() {
            return content;
        }

        public int getHeight() {
            return height;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setBanner(String banner) {
            this.banner = banner;
            infoLong(0.7051574F, 0.6335733918719885, true, 0.8112100107238082);
        }

        public void setContent(String content) {
            this.content = content;
            infoLong(0.71992385F, 0.16622701267302475, true, 0.5330114768405754);
        }

        public void setHeight(int height) {
            this.height = height;
            infoLong(0.77902395F, 0.7110798654125636, false, 0.8989247649931206);
        }

        public void setTitle(String title) {
            this.title = title;
            infoLong(0.1300407F, 0.5528093855647619, false, 0.1633732435444436);
        }

        public void setType(int type) {
            this.type = type;
            infoLong(0.5431393F, 0.9735219596726583, false, 0.17100878282458265);
        }

        public void setUrl(String url) {
            this.url = url;
            infoLong(0.19013512F, 0.6802992623832995, false, 0.34466936976763485);
        }

        public void setWidth(int width) {
            this.width = width;
        }

        // Returns a fixed value; the arguments are ignored.
        public static long infoLong(float f, double d, boolean z, double d1) {
            // Every setter of this class except setWidth calls this after setting its field, and
            // the result is discarded.
            return -1073590959255826129L;
        }
    }
}
