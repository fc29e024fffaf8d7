/*
 * Describes one ad request slot: ad code, accepted width and height, action, user and task ids,
 * channel, video orientation, interaction type and a splash flag. Slots are normally made through
 * the nested Builder, whose setters each store a value and return the builder for chaining.
 * build() then copies those values into a new slot. param and errChannel are not part of the
 * Builder, so they can only be set on the slot afterwards. QfqEventReporter.create reads the
 * action id, task id and ad code from a slot.
 */
package ran4.rdplfn4.dwhxr.tool.model;

public class QfqAdSlot {

    /**
     * Orientation values. A slot whose orientation was never set holds 0, which equals
     * VIDEO_ORIENTATION_VERTICAL.
     */
    public static int VIDEO_ORIENTATION_VERTICAL = 0;
    public static int VIDEO_ORIENTATION_HORIZONTAL = 1;

    private String adCode;
    private int adWidth;
    private int adHeight;
    private String actionId;
    private String userId;
    private String taskId;
    private String channel;
    private int orientation;
    private int interactionType;
    private boolean isOtherSplash;

    /**
     * Set only through setParam, because build() does not copy it. A built slot therefore starts
     * at 0.
     */
    private int param;

    /**
     * Set only through setErrChannel, so a built slot starts with null here.
     */
    private String errChannel;

    /**
     * This is the one flag that both the Builder and the slot itself can set. A later call here
     * overrides the value that build() copied.
     */
    public void setOtherSplash(boolean otherSplash) {
        isOtherSplash = otherSplash;
    }

    public void setParam(int param) {
        this.param = param;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
    }

    public String getErrChannel() {
        return errChannel;
    }

    public int getParam() {
        return param;
    }

    public boolean isOtherSplash() {
        return isOtherSplash;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getChannel() {
        return channel;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public static class Builder {
        // 代码位id
        private String adCode;

        // 广告接受的宽度
        private int adWidth;

        // 广告接受的高度
        private int adHeight;

        private String actionId;

        private String userId;

        // 平台当前任务id
        private String taskId;

        // 渠道标识
        private String channel;

        // 视频横竖屏
        private int orientation;

        private int interactionType;


        private boolean isOtherSplash;


        public Builder adCode(String adCode) {
            this.adCode = adCode;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder actionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Stores width and height together, exactly as given and with no range check. Both stay 0
         * if this is never called.
         */
        public Builder adViewAcceptedSize(int expectedWidth, int expectedHeight) {
            this.adWidth = expectedWidth;
            this.adHeight = expectedHeight;
            return this;
        }

        public Builder interactionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder isOtherSplash(boolean isOtherSplash) {
            this.isOtherSplash = isOtherSplash;
            return this;
        }

        /**
         * Each call creates a fresh slot holding copies of the current builder values. One builder
         * can therefore produce several slots, and later builder calls do not change slots that
         * were already built.
         */
        public QfqAdSlot build() {
            QfqAdSlot adSlot = new QfqAdSlot();
            adSlot.adCode = this.adCode;
            adSlot.adWidth = this.adWidth;
            adSlot.adHeight = this.adHeight;
            adSlot.userId = this.userId;
            adSlot.actionId = this.actionId;
            adSlot.taskId = this.taskId;
            adSlot.channel = this.channel;
            adSlot.orientation = this.orientation;
            adSlot.interactionType = this.interactionType;
            adSlot.isOtherSplash = this.isOtherSplash;
            return adSlot;
        }
    }

}
